/*
 * Sends purchases, custom events, the user ID and non-fatal error reports to Firebase Analytics
 * and Crashlytics. init must run first to create both instances, because the other methods use
 * them without checking _isInit. Purchase values come from the price table held by
 * AppsFlyerHelper. Custom events arrive either as a bare name or as a JSON object holding a name
 * and string parameters.
 */
package com.game.helper;

import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseEventsHelper {
    private static FirebaseAnalytics mFirebaseAnalytics;
    private static FirebaseCrashlytics mFirebaseCrashlytics;
    private static boolean _isInit = false;
    private static String LOG_TAG = "FirebaseEvents";

    public static void init(Cocos2dxActivity activity) {
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        mFirebaseCrashlytics = FirebaseCrashlytics.getInstance();
        _isInit = true;
    }

    public static void dealPurchase(Purchase purchase){

        if( AppsFlyerHelper.getPriceItem() == null )
        {
            return;
        }

        ArrayList<String> skus = purchase.getSkus();
        for (int index = 0; index < skus.size(); index += 1) {
            String productId = skus.get(index);
            // The table value is sent unchanged, so an entry of "499" becomes value 499.0, and the
            // product ID fills transaction_id. A product missing from the table yields an empty
            // string, and Float.valueOf throws NumberFormatException.
            float revenue = Float.valueOf(AppsFlyerHelper.getPriceItem().optString(productId));
            Bundle bundle = new Bundle();
            bundle.putString("currency", "USD");
            bundle.putDouble("value", revenue);
            bundle.putString("transaction_id", productId);
            mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);

        }

    }

    public static void trackCustomEvent(String value) {
        try {
            Log.d(LOG_TAG, "Firebase trackCustomEvent " + value);
            Bundle bundle = new Bundle();
            // Logs an event with no parameters; failures, including a null instance before init,
            // are caught as Throwable.
            mFirebaseAnalytics.logEvent(value, bundle);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static void trackCustomEventJson(String value) {
        Log.w("###### FirebaseEvents", value);
        try {
            JSONObject jsonData = new JSONObject(value);
            String custEvent = jsonData.optString("eventName");
            // Requires an eventValue object; without one, JSONException is caught and nothing is
            // logged. Each parameter is stored as a string, so {"level":5} is sent as level="5".
            JSONObject jsonObject = jsonData.getJSONObject("eventValue");

            Iterator<String> iter = jsonObject.keys();
            Bundle bundle = new Bundle();
            while (iter.hasNext()) {
                String key = iter.next();
                String dataValue = jsonObject.getString(key);
                bundle.putString(key, dataValue);
            }
            mFirebaseAnalytics.logEvent(custEvent, bundle);
            Log.d(LOG_TAG, "Firebase trackCustomEventJson 111 $$$$ " + bundle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setCustomerUserId(String uid) {
        try {
            Log.d(LOG_TAG, "Firebase setCustomerUserId " + uid);
            mFirebaseAnalytics.setUserId(uid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the five custom keys and the log line, then records a CustomNetworkException carrying
     * the same message, so the report appears as a non-fatal issue with those keys attached.
     */
    public static void logCrashlytics(String strMsg, String userName, String userId, String serverId, String luaVersion, String vipCode) {
        mFirebaseCrashlytics.setCustomKey("Username", userName);
        mFirebaseCrashlytics.setCustomKey("UserId", userId);
        mFirebaseCrashlytics.setCustomKey("ServerId", serverId);
        mFirebaseCrashlytics.setCustomKey("LuaVersion", luaVersion);
        mFirebaseCrashlytics.setCustomKey("VipCode", vipCode);
        mFirebaseCrashlytics.log(strMsg);

        try {
            throw new CustomNetworkException(strMsg);
        } catch (Exception eOut) {
            // Reported as a non-fatal exception
            mFirebaseCrashlytics.recordException(eOut);
        }
    }
}
