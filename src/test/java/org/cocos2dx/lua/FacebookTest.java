/*
 * Drives FacebookHelper and FacebookLuaHelper through Robolectric. Each flow starts an activity
 * for result, GameTestSupport.answer replies to it, and the test reads what reached Lua from the
 * last Cocos2dxLuaJavaBridge log line. Lua answers are the handler number set in startGame
 * followed by a JSON payload, so login answers begin with 5 and share answers with 6. Game request
 * checks swap the Lua handler for a recording proxy, while event and purchase checks read the
 * AppEvents log.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.game.framework.facebook.FacebookHelper;
import com.game.framework.facebook.FacebookHelperCustomHandler;
import com.game.helper.AppsFlyerHelper;
import com.game.helper.FacebookLuaHelper;
import com.game.helper.FacebookPurchaseHelper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Facebook login, logout, share, game requests, app events and purchases. */
@RunWith(RobolectricTestRunner.class)
public class FacebookTest {
    /**
     * The answer a successful login with signedIn() produces: handler 5, then the token, id and
     * name taken from the result intent.
     */
    private static final String SIGNED_IN =
            "5 {\"isSuccess\":true,\"accessToken\":\"tok\",\"facebookId\":\"42\",\"accessUserId\":\"42\",\"userName\":\"Ann\"}";
    /**
     * Share failures reach Lua as handler 6 with a failed result. Successful shares send nothing.
     */
    private static final String SHARE_FAILED = "6 {\"result\":\"failed\"}";

    private AppActivity activity;

    @Before
    public void startGame() {
        activity = GameTestSupport.startGame();
        // The numbers passed here reappear as the first field of each bridged answer, which is how
        // lua() results are matched.
        FacebookLuaHelper.setOnFacebookLoginHandler(5);
        FacebookLuaHelper.setOnFacebookShareHandler(6);
    }

    @Test
    public void loginAnswersLuaAndIsKept() {
        FacebookHelper.login();
        // answer returns the intent the login started with, so its action can be checked after the
        // reply.
        Intent login = GameTestSupport.answer(activity, Activity.RESULT_OK, signedIn()).intent;
        assertEquals(LoginManager.ACTION_LOGIN, login.getAction());
        assertEquals(SIGNED_IN, lua());

        // Counting bridge lines lets the test prove that the second login answers exactly once.
        int answers = GameTestSupport.logs("Cocos2dxLuaJavaBridge").size();
        FacebookHelper.login();
        // With the token kept from the first login, no login activity starts again, and Lua is
        // answered at once with the same payload.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(answers + 1, GameTestSupport.logs("Cocos2dxLuaJavaBridge").size());
        assertEquals(SIGNED_IN, lua());
    }

    @Test
    public void aCancelledOrTokenlessLoginAnswersFalse() {
        FacebookHelper.login();
        // A cancel and an OK result whose intent carries no access token both count as failures,
        // and neither leaves a current token behind.
        GameTestSupport.answer(activity, Activity.RESULT_CANCELED, null);
        assertTrue(lua().startsWith("5 {\"isSuccess\":false"));
        FacebookHelper.login();
        GameTestSupport.answer(activity, Activity.RESULT_OK, new Intent());
        assertTrue(lua().startsWith("5 {\"isSuccess\":false"));
        assertNull(AccessToken.getCurrentAccessToken());
    }

