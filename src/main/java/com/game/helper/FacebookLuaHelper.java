/*
 * Bridges Facebook login, share results and analytics events between the Lua game code and the
 * Java Facebook helper. init registers a callback handler that stores token and user fields as
 * they arrive. The same handler forwards login results and failed-share results to Lua handler
 * IDs, which Lua registers through the two setters. Results are posted to the GL thread as JSON
 * strings, so they read the shared static fields at the moment they run. init also activates
 * app-event logging and creates the logger that the event methods use, so it must run before
 * logEvent or trackCustomEventJson.
 */
package com.game.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.game.framework.facebook.FacebookHelper;
import com.game.framework.facebook.FacebookHelperCustomHandler;

import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook integration helper functions
 *
 * Lua callback handlers
 *
 */
public class FacebookLuaHelper {
	public static Cocos2dxActivity _activity;
	
	/**
	 * Empty until the helper's setToken or setUser callbacks fire; luaOnLogin sends whatever
	 * values are present when its runnable runs.
	 */
	public static String _accessToken = "";
	public static String _facebookId = "";
	public static String _accessUserId = "";
	public static String _userName = "";
	
	/**
	 * Lua function handles; zero or negative means none is registered, and the matching callback
	 * is dropped.
	 */
	public static int _luaOnLoginHandler = 0;
	public static int _luaOnShareHandler = 0;

        public static AppEventsLogger _logger;

	public static void init(Cocos2dxActivity activity) {
		_activity = activity;
		FacebookHelper.getInstance().setFacebookHelperCustomHandler(new FacebookHelperCustomHandler() {
			@Override
			public void onLogin(boolean isLoginSuccess) {
				FacebookLuaHelper.luaOnLogin(isLoginSuccess);
			}

			@Override
			public void onShare(int status) {
				// Only RESULT_FAILED reaches Lua, and it is always reported as "failed". Other statuses
				// produce no callback.
				switch (status) {
				case FacebookHelper.RESULT_FAILED:
					try {
						// Lua is called from the GL thread rather than the caller's thread; an
						// exception while posting is swallowed, so no result reaches Lua.
						_activity.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								if (_luaOnShareHandler <= 0)
									return;
								
								JSONObject resultObject = new JSONObject();
								try {
									resultObject.put("result", "failed");
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
								
								Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaOnShareHandler, resultObject.toString());
							}
						});
					} catch (Exception ex) {

					}

					break;
				}
			}
			
			@Override
			public void onLogout(boolean isLogout) {
				
			}

			@Override
			public void setToken(String accessToken) {
				setAcccessToken(accessToken);
			}

			@Override
			public void setUser(String facebookId, String userName, String picUrl, String accessUserId) {
				// Stored for the next login report; picUrl is not kept.
				_facebookId = facebookId;
				_userName = userName;
				_accessUserId = accessUserId;
			}

			@Override
			public void setFriends(String[] ids, String[] names, String[] picUrls) {

			}

			@Override
			public void onRequestDeleted(String requestId, boolean deleted) {

			}

			@Override
			public void onGameRequestPost(int status) {

			}

