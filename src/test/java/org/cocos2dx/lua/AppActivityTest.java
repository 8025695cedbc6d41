/*
 * Boots the whole game under Robolectric and checks that startup reaches every helper. It verifies
 * that the custom application class is used, billing setup has reported, app events were activated
 * twice, and a Facebook login opens the login activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.login.LoginManager;
import com.game.framework.DeviceHelper;
import com.game.framework.facebook.FacebookHelper;
import com.game.idle.fantasy.TohApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The start: the application and AppActivity under Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startsTheApplicationAndEveryHelper() {
        ShadowLog.stream = System.out;
        AppActivity activity = GameTestSupport.startGame();

        assertTrue(activity.getApplication() instanceof TohApplication);
        // 3 is the BILLING_UNAVAILABLE code that TrackingBillingTest asserts by name for the same
        // start.
        assertEquals("setup finished 3", GameTestSupport.lastLog("GooglePlayBilling"));
        assertEquals("com.idle.heroes.fantasy", DeviceHelper.getPackageName());
        // App events are activated by FacebookLuaHelper.init and again by the forwarded onResume.
        assertEquals(2, GameTestSupport.logs("AppEvents").size());
        FacebookHelper.login();
        // login starts an activity for result rather than answering Lua at once, and nothing
        // answers it here.
        assertEquals(LoginManager.ACTION_LOGIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        System.out.println("AppActivity started: " + DeviceHelper.getPackageName() + " version " + DeviceHelper.getVersionCode()
                + ", billing " + GameTestSupport.lastLog("GooglePlayBilling") + ", Facebook login started");
    }
}
