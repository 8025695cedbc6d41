// Stand-in for the Facebook SDK's AccessToken: the current token is kept in the SDK's preferences.
package com.facebook;

import android.content.SharedPreferences;

/**
 * These tokens carry no expiry or permissions, unlike the Facebook SDK's, so here they never
 * expire.
 */
public final class AccessToken {
    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public static AccessToken getCurrentAccessToken() {
        SharedPreferences preferences = FacebookSdk.preferences();
        String token = preferences.getString("access_token", null);
        return token == null ? null : new AccessToken(token, preferences.getString("user_id", ""));
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        SharedPreferences.Editor editor = FacebookSdk.preferences().edit();
        if (accessToken == null) {
            editor.remove("access_token").remove("user_id");
        } else {
            editor.putString("access_token", accessToken.token).putString("user_id", accessToken.userId);
        }
        editor.apply();
    }
}
