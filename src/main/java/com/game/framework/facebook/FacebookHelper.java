package com.game.framework.facebook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.LoggingBehavior;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

public class FacebookHelper {
    /**
     * Key looked up by getPictureUrl, which reads the nested picture.data.url path of a user or
     * friend object.
     */
    private static final String PICTURE = "picture";
    private static final String ID = "id";
    private static final String NAME = "name";
    /**
     * Graph API parameter name that limits which fields a request returns, used for both the /me
     * request and the apprequests request.
     */
    private static final String FIELDS = "fields";
    /**
     * Read permissions requested only when no cached profile and token exist; see
     * facebookLoginForRead.
     */
    private List<String> _commonLoginPermissions = Arrays.asList("gaming_profile");

    /**
     * These ints pass unchanged through onShare and onGameRequestPost to the handler or the native
     * methods.
     */
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILED = 1;
    public static final int RESULT_CANCELLED = 2;

    /**
     * When non-null, every result except setAllFriends goes here instead of to the native methods;
     * it is read on the GL thread when each queued report runs.
     */
    private FacebookHelperCustomHandler _facebookHelperCustomHandler;
    /**
     * Static so the static entry points can reach the UI thread; it is only assigned in init,
     * which must come first.
     */
    private static Cocos2dxActivity _activity;

    /**
     * Shared by the login callback and both dialog registrations; onActivityResult forwards
     * activity results into it.
     */
    private CallbackManager _callbackManager;
    private ProfileTracker _profileTracker;
    /**
     * Created on first use by ensureShareDialog and set back to null by init.
     */
    private ShareDialog _shareDialog = null;

    private GameRequestDialog _requestDialog = null;

    /**
     * Holds the arguments of a link share that waits for login to finish.
     */
    class ShareParams {

        public String _name;
        public String _caption;
        public String _description;
        public String _link;
        public String _picUrl;

        public ShareParams(String name, String caption, String description, String link, String pic) {
            _name = name;
            _caption = caption;
            _description = description;
            _link = link;
            _picUrl = pic;
        }
    }

    /**
     * Set by postShareDialogWithLogin when no token exists, then consumed and cleared by
     * continuePostShare after a successful login.
     */
    private ShareParams _shareParams;
    /**
     * Decides how the login callback reports. When true, success resumes the pending share and
     * cancel or error report onShare(RESULT_FAILED). When false, they report through onLogin.
     */
    private boolean _isLoginForShare = false;

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created then and only once.
     */
    private static class FacebookHelperHolder {
        public static final FacebookHelper INSTANCE = new FacebookHelper();
    }

    private FacebookHelper() {
    }

