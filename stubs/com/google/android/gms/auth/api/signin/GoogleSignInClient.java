// Stand-in for Google sign-in's GoogleSignInClient: the Intent of the sign-in activity.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

/**
 * Only the sign-in Intent; the SDK's also offers signOut, silentSignIn.
 */
public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra("server_client_id", options.serverClientId)
                .putExtra("request_email", options.requestEmail);
    }
}
