// Stand-in for the Facebook SDK's GameRequestDialog: starts the game-request activity for
// result. RESULT_OK with extra request_id is a sent request, which the in-memory graph keeps;
// RESULT_OK without it sends nothing; any other result is a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.share.model.GameRequestContent;

import org.json.JSONException;
import org.json.JSONObject;

public class GameRequestDialog {
    public static final String ACTION_GAME_REQUEST = "com.facebook.sdk.GAME_REQUEST";
    public static final int REQUEST_CODE = 0xFB03;

    /**
     * Holds no recipients, unlike the Facebook SDK's result, which also lists them.
     */
    public static class Result {
        private final String requestId;

        public Result(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestId() {
            return requestId;
        }
    }

    private final Activity activity;
    private Bundle shown;

    public GameRequestDialog(Activity activity) {
        this.activity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            String requestId = data == null ? null : data.getStringExtra("request_id");
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
                return;
            }
            try {
                if (requestId != null) {
                    // The sent request is stored on the device so that a me/apprequests Graph
                    // request lists it; with the Facebook SDK it lives on Facebook's servers.
                    GraphRequest.addAppRequest(new JSONObject()
                            .put("id", requestId)
                            .put("message", shown.getString("message"))
                            .put("to", shown.getString("to"))
                            .put("action_type", shown.getString("action_type"))
                            .put("object", new JSONObject().put("id", shown.getString("object_id"))));
                }
                callback.onSuccess(new Result(requestId));
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
        });
    }

    public void show(GameRequestContent content) {
        shown = content.getExtras();
        activity.startActivityForResult(new Intent(ACTION_GAME_REQUEST).putExtras(shown), REQUEST_CODE);
    }
}
