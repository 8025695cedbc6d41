// Stand-in for the Facebook SDK's GraphRequest, answered by a small in-memory graph kept in the
// SDK's preferences: "me" is the current profile, "me/apprequests" lists the game requests that
// were sent, and a DELETE of a request's id removes it. Anything else answers an error.
package com.facebook;

import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static final String APP_REQUESTS = "me/apprequests";

    private final AccessToken accessToken;
    private final String graphPath;
    private Bundle parameters;
    private final HttpMethod httpMethod;
    private final Callback callback;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters;
        this.httpMethod = httpMethod;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers at once on the calling thread, before returning, where the Facebook SDK sends the
     * request over the network and calls back later.
     */
    public void executeAsync() {
        if (FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.REQUESTS)) {
            Log.d("GraphRequest", httpMethod + " " + graphPath + " " + parameters);
        }
        GraphResponse response;
        try {
            response = answer();
        } catch (JSONException e) {
            response = new GraphResponse(null, new FacebookException(e.getMessage()));
        }
        callback.onCompleted(response);
    }

    /** Keeps a sent game request, so that me/apprequests lists it. */
    public static void addAppRequest(JSONObject request) throws JSONException {
        saveAppRequests(appRequests().put(request));
    }

    /**
     * Parameters are ignored and only the token's presence is checked, not its value; "me" fails
     * when no profile is stored.
     */
    private GraphResponse answer() throws JSONException {
        if (accessToken == null) {
            return new GraphResponse(null, new FacebookException("An access token is required"));
        }
        Profile profile = Profile.getCurrentProfile();
        JSONArray requests = appRequests();
        if (httpMethod == HttpMethod.GET && "me".equals(graphPath) && profile != null) {
            return new GraphResponse(new JSONObject().put("id", profile.getId()).put("name", profile.getName()), null);
        }
        if (httpMethod == HttpMethod.GET && APP_REQUESTS.equals(graphPath)) {
            return new GraphResponse(new JSONObject().put("data", requests), null);
        }
        for (int i = 0; httpMethod == HttpMethod.DELETE && i < requests.length(); i++) {
            if (requests.getJSONObject(i).getString("id").equals(graphPath)) {
                requests.remove(i);
                saveAppRequests(requests);
                return new GraphResponse(new JSONObject().put("success", true), null);
            }
        }
        return new GraphResponse(null, new FacebookException("Unknown object " + graphPath));
    }

    private static JSONArray appRequests() throws JSONException {
        return new JSONArray(FacebookSdk.preferences().getString(APP_REQUESTS, "[]"));
    }

    private static void saveAppRequests(JSONArray requests) {
        FacebookSdk.preferences().edit().putString(APP_REQUESTS, requests.toString()).apply();
    }
}
