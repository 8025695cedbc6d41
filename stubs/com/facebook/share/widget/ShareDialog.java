// Stand-in for the Facebook SDK's ShareDialog: shows when the Facebook app (com.facebook.katana)
// is installed, and starts the share activity for result. RESULT_OK is a share (extra post_id,
// the post); any other result is a cancel.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog {
    public static final String ACTION_SHARE = "com.facebook.sdk.SHARE";
    public static final int REQUEST_CODE = 0xFB02;

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Ignores the content type and is true only when the Facebook app is installed; the Facebook
     * SDK can also show link shares in a web dialog.
     */
    public static boolean canShow(Class<?> contentType) {
        try {
            FacebookSdk.getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("post_id")));
            }
        });
    }

    public void show(ShareLinkContent content) {
        start(content.getExtras());
    }

    public void show(SharePhotoContent content) {
        start(content.getExtras());
    }

    private void start(Bundle extras) {
        activity.startActivityForResult(new Intent(ACTION_SHARE).putExtras(extras), REQUEST_CODE);
    }
}
