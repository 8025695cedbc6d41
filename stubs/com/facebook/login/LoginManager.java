// Stand-in for the Facebook SDK's LoginManager: login starts the sign-in activity for result.
// RESULT_OK with extras access_token, user_id and user_name signs in (they become the current
// token and profile); RESULT_OK without a token is an error; any other result is a cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.sdk.LOGIN";
    public static final int REQUEST_CODE = 0xFB01;

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String token = data == null ? null : data.getStringExtra("access_token");
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (token == null) {
                callback.onError(new FacebookException("Login answered without an access token"));
            } else {
                String userId = data.getStringExtra("user_id");
                AccessToken accessToken = new AccessToken(token, userId);
                AccessToken.setCurrentAccessToken(accessToken);
                // The profile comes straight from the result's extras; the Facebook SDK fetches it
                // from the Graph API after login.
                Profile.setCurrentProfile(new Profile(userId, data.getStringExtra("user_name")));
                callback.onSuccess(new LoginResult(accessToken));
            }
        });
    }

    /**
     * Permissions travel only as an extra and are not recorded in the resulting token, unlike the
     * Facebook SDK's.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }
}