    /**
     * Posts to the UI thread for the SDK login UI; false marks a plain login, so the outcome
     * arrives later through onLogin.
     */
    public static void login() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().facebookLoginForRead(false);
            }
        });
    }

    /**
     * The logout is reported through onLogout(true) after the SDK clears its login state.
     */
    public static void logout() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().facebookLogout();
            }
        });
    }

    /**
     * picName is a file path that is decoded into a bitmap; the result arrives through onShare.
     */
    public static void share(final String picName) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().postShareDialog(picName);
            }
        });
    }

    /**
     * Shares a link, logging in first if there is no current access token; the result arrives
     * through onShare.
     */
    public static void shareWithLogin(final String name, final String caption, final String description, final String link, final String pic) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().postShareDialogWithLogin(name, caption, description, link, pic);
            }
        });
    }

    /**
     * Sends objectId to destId as a SEND game request; the dialog result arrives through
     * onGameRequestPost.
     */
    public static void sendObject(final String message, final String destId, final String objectId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().postFacebookGameRequest(message, destId, objectId, GameRequestContent.ActionType.SEND);
            }
        });
    }

    /**
     * Asks sourceId for objectId as an ASKFOR game request, which uses the same dialog and result
     * path as sendObject.
     */
    public static void askForObject(final String message, final String sourceId, final String objectId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().postFacebookGameRequest(message, sourceId, objectId, GameRequestContent.ActionType.ASKFOR);
            }
        });
    }

    /**
     * The fetched requests arrive as a JSON string through onGameRequestFetched.
     */
    public static void fetchGameRequests() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().fetchFacebookGameRequests();
            }
        });
    }

    /*
     * Remove request from facebook server
	 * @requestId A request id which coming from fetchFacebookGameRequests() 
	 */
    public static void deleteRequest(final String requestId) {
        // The outcome arrives through onRequestDeleted with the same requestId, so callers can
        // match replies to deletions.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().deleteFacebookRequest(requestId);
            }
        });
    }

    /**
     * Passing null sends results back to the native methods.
     */
    public void setFacebookHelperCustomHandler(FacebookHelperCustomHandler facebookHelperCustomHandler) {
        _facebookHelperCustomHandler = facebookHelperCustomHandler;
    }

    public static FacebookHelper getInstance() {
        return FacebookHelperHolder.INSTANCE;
    }

    /**
     * Each report method below uses this pattern: it posts to the GL thread so engine code runs
     * there, then prefers the custom handler over the native call.
     */
    private void onLogin(final boolean status) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onLogin(status);
                } else {
                    nativeOnLogin(status);
                }
            }
        });
    }

    private void onLogout(final boolean status) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onLogout(status);
                } else {
                    nativeOnLogout(status);
                }
            }
        });
    }

    // @status - RESULT_SUCCESS, RESULT_FAILED, RESULT_CANCELLED
    private void onShare(final int status) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onShare(status);
                } else {
                    nativeOnShare(status);
                }
            }
        });
    }

    // @status - RESULT_SUCCESS, RESULT_FAILED, RESULT_CANCELLED
    private void onGameRequestPost(final int status) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onGameRequestPost(status);
                } else {
                    nativeOnGameRequestPost(status);
                }
            }
        });
    }

    /**
     * jsonStr is either the raw apprequests response or an {"error": ...} object built in
     * fetchFacebookGameRequests.
     */
    private void onGameRequestFetched(final String jsonStr) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onGameRequestFetched(jsonStr);
                } else {
                    nativeOnGameRequestFetched(jsonStr);
                }
            }
        });
    }

    private void onRequestDeleted(final String requestId, final boolean deleted) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.onRequestDeleted(requestId, deleted);
                } else {
                    nativeOnRequestDeleted(requestId, deleted);
                }
            }
        });
    }

    /**
     * Called before the /me request is sent, so the token is queued to the GL thread ahead of the
     * user data and login status.
     */
    private void setToken(final String token) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.setToken(token);
                } else {
                    nativeSetToken(token);
                }
            }
        });
    }

    /**
     * Missing id or name become empty strings through optString. Only the custom handler also
     * receives the token's user id.
     */
    private void setUser(final JSONObject user, final AccessToken token) {
        Log.w("FBHelper 268@@setUser:", "setUser");
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {

                String picUrl = getPictureUrl(user);
                String fbUserId = user.optString("id");
                String fbUserName = user.optString("name");

                if (_facebookHelperCustomHandler != null) {
                    Log.w("FBHelper 276@@setUser:", "_facebookHelperCustomHandler != null");
                    _facebookHelperCustomHandler.setUser(fbUserId, fbUserName, picUrl, token.getUserId());
                } else {
                    Log.w("FBHelper 279@@setUser:", "nativeSetUser");
                    nativeSetUser(fbUserId, fbUserName, picUrl);
                }
            }
        });
    }

    /**
     * The three arrays are parallel: index i of each describes the same friend.
     */
    private void setFriends(final String[] ids, final String[] names, final String[] picUrls) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (_facebookHelperCustomHandler != null) {
                    _facebookHelperCustomHandler.setFriends(ids, names, picUrls);
                } else {
                    nativeSetFriends(ids, names, picUrls);
                }
            }
        });
    }

    /**
     * Unlike the other report methods, this one always calls the native method and ignores any
     * custom handler.
     */
    private void setAllFriends(final String[] ids, final String[] names, final String[] picUrls) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSetAllFriends(ids, names, picUrls);
            }
        });
    }

    /*
     * Gets the url of the Facebook profile picture from json object
     * @json User json object which contains picture.data.url
     * Return the url, or an empty string if there is none
     */
    private String getPictureUrl(JSONObject json) {
        JSONObject picture = json.optJSONObject(PICTURE);
        if (picture != null) {
            // For example, {"picture":{"data":{"url":"u"}}} yields "u"; if "url" is missing,
            // optString also yields an empty string.
            JSONObject data = picture.optJSONObject("data");
            if (data != null) {
                return data.optString("url");
            }
        }
        return "";
    }

    public void onResume() {
        // Forwarded from the activity's onResume so app events are logged against the application.
        AppEventsLogger.activateApp(_activity.getApplication());
    }

    public void onPause() {

    }

    public void onDestroy() {
        // Stops the tracker created in init, so init must have run first.
        _profileTracker.stopTracking();
    }

    public void init(Cocos2dxActivity activity) {

        // The SDK is initialized before the callback manager and LoginManager are used below.
        FacebookSdk.sdkInitialize(activity.getApplicationContext());

        _activity = activity;
        // A fresh callback manager per init; the dialogs registered against the previous one are
        // cleared just below.
        _callbackManager = CallbackManager.Factory.create();

        // Drops any pending share mode left over from an earlier init.
        _isLoginForShare = false;
        // The dialogs belong to the activity and callback manager of an earlier init, so they are made anew.
        _shareDialog = null;
        _requestDialog = null;
        LoginManager.getInstance().registerCallback(_callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Log.w("FBHelper 330", loginResult.toString());
                        // A share login resumes the stored share; a plain login goes on to fetch
                        // the user, which later reports onLogin.
                        if (_isLoginForShare) {
                            Log.w("FBHelper 332", "_isLoginForShare");
                            continuePostShare();
                        } else {
                            Log.w("FBHelper 335", "_isLoginForShare else");
                            requestUserAndFriendsInfo();
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.w("FBHelper 342", "onCancel");
                        // A cancelled share login is reported as failed, not cancelled.
                        if (_isLoginForShare) {
                            Log.w("FBHelper 344", "_isLoginForShare");
                            onShare(RESULT_FAILED);
                        } else {
                            Log.w("FBHelper 347", "onLogin false");
                            onLogin(false);
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.w("FBHelper 354", "error");
                        if (_isLoginForShare) {
                            Log.w("FBHelper 356", "_isLoginForShare");
                            onShare(RESULT_FAILED);
                        } else {
							Log.w("FBHelper 359", "onLogin false");
                            onLogin(false);
                        }
                    }
                }
        );

        // The SDK tracker begins tracking when constructed; onDestroy stops it.
        _profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile) {

            }
        };
    }

    /**
     * Builds the share dialog once and registers its callback with the current callback manager.
     */
    private void ensureShareDialog() {
        if (_shareDialog != null)
            return;

        _shareDialog = new ShareDialog(_activity);
        _shareDialog.registerCallback(_callbackManager, new FacebookCallback<Sharer.Result>() {

            @Override
            public void onSuccess(Sharer.Result result) {
                // A success without a post id is reported as RESULT_CANCELLED, the same as an
                // explicit cancel.
                if (result.getPostId() != null) {
                    onShare(RESULT_SUCCESS);
                } else {
                    onShare(RESULT_CANCELLED);
                }
            }

            @Override
            public void onCancel() {
                onShare(RESULT_CANCELLED);
            }

            @Override
            public void onError(FacebookException error) {
                onShare(RESULT_FAILED);
            }
        });
    }

    /**
     * Same lazy build as ensureShareDialog; a success with a null request id counts as
     * RESULT_CANCELLED.
     */
    private void ensureGameRequestDialog() {
        if (_requestDialog != null)
            return;

        _requestDialog = new GameRequestDialog(_activity);
        _requestDialog.registerCallback(_callbackManager, new FacebookCallback<GameRequestDialog.Result>() {
            @Override
            public void onSuccess(GameRequestDialog.Result result) {
                if (result.getRequestId() != null) {
                    onGameRequestPost(RESULT_SUCCESS);
                } else {
                    onGameRequestPost(RESULT_CANCELLED);
                }
            }

            @Override
            public void onCancel() {
                onGameRequestPost(RESULT_CANCELLED);
            }

            @Override
            public void onError(FacebookException error) {
                onGameRequestPost(RESULT_FAILED);
            }
        });
    }

    /**
     * Must be called from the activity's onActivityResult; otherwise login, share and request
     * results are never delivered.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        _callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Does nothing when no share is pending. Clearing the parameters and flag afterwards keeps a
     * later login from repeating the share.
     */
    private void continuePostShare() {
        if (null != _shareParams) {
            postShareDialog(_shareParams._name, _shareParams._caption, _shareParams._description, _shareParams._link, _shareParams._picUrl);
            _shareParams = null;
            _isLoginForShare = false;
        }
    }

    /**
     * With a cached profile and token it skips the login UI and goes straight to the user fetch.
     * Otherwise the SDK login starts, and its result comes back through the callback registered in
     * init. postShareDialogWithLogin calls this only when there is no token, so a share login
     * always takes the UI path.
     */
    private void facebookLoginForRead(boolean isForShareLogin) {
        _isLoginForShare = isForShareLogin;
        Profile profile = Profile.getCurrentProfile();
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (profile != null && token != null) {
            Log.w("FBHelper 454", "facebookLoginForRead if");
            requestUserAndFriendsInfo();
        } else {
            Log.w("FBHelper 457", "facebookLoginForRead else");
            LoginManager.getInstance().logInWithReadPermissions(_activity, _commonLoginPermissions);
        }
    }

    /**
     * Always reports true, because the SDK logout is not checked for success.
     */
    private void facebookLogout() {
        LoginManager.getInstance().logOut();
        onLogout(true);
    }

    /**
     * Requires a current access token, because its token and user id are read at once. The token
     * report is queued before the request, and setUser is queued before onLogin(true). The engine
     * therefore has the user data before it sees the login succeed.
     */
    private void requestUserAndFriendsInfo() {

        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        setToken(accessToken.getToken());

        Log.w("FBHelper 470@@response:", accessToken.getUserId());
        final GraphRequest userRequest = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject json, GraphResponse response) {
                        Log.w("FBHelper 474@@response:", response.toString());
                        if (null != json) {
                            Log.w("FBHelper 476@@response:", json.toString());
                            setUser(json, accessToken);
                            onLogin(true);
                        } else {
                            onLogin(false);
                        }
                    }
                });
        Bundle params = new Bundle();
        // Requests only the id, name and picture fields; picture is later read as picture.data.url
        // by getPictureUrl.
        params.putString(FIELDS, "id,name,picture");
        userRequest.setParameters(params);

        // execute api calls
        Log.w("FBHelper 521@@response:", "GraphRequest.executeBatchAsync");
        // Turns on the SDK's request logging before the request runs.
        FacebookSdk.addLoggingBehavior(LoggingBehavior.REQUESTS);
        // Runs off the calling thread; the callback above reports on completion.
        userRequest.executeAsync();
        Log.w("FBHelper 523@@response:", "GraphRequest.executeBatchAsync");
    }

    /**
     * Turns a JSON array of friends into three parallel arrays of equal length. For example, two
     * entries give three arrays of length 2. Reports them and then signals a successful login.
     */
    private void resolveFriendsInfo(final JSONArray json) {
        String[] _facebook_friend_ids = new String[json.length()];
        String[] _facebook_friend_names = new String[json.length()];
        String[] _facebook_friend_pic_urls = new String[json.length()];

        for (int i = 0; i < json.length(); i++) {
            JSONObject friendData = json.optJSONObject(i);

            String fbId = friendData.optString("id");
            String fbName = friendData.optString("name");
            String picUrl = getPictureUrl(friendData);

            _facebook_friend_ids[i] = fbId;
            _facebook_friend_names[i] = fbName;
            _facebook_friend_pic_urls[i] = picUrl;
        }
        setFriends(_facebook_friend_ids, _facebook_friend_names, _facebook_friend_pic_urls);
        onLogin(true);
    }

    /**
     * Same conversion as resolveFriendsInfo, but the arrays go to setAllFriends, which always
     * calls the native method.
     */
    private void setAllFriends(final JSONArray json) {
        String[] _facebook_friend_ids = new String[json.length()];
        String[] _facebook_friend_names = new String[json.length()];
        String[] _facebook_friend_pic_urls = new String[json.length()];

        for (int i = 0; i < json.length(); i++) {
            JSONObject friendData = json.optJSONObject(i);

            String fbId = friendData.optString("id");
            String fbName = friendData.optString("name");
            String picUrl = getPictureUrl(friendData);

            _facebook_friend_ids[i] = fbId;
            _facebook_friend_names[i] = fbName;
            _facebook_friend_pic_urls[i] = picUrl;
        }
        setAllFriends(_facebook_friend_ids, _facebook_friend_names, _facebook_friend_pic_urls);
        onLogin(true);
    }

    private void postShareDialog(String picName) {
        ensureShareDialog();

        if (ShareDialog.canShow(SharePhotoContent.class)) {
            // picName is treated as a local file path.
            Bitmap image = BitmapFactory.decodeFile(picName);
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(image)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            // The outcome arrives through the callback registered in ensureShareDialog.
            _shareDialog.show(content);
        } else {
            onShare(RESULT_FAILED);
        }
    }

    private void postShareDialog(String name, String caption, String description, String link, String pic) {
        ensureShareDialog();
        // When link sharing cannot be shown, the result is RESULT_FAILED.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            // link and pic are parsed as URIs for the content URL and preview image.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentTitle(name)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(link))
                    .setImageUrl(Uri.parse(pic))
                    .build();
            _shareDialog.show(content);
        } else {
            onShare(RESULT_FAILED);
        }
    }

    /**
     * With a token present the share runs at once. Otherwise the arguments are stored and a share
     * login starts; on success continuePostShare shows the stored share. Cancel or error report
     * RESULT_FAILED.
     */
    private void postShareDialogWithLogin(String name, String caption, String description, String link, String pic) {
        if (AccessToken.getCurrentAccessToken() != null) {
            postShareDialog(name, caption, description, link, pic);
        } else {
            _shareParams = new ShareParams(name, caption, description, link, pic);
            _isLoginForShare = true;
            facebookLoginForRead(true);
        }
    }

    /**
     * destinationId is the single recipient, and objectId together with action marks what is sent
     * or asked for. The result arrives through the callback registered in ensureGameRequestDialog.
     */
    private void postFacebookGameRequest(String message, String destinationId, String objectId, GameRequestContent.ActionType action) {
        ensureGameRequestDialog();

        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(message)
                .setTo(destinationId)
                .setActionType(action)
                .setObjectId(objectId)
                .build();
        _requestDialog.show(content);
    }

    private void fetchFacebookGameRequests() {

        // A GET on the current user's app requests, using whatever token is current when this
        // runs.
        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "me/apprequests",
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject graphResponse = response.getJSONObject();
                        // A response without a parsed JSON body passes its error on instead.
                        if (graphResponse != null) {
                            onGameRequestFetched(graphResponse.toString());
                        } else {
                            // JSONObject.quote escapes the error text so the reply is still valid
                            // JSON, e.g. {"error":"null"} if no error is attached.
                            onGameRequestFetched("{\"error\":" + JSONObject.quote(String.valueOf(response.getError())) + "}");
                        }
                    }
                });

        Bundle params = new Bundle();
        // Joins to "id,from,action_type,object{id}"; the braces ask for only the id field of each
        // request's object.
        params.putString(FIELDS, TextUtils.join(",", new String[]{"id", "from", "action_type", "object{id}"}));
        request.setParameters(params);
        request.executeAsync();
    }

    /**
     * Sends an HTTP DELETE with the request id as the graph path; deletion counts as successful
     * when the response carries no error.
     */
    private void deleteFacebookRequest(final String requestId) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        new GraphRequest(
                accessToken,
                requestId,
                null,
                HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        boolean isSuccess = response.getError() == null;
                        onRequestDeleted(requestId, isSuccess);
                    }
                }
        ).executeAsync();
    }


    // call from java
    public static native void nativeOnLogin(boolean status);

    /**
     * Implemented in native code and invoked from the GL thread through the report methods above.
     */
    public static native void nativeOnLogout(boolean status);

    public static native void nativeOnShare(int result);

    public static native void nativeOnGameRequestPost(int result);

    public static native void nativeOnGameRequestFetched(String jsonStr);

    public static native void nativeOnRequestDeleted(String requestId, boolean deleted);

    public static native void nativeSetToken(String token);

    public static native void nativeSetUser(String fbId, String fbName, String picUrl);

    /**
     * Receives three parallel arrays in which index i of each describes the same friend.
     */
    public static native void nativeSetFriends(String[] id_array, String[] name_array, String[] picUrl_array);

    public static native void nativeSetAllFriends(String[] id_array, String[] name_array, String[] picUrl_array);
}