			@Override
			public void onGameRequestFetched(String jsonStr) {

			}
		});

        AppEventsLogger.activateApp(activity.getApplication());

        // Every logEvent branch and trackCustomEventJson use this logger, so calling them before
        // init fails on a null logger.
        _logger = AppEventsLogger.newLogger(_activity);

        AppLinkData.fetchDeferredAppLinkData(activity, new AppLinkData.CompletionHandler() {
            @Override
            public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
            }
        });
        doFbDeepLink(activity, activity.getIntent());
	}

	public static void doFbDeepLink(final Context context, Intent callIntent){
        Log.e("doFbDeepLink", "query");
    }

	public static void setOnFacebookLoginHandler(int handler) {
		_luaOnLoginHandler = handler;
	}

	public static void setOnFacebookShareHandler(int handler) {
		_luaOnShareHandler = handler;
	}
	
	/**
	 * Builds a JSON object with isSuccess plus the stored token, Facebook ID, access user ID and
	 * name, e.g. {"isSuccess":true,"accessToken":"...",...}, and passes it to the registered login
	 * handler. The fields are read when the runnable executes, so a token set after onLogin but
	 * before the GL thread runs is still included.
	 */
	public static void luaOnLogin(final boolean isLoginSuccess) {
		try {
			_activity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					if (_luaOnLoginHandler <= 0)
						return;
					
					JSONObject loginInfo = new JSONObject();
					try {
						loginInfo.put("isSuccess", isLoginSuccess);
						
						loginInfo.put("accessToken", _accessToken);
						loginInfo.put("facebookId", _facebookId);
						loginInfo.put("accessUserId", _accessUserId);
						loginInfo.put("userName", _userName);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(_luaOnLoginHandler, loginInfo.toString());
				}
			});
		} catch (Exception ex) {

		}
	}

	public static void setAcccessToken(String accessToken) {
		_accessToken = accessToken;
	}
	
	/**
	 * Maps game event names to Facebook events. achieveLevel and spentCredits parse jsonParams,
	 * completeTutorial and custom_join_group log plain events, and any other name is ignored. A
	 * null eventName throws.
	 */
	public static void logEvent(String eventName, final String jsonParams) {
		if(eventName.equals("achieveLevel")) {
			logAchievedLevelEvent(jsonParams);
		} else if(eventName.equals("spentCredits")) {
			logSpentCredits(jsonParams);
		} else if(eventName.equals("completeTutorial")) {
                        _logger.logEvent("fb_mobile_tutorial_completion");
        } else if(eventName.equals("custom_join_group")) {
            _logger.logEvent("custom_join_group");
        }
	}
	
	/**
	 * Expects {"eventName": name, "eventValue": {...}}. Each value is converted to a string with
	 * getString, so {"count":3} becomes the parameter count="3". A missing or non-object
	 * eventValue throws JSONException, which is caught, and nothing is logged.
	 */
	public static void trackCustomEventJson(String value) {
		try {
			Bundle parameters = new Bundle();
			JSONObject jsonData = new JSONObject(value);
			String custEvent = jsonData.optString("eventName");
			JSONObject jsonObject = jsonData.getJSONObject("eventValue");

			Iterator<String> iter = jsonObject.keys();
			while (iter.hasNext()) {
			    String key = iter.next();
			    String dataValue = jsonObject.getString(key);
			    parameters.putString(key, dataValue);		    
			}
			_logger.logEvent(custEvent, parameters);
        }
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	private static void logAchievedLevelEvent(final String jsonParams) {
        try {
        	JSONObject jsonObject = new JSONObject(jsonParams);
        	
        	// An absent level is sent as an empty string rather than stopping the event.
        	String level = jsonObject.optString("level");
        	
            Bundle parameters = new Bundle();
            parameters.putString("fb_level", level);
            _logger.logEvent("fb_mobile_level_achieved", parameters);            
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}
	
	private static void logSpentCredits(final String jsonParams) {
        try {
        	JSONObject jsonObject = new JSONObject(jsonParams);
        	String contentId = jsonObject.optString("contentId");
			String contentType = jsonObject.optString("contentType");
			// An absent price gives an empty string, and Integer.valueOf then throws
			// NumberFormatException. The JSONException catch does not handle that, so it
			// propagates to logEvent's caller. Example: "50" logs a value of 50 with the content
			// ID and type.
			int price = Integer.valueOf(jsonObject.optString("price"));
			
			Bundle parameters = new Bundle();
            parameters.putString("fb_content_id", contentId);
            parameters.putString("fb_content_type", contentType);
            _logger.logEvent("fb_mobile_spent_credits", price, parameters);  
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
	}
}
