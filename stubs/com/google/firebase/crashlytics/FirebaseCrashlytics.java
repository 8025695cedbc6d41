// Stand-in for Firebase Crashlytics: a non-fatal report goes to the log (tag FirebaseCrashlytics)
// with the custom keys and the log lines that were set before it.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<String> logLines = new ArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    /**
     * Lines pile up without bound here; Crashlytics keeps only a capped recent log.
     */
    public void log(String message) {
        logLines.add(message);
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", "non-fatal " + throwable + " keys " + customKeys + " log " + logLines);
    }
}
