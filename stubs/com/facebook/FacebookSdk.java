// Stand-in for the Facebook SDK's FacebookSdk: keeps the application context, the SDK's
// preferences (token, profile and the in-memory graph live there) and the logging behaviours.
package com.facebook;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.EnumSet;
import java.util.Set;

public final class FacebookSdk {
    private static Context applicationContext;
    private static final Set<LoggingBehavior> loggingBehaviors = EnumSet.noneOf(LoggingBehavior.class);

    public static void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    /**
     * Before sdkInitialize this gives null, where the Facebook SDK throws that it is not
     * initialized.
     */
    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return loggingBehaviors.contains(behavior);
    }

    static SharedPreferences preferences() {
        return applicationContext.getSharedPreferences("com.facebook.sdk", Context.MODE_PRIVATE);
    }
}
