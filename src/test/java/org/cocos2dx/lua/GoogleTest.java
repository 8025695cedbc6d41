/*
 * Checks Google sign-in through GPlusHelper and the rating prompt through RateHelper. Sign-in
 * answers reach Lua as handler 9 followed by JSON. Whether the Play services or Play Store package
 * is installed decides which path runs. Rating outcomes are read from what RateHelper prints to
 * standard output.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.game.helper.GPlusHelper;
import com.game.helper.RateHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Google sign-in and the in-app review. */
@RunWith(RobolectricTestRunner.class)
public class GoogleTest {
    private AppActivity activity;

    @Before
    public void startGame() {
        activity = GameTestSupport.startGame();
        GPlusHelper.setOnGPlusLoginHandler(9);
    }

    @Test
    public void signInAnswersLuaAndIsRestoredOnStart() {
        assertFalse(GPlusHelper.hasLogined());
        // Installing the Play services package lets login open the sign-in activity instead of an
        // error dialog.
        GameTestSupport.install(activity, "com.google.android.gms");
        GPlusHelper.login();
        Intent signedIn = new Intent().putExtra("id", "g-1").putExtra("id_token", "idt");
        // The reply's id and id_token come back to Lua as gPlusId and idToken.
        assertEquals(GPlusHelper.RC_SIGN_IN, GameTestSupport.answer(activity, Activity.RESULT_OK, signedIn).requestCode);
        assertEquals("9 {\"isSuccess\":true,\"idToken\":\"idt\",\"gPlusId\":\"g-1\"}", lua());
        assertTrue(GPlusHelper.hasLogined());

        // Clearing the kept account and starting a new activity shows that startup restores the
        // sign-in.
        GPlusHelper._account = null;
        GameTestSupport.startGame();
        assertTrue(GPlusHelper.hasLogined());
    }

    @Test
    public void aCancelledSignInAnswersFalse() {
        GameTestSupport.install(activity, "com.google.android.gms");
        GPlusHelper.login();
        GameTestSupport.answer(activity, Activity.RESULT_CANCELED, null);
        assertEquals("9 {\"isSuccess\":false}", lua());
    }

    @Test
    public void withoutPlayServicesTheErrorDialogAnswersFalse() {
        GPlusHelper.login();
        // Without Play services, login shows an error dialog. Dismissing it and idling the main
        // looper delivers the false answer.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9 {\"isSuccess\":false}", lua());
    }

    @Test
    public void aReviewIsAskedOnlyWithThePlayStore() {
        // With no Play Store package the prompt fails. With it, RateHelper prints success and then
        // flow.
        assertEquals("RateHelper fail\n", rate());
        GameTestSupport.install(activity, "com.android.vending");
        assertEquals("RateHelper success\nRateHelper flow\n", rate());
    }

    private static String lua() {
        return GameTestSupport.lastLog("Cocos2dxLuaJavaBridge");
    }

    private static String rate() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Standard output is swapped for a buffer and always restored in finally, so a throwing
        // rate() never leaves output captured.
        System.setOut(new PrintStream(printed, true));
        try {
            RateHelper.rate();
        } finally {
            System.setOut(out);
        }
        // Line endings are normalised so the expected strings hold on any OS.
        return printed.toString().replace(System.lineSeparator(), "\n");
    }
}
