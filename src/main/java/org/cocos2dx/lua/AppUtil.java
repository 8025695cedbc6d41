/*
 * Opens an e-mail chooser prefilled with device details for contacting support, reports whether
 * the display has a cutout, and returns the locale's country. init must store the activity first:
 * sendEmail returns silently without it, and cutout detection dereferences it. Detection starts on
 * the first isCutout call and runs later on the view's thread, so that first call normally returns
 * 0, and later calls return the stored result.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;

import androidx.annotation.RequiresApi;

import java.util.List;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

public class AppUtil {
	private static final String DEFAULT_TITLE = "King of Arena Problems";
	private static final String DEFAULT_EMAIL = "support@help.example";
	private static final String DEFAULT_INTENT_TITLE = "Problem e-mail";
    /**
     * Set by isCutout so that detection is requested only once per process.
     */
    private static boolean _isInited = false;
	/**
	 * Written by the posted runnable and read by isCutout; it stays false on API levels below P.
	 */
	private static boolean _isCutout=false;

	private static final String JSON_TITLE_KEY = "title";
	private static final String JSON_EMAIL_KEY = "email";
	private static final String JSON_CONTENT_KEY = "content";

  private static Cocos2dxActivity _activity = null;

	public static void init(Cocos2dxActivity activity) {
		_activity = activity;
	}

  /**
   * Package lookup happens before any append, so if it throws, the result is empty. Otherwise the
   * text starts with a comma, e.g. ", Device model: Brand X, Firmware version: 13, App version:
   * 42".
   */
  private static String getDeviceDescription() {
		StringBuilder builder = new StringBuilder();
		try {
        	Context context = Cocos2dxActivity.getContext();
			String manufacturer = Build.BRAND;
			String model = Build.MODEL;
			String version = Build.VERSION.RELEASE;
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			builder.append(", Device model: ");
			builder.append(manufacturer + " " + model);
			builder.append(", Firmware version: ");
			builder.append(version);
			builder.append(", App version: ");
			builder.append(pi.versionCode);
		} catch (Throwable tr) {
	    	tr.printStackTrace();
		}
		return builder.toString();
	}

	private static void sendEmail(String content, String email, String title) {
		if (_activity == null) {
			return;
		}

  		Intent intent = new Intent(Intent.ACTION_SEND);
		StringBuilder builder = new StringBuilder();
		builder.append(getDeviceDescription());
		
		// Empty content is skipped; null content is not equal to "" and is appended as the text
		// null.
		if (!"".equals(content)) {
			builder.append(", ");
			builder.append(content);
		}
		builder.append(",\n");

		intent.setType("text/plain");
		// EXTRA_EMAIL expects an array of recipients, hence the one-element array.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { email } );
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, builder.toString());

		// If no activity can handle the send intent, the exception reaches the callers, which
		// catch and print it.
		_activity.startActivity(Intent.createChooser(intent, DEFAULT_INTENT_TITLE));
    }

	public static void showContact(String content) {
		try {
			sendEmail(content, DEFAULT_EMAIL, DEFAULT_TITLE);
		} catch (Throwable tr) {
        	tr.printStackTrace();
    	}
	}

	public static void showContactInMoreDetail(final String param) throws PackageManager.NameNotFoundException {
		try {
			JSONObject json = new JSONObject(param);
			String content = json.optString(JSON_CONTENT_KEY);
			String email = json.optString(JSON_EMAIL_KEY);
			String title = json.optString(JSON_TITLE_KEY);
			// optString returns "" for a missing key, so an absent or empty email or title falls
			// back to the defaults. Malformed JSON is caught below, and nothing is sent.
			email = "".equals(email) ? DEFAULT_EMAIL : email;
			title = "".equals(title) ? DEFAULT_TITLE : title;

			sendEmail(content, email, title);
		} catch (Throwable tr) {
        	tr.printStackTrace();
    	}
	}

	public static void geCutoutParams() {
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.P) return;
		System.out.print("isCutout SDK_INT "+Build.VERSION.SDK_INT);
		final View decorView =_activity.getWindow().getDecorView();
		if (decorView == null) return ;
		// Posting defers the inset query until the view has been laid out, since root window
		// insets may still be null before that.
		decorView.post(new Runnable() {
			@RequiresApi(api = Build.VERSION_CODES.P)
				@Override
				public void run() {
					try {
						 if(decorView.getRootWindowInsets() == null){
						_isCutout=false;
						return ;
					}
					DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
					if(displayCutout==null){
						_isCutout=false;
						return ;
					}
					List<Rect> rects = displayCutout.getBoundingRects();
					// A cutout object with no bounding rectangles is treated as no cutout.
					if (rects == null || rects.size() == 0) {
						_isCutout=false;
						System.out.print("isCutout SDK_INT 不是刘海屏" );
					    Log.e("geCutoutParams ==", "不是刘海屏");
					} else {
						_isCutout=true;
						System.out.print("isCutout SDK_INT 刘海屏" );
					    Log.e("TAG", "刘海屏数量:" + rects.size());
					    for (Rect rect : rects) {
					    	Log.e("geCutoutParams ==", "刘海屏区域：" + rect);
					    }
					}
					}catch (Exception e){

					}

				}
			});
	}

	public static int isCutout(){
		if(!_isInited){
			geCutoutParams();
			// This is marked done before the posted check finishes, so a cutout found later is
			// reported only by subsequent calls.
			_isInited = true;
		}
		if(_isCutout){
			System.out.print("isCutout 1," );
			return 1;
		}
		else{
			System.out.print("isCutout 0," );
			return 0;
		}
	}
    public static String getCountry(){
        // Returns the default locale's country code, which can be empty when the locale has no
        // country.
        return Locale.getDefault().getCountry();
    }
}
