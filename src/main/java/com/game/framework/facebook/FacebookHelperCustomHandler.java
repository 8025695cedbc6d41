/*
 * Callback set through which FacebookHelper reports login, logout, share, game request, token,
 * user and friend results. FacebookLuaHelper installs one, and a test may swap in a recording
 * proxy.
 */
package com.game.framework.facebook;

/**
 * Takes FacebookHelper's results in place of the native callbacks. Statuses are
 * FacebookHelper's RESULT_SUCCESS, RESULT_FAILED and RESULT_CANCELLED.
 */
public interface FacebookHelperCustomHandler {
    void onLogin(boolean isLoginSuccess);

    void onLogout(boolean isLogout);

    void onShare(int status);

    void onGameRequestPost(int status);

    void onGameRequestFetched(String jsonStr);

    void onRequestDeleted(String requestId, boolean deleted);

    void setToken(String accessToken);

    void setUser(String facebookId, String userName, String picUrl, String accessUserId);

    void setFriends(String[] ids, String[] names, String[] picUrls);
}
