/*
 * Runs Google sign-in for the Lua game and reports the outcome to a Lua handler as JSON. init
 * builds the sign-in client, requesting an ID token and email, and onStart caches any account
 * already signed in. login either shows the Play services error dialog or starts the sign-in
 * activity. The host activity must forward its activity results to onActivityResult, which stores
 * the account and calls back Lua. hasLogined only reflects whatever onStart or a finished sign-in
 * left in _account.
 */
package com.game.helper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class GPlusHelper {
    public static Cocos2dxActivity _activity;
    public static GoogleSignInClient _GoogleSignInClient;
    /**
     * Shared by hasLogined and callLuaOnLoginHandler. It is null until onStart finds an account or
     * a sign-in succeeds, and a failed sign-in keeps the previous value.
     */
    public static GoogleSignInAccount _account;
    public static int _luaGPlusOnLoginHandler = 0;
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult; other request
     * codes are ignored there.
     */
    public static final int RC_SIGN_IN = 10003;

    public static void init(Cocos2dxActivity activity) {
        _activity = activity;

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();

        _GoogleSignInClient = GoogleSignIn.getClient(_activity, gso);
    }

    public static void onStart() {
        _account = GoogleSignIn.getLastSignedInAccount(_activity);
    }

    public static boolean hasLogined() {
        return _account != null;
    }

    public static void login() {
        // The Play services check, any dialog, and the start of the sign-in activity all happen on
        // the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
                int resultCode = googleAPI.isGooglePlayServicesAvailable(_activity);
                Log.w("GPlusHelper", "############# GPlusHelper login resultCode " + resultCode);
                if (resultCode != ConnectionResult.SUCCESS) {
                    // When Play services are unavailable, the error dialog replaces sign-in, and
                    // its dismissal reports failure to Lua. If no dialog can be built for the
                    // code, Lua gets no callback at all.
                    Dialog gpAPIDialog = googleAPI.getErrorDialog(_activity, resultCode, 1);
                    if (gpAPIDialog != null) {
                        Log.w("GPlusHelper", "@@@@@@@ show Error Dialog");
                        gpAPIDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                callLuaOnLoginHandler(false);
                            }
                        });
                        gpAPIDialog.show();
                    }
                } else {
                    Intent signInIntent = _GoogleSignInClient.getSignInIntent();
                    _activity.startActivityForResult(signInIntent, RC_SIGN_IN);
                }
            }
        });
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case RC_SIGN_IN:
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException for a failed or cancelled sign-in, which skips
                    // the assignment and reports failure instead.
                    _account = task.getResult(ApiException.class);
                    // Signed in successfully.
                    Log.w("GPlusHelper", "login success " + _account.getIdToken().length() + " , " + _account.getId());
                    callLuaOnLoginHandler(true);
                } catch (ApiException e) {
                    Log.w("GPlusHelper", "signInResult:failed code=" + e.getStatusCode() + e.toString());
                    callLuaOnLoginHandler(false);
                }
                break;
        }
    }

    public static void setOnGPlusLoginHandler(int handler) {
        _luaGPlusOnLoginHandler = handler;
    }

    /**
     * Posts to the GL thread. On success the JSON carries idToken and gPlusId from _account, e.g.
     * {"isSuccess":true,"idToken":"...","gPlusId":"..."}; on failure it holds only isSuccess
     * false. With no handler registered (zero or less), nothing is sent.
     */
    public static void callLuaOnLoginHandler(final boolean success) {
        try {
            _activity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    if (_luaGPlusOnLoginHandler <= 0)
                        return;

                    JSONObject loginInfo = new JSONObject();
                    try {
                        loginInfo.put("isSuccess", success);
                        if (success) {
                            loginInfo.put("idToken", _account.getIdToken());
                            loginInfo.put("gPlusId", _account.getId());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaGPlusOnLoginHandler, loginInfo.toString());
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
