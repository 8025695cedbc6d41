/*
 * Reports in-app purchases to AppsFlyer as af_purchase events priced in USD, and exposes the
 * AppsFlyer device ID. init must store the activity before any logging call, because every event
 * and the ID lookup use it. A JSON price table set through initPriceItem maps product IDs to
 * prices in cents. dealPurchase looks up each purchased product in that table, while
 * luatTrackPurchase takes the product and revenue straight from the caller. The Firebase and
 * Facebook purchase helpers read the same table.
 */
package com.game.helper;

import com.android.billingclient.api.Purchase;
import com.appsflyer.AppsFlyerLib;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppsFlyer integration helper functions
 *
 * Lua callback handlers
 *
 */
public class AppsFlyerHelper {

	public static Cocos2dxActivity _activity;
	
	public static void init(Cocos2dxActivity activity) {
		_activity = activity;
	}
    /**
     * Stays null until initPriceItem parses valid JSON; a parse failure leaves the previous table
     * in place.
     */
    public static JSONObject priceItem;
    public static void initPriceItem(String strData){
        try {
            priceItem = new JSONObject(strData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static final JSONObject getPriceItem() {
        return priceItem;
    }

    public static void dealPurchase(Purchase purchase){

        if( getPriceItem() == null )
        {
            return;
        }

            ArrayList<String> skus = purchase.getSkus();
            for (int index = 0; index < skus.size(); index += 1) {
                String productId = skus.get(index);
                // Prices are stored in cents
                float revenue = Float.valueOf(getPriceItem().optString(productId));
                HashMap<String, Object> eventValues = new HashMap<String, Object>();
                // Example: a table entry of "499" gives revenue 499 and af_revenue 4.99. A product
                // missing from the table yields an empty string at the lookup above, which
                // Float.valueOf rejects with NumberFormatException.
                eventValues.put("af_revenue", revenue / 100.0f);
                eventValues.put("af_content_id", productId);
                eventValues.put("af_currency", "USD");

                AppsFlyerLib.getInstance().logEvent(_activity.getApplicationContext(), "af_purchase", eventValues);
            }

    }
	
	public static void luatTrackPurchase(String productId, String revenue) {
        HashMap<String, Object> eventValues = new HashMap<String, Object>();
        eventValues.put("af_revenue", revenue);

        eventValues.put("af_content_id", productId);

        eventValues.put("af_currency", "USD");

        AppsFlyerLib.getInstance().logEvent(_activity.getApplicationContext(), "af_purchase", eventValues);
    }
    public static String getAppsFlyerUId() {
        return AppsFlyerLib.getInstance().getAppsFlyerUID(_activity);
    }
}
