// Stand-in for the Facebook SDK's AppEventsLogger: writes each app event, with its value and
// parameters, to the log (tag AppEvents).
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;

public class AppEventsLogger {
    private static final String TAG = "AppEvents";

    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp " + application.getPackageName());
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        log(eventName, null, null);
    }

    public void logEvent(String eventName, Bundle parameters) {
        log(eventName, null, parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        log(eventName, valueToSum, parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle parameters = new Bundle();
        parameters.putString("fb_currency", currency.getCurrencyCode());
        log("fb_mobile_purchase", purchaseAmount, parameters);
    }

    /**
     * Only writes to the log; the Facebook SDK batches app events and sends them to Facebook.
     */
    private static void log(String eventName, Object valueToSum, Bundle parameters) {
        Log.i(TAG, eventName + (valueToSum == null ? "" : " value=" + valueToSum)
                + (parameters == null ? "" : " " + parameters));
    }
}
