// Stand-in for Google sign-in's GoogleSignIn. The sign-in activity's answer signs in when it
// carries extras id and id_token: that account is kept, in preferences, as the last signed-in
// one. Any other answer fails with ApiException 12501 (sign-in cancelled).
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    private static final int SIGN_IN_CANCELLED = 12501;
    private static Context applicationContext;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        applicationContext = activity.getApplicationContext();
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        SharedPreferences preferences = preferences(context);
        String id = preferences.getString("id", null);
        return id == null ? null : new GoogleSignInAccount(id, preferences.getString("id_token", null));
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        String idToken = data == null ? null : data.getStringExtra("id_token");
        // Any missing extra is reported as cancelled; the real GoogleSignIn reports the status the
        // sign-in activity returned, such as a network error.
        if (id == null || idToken == null) {
            return Task.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        preferences(applicationContext).edit().putString("id", id).putString("id_token", idToken).apply();
        return Task.forResult(new GoogleSignInAccount(id, idToken));
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }
}
