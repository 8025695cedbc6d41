/*
 * Gives the tests one way to start the game, read the tagged log lines the helpers write, fake
 * installed apps and reply to activities started for result. Tests assert by reading back these
 * log lines, so the log text of the code under test is part of what they check.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Starts the game as Android does and reads what the stand-ins wrote. */
final class GameTestSupport {
    static AppActivity startGame() {
        // setup() runs create, start, resume and the visible step, so all of AppActivity's
        // lifecycle hooks fire.
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    static String lastLog(String tag) {
        List<String> messages = logs(tag);
        // Returns null when nothing was logged under the tag.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    static void install(AppActivity activity, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** Answers the activity that the game started for result, and returns what it was started with. */
    static ShadowActivity.IntentForResult answer(AppActivity activity, int resultCode, Intent data) {
        // Takes the next unanswered start. If none was started this returns null, and reading its
        // intent throws NullPointerException.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        return started;
    }

    static Purchase purchaseOf(String... skus) throws Exception {
        // productIds holds every sku given, so one purchase can carry several products.
        String json = new JSONObject().put("orderId", "GPA.1").put("productIds", new JSONArray(skus))
                .put("purchaseToken", "token").put("purchaseState", 1).toString();
        return new Purchase(json, "signature");
    }
}