    @Test
    public void logoutForgetsTheLogin() {
        FacebookHelper.login();
        GameTestSupport.answer(activity, Activity.RESULT_OK, signedIn());
        // logout clears the current token, so the next login has to open the login activity again.
        FacebookHelper.logout();
        assertNull(AccessToken.getCurrentAccessToken());
        FacebookHelper.login();
        assertEquals(LoginManager.ACTION_LOGIN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aPictureIsSharedOnlyWithTheFacebookApp() throws Exception {
        // A real 3x2 PNG is written so that the width of the share dialog's first photo can be
        // checked.
        File picture = new File(activity.getFilesDir(), "shot.png");
        ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", picture);
        // Without the Facebook app's package installed, share fails straight away and reports
        // SHARE_FAILED.
        FacebookHelper.share(picture.getPath());
        assertEquals(SHARE_FAILED, lua());

        // Installing the Facebook app's package opens the dialog path.
        GameTestSupport.install(activity, "com.facebook.katana");
        int answers = GameTestSupport.logs("Cocos2dxLuaJavaBridge").size();
        FacebookHelper.share(picture.getPath());
        Intent share = GameTestSupport.answer(activity, Activity.RESULT_OK, new Intent().putExtra("post_id", "p1")).intent;
        assertEquals(ShareDialog.ACTION_SHARE, share.getAction());
        ArrayList<Bitmap> photos = share.getParcelableArrayListExtra("photos");
        assertEquals(3, photos.get(0).getWidth());
        // The post_id reply is not forwarded to Lua, as the unchanged bridge count proves.
        assertEquals(answers, GameTestSupport.logs("Cocos2dxLuaJavaBridge").size());
    }

    @Test
    public void aLinkIsSharedAfterLogin() {
        GameTestSupport.install(activity, "com.facebook.katana");
        // shareWithLogin logs in first. The share dialog opens only after the login reply, so two
        // activities are answered in turn.
        FacebookHelper.shareWithLogin("Hero", "cap", "desc", "https://example.org/l", "https://example.org/p.png");
        GameTestSupport.answer(activity, Activity.RESULT_OK, signedIn());
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ShareDialog.ACTION_SHARE, share.getAction());
        assertEquals("Hero", share.getStringExtra("title"));
        assertEquals("desc", share.getStringExtra("description"));
        // Link and image arrive as Uri extras, so they are compared with Uri.parse rather than as
        // strings.
        assertEquals(Uri.parse("https://example.org/l"), share.getParcelableExtra("link"));
        assertEquals(Uri.parse("https://example.org/p.png"), share.getParcelableExtra("image"));

        FacebookHelper.logout();
        FacebookHelper.shareWithLogin("Hero", "cap", "desc", "https://example.org/l", "https://example.org/p.png");
        // A cancelled login makes the whole share fail with SHARE_FAILED.
        GameTestSupport.answer(activity, Activity.RESULT_CANCELED, null);
        assertEquals(SHARE_FAILED, lua());
    }

    @Test
    public void gameRequestsAreSentFetchedAndDeleted() {
        FacebookHelper.login();
        GameTestSupport.answer(activity, Activity.RESULT_OK, signedIn());
        // Installed after login so the login's own handler calls are not recorded. From here, each
        // handler call is one list entry.
        List<String> handled = recordHandlerCalls();

        FacebookHelper.sendObject("Help me", "77", "obj1");
        // The id r1 given in this reply is the id later fetched and deleted.
        Intent request = GameTestSupport.answer(activity, Activity.RESULT_OK, new Intent().putExtra("request_id", "r1")).intent;
        assertEquals(GameRequestDialog.ACTION_GAME_REQUEST, request.getAction());
        // sendObject maps to action type SEND and askForObject to ASKFOR, each carrying message,
        // recipient and object id.
        assertEquals(Arrays.asList("Help me", "77", "SEND", "obj1"), Arrays.asList(request.getStringExtra("message"),
                request.getStringExtra("to"), request.getStringExtra("action_type"), request.getStringExtra("object_id")));
        FacebookHelper.askForObject("Send a key", "78", "key");
        assertEquals("ASKFOR", GameTestSupport.answer(activity, Activity.RESULT_CANCELED, null).intent.getStringExtra("action_type"));
        // The OK reply is posted as status 0 and the cancelled one as status 2.
        assertEquals("onGameRequestPost [0]", handled.get(0));
        assertEquals("onGameRequestPost [2]", handled.get(1));

        FacebookHelper.fetchGameRequests();
        // The fetched list comes back as one JSON string holding the request sent above.
        assertEquals("onGameRequestFetched [{\"data\":[{\"id\":\"r1\",\"message\":\"Help me\",\"to\":\"77\","
                + "\"action_type\":\"SEND\",\"object\":{\"id\":\"obj1\"}}]}]", handled.get(2));
        FacebookHelper.deleteRequest("r1");
        // The first delete of the same id reports true, and the second reports false because the
        // request is gone.
        FacebookHelper.deleteRequest("r1");
        assertEquals("onRequestDeleted [r1, true]", handled.get(3));
        assertEquals("onRequestDeleted [r1, false]", handled.get(4));

        FacebookHelper.logout();
        // Without a token, fetching still calls the handler, passing an error JSON instead of
        // data.
        FacebookHelper.fetchGameRequests();
        assertTrue(handled.get(handled.size() - 1).startsWith("onGameRequestFetched [{\"error\":"));
    }

    @Test
    public void appEventsAreLoggedByName() {
        // logEvent maps Lua names to Facebook's standard event names and parameter keys, read from
        // a JSON object of strings.
        FacebookLuaHelper.logEvent("achieveLevel", "{\"level\":\"12\"}");
        assertEquals("fb_mobile_level_achieved Bundle[{fb_level=12}]", GameTestSupport.lastLog("AppEvents"));
        // spentCredits takes price out of the parameters as the event's value, which prints as
        // 50.0.
        FacebookLuaHelper.logEvent("spentCredits", "{\"contentId\":\"sword\",\"contentType\":\"item\",\"price\":\"50\"}");
        String spent = GameTestSupport.lastLog("AppEvents");
        assertTrue(spent, spent.startsWith("fb_mobile_spent_credits value=50.0 Bundle[")
                && spent.contains("fb_content_id=sword") && spent.contains("fb_content_type=item"));
        // An empty parameter string is accepted and logs the event with no bundle.
        FacebookLuaHelper.logEvent("completeTutorial", "");
        assertEquals("fb_mobile_tutorial_completion", GameTestSupport.lastLog("AppEvents"));
        // custom_join_group is logged under its own name, while an unknown name logs nothing.
        FacebookLuaHelper.logEvent("custom_join_group", "");
        assertEquals("custom_join_group", GameTestSupport.lastLog("AppEvents"));
        int logged = GameTestSupport.logs("AppEvents").size();
        FacebookLuaHelper.logEvent("unknown", "{}");
        assertEquals(logged, GameTestSupport.logs("AppEvents").size());

        // trackCustomEventJson logs eventName with eventValue's fields as the bundle, so the
        // number 3 appears as n=3.
        FacebookLuaHelper.trackCustomEventJson("{\"eventName\":\"boss_kill\",\"eventValue\":{\"boss\":\"dragon\",\"n\":3}}");
        String boss = GameTestSupport.lastLog("AppEvents");
        assertTrue(boss, boss.startsWith("boss_kill Bundle[") && boss.contains("boss=dragon") && boss.contains("n=3"));
        // Without eventValue the event is still logged, exactly once, as the count shows.
        FacebookLuaHelper.trackCustomEventJson("{\"eventName\":\"no_value\"}");
        assertEquals(logged + 1, GameTestSupport.logs("AppEvents").size());
    }

    @Test
    public void purchasesAreLoggedInDollars() throws Exception {
        // The price table maps product id to a price string. 499 is logged as value 4.99 with
        // currency USD.
        AppsFlyerHelper.initPriceItem("{\"gem_1\":\"499\"}");
        FacebookPurchaseHelper.dealPurchase(GameTestSupport.purchaseOf("gem_1"));
        assertEquals("fb_mobile_purchase value=4.99 Bundle[{fb_currency=USD}]", GameTestSupport.lastLog("AppEvents"));
        FacebookPurchaseHelper.luaLogPurchase("4.99");
        // The Lua path logs 4.99 as 4.98999..., the value of a float widened to double, so only
        // the prefix is matched.
        assertTrue(GameTestSupport.lastLog("AppEvents").startsWith("fb_mobile_purchase value=4.98999"));
        int logged = GameTestSupport.logs("AppEvents").size();
        // A non-numeric price logs nothing.
        FacebookPurchaseHelper.luaLogPurchase("abc");
        assertEquals(logged, GameTestSupport.logs("AppEvents").size());
    }

    /**
     * Extras the login reply carries: token, user id and name, which become SIGNED_IN.
     */
    private static Intent signedIn() {
        return new Intent().putExtra("access_token", "tok").putExtra("user_id", "42").putExtra("user_name", "Ann");
    }

    private static String lua() {
        return GameTestSupport.lastLog("Cocos2dxLuaJavaBridge");
    }

    /** Puts a handler that writes down each call in place of FacebookLuaHelper's. */
    private static List<String> recordHandlerCalls() {
        List<String> calls = new ArrayList<>();
        // The proxy records the method name and arguments, then returns null, which the
        // interface's void methods accept.
        FacebookHelper.getInstance().setFacebookHelperCustomHandler((FacebookHelperCustomHandler) Proxy.newProxyInstance(
                FacebookHelperCustomHandler.class.getClassLoader(), new Class<?>[] {FacebookHelperCustomHandler.class},
                (proxy, method, args) -> calls.add(method.getName() + " " + Arrays.deepToString(args)) ? null : null));
        return calls;
    }
}
