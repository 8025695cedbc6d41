/*
 * Logs purchases to Facebook app events in USD, either from a billing purchase priced through
 * AppsFlyerHelper's price table or from an amount passed in by Lua. init must store the activity
 * first, because each call creates a new logger from it.
 */
package com.game.helper;

import com.android.billingclient.api.Purchase;
import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONObject;

/**
 * Facebook purchase logging helper functions
 *
 */
public class FacebookPurchaseHelper {

	public static Cocos2dxActivity _activity;
	
	public static void init(Cocos2dxActivity activity) {
		_activity = activity;
	}
	public static JSONObject priceItem;

    public static void dealPurchase(Purchase purchase){
        if( AppsFlyerHelper.getPriceItem() == null )
        {
            return;
        }

        try {
            ArrayList<String> skus = purchase.getSkus();
            for (int index = 0; index < skus.size(); index += 1) {
                String productId = skus.get(index);
                // Example: a table entry of "499" gives 499 and a logged amount of 4.99. A product
                // missing from the table makes parseInt throw, and the catch below then ends the
                // loop, so later SKUs of the same purchase are not logged.
                double revenue = Integer.parseInt(AppsFlyerHelper.getPriceItem().optString(productId));
                AppEventsLogger logger = AppEventsLogger.newLogger(_activity);

                // Prices are stored in cents
                logger.logPurchase(BigDecimal.valueOf(revenue / 100.0), Currency.getInstance("USD"));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
	
	public static void luaLogPurchase(String amount) {
		try {
            float revenue = Float.valueOf(amount);
            AppEventsLogger logger = AppEventsLogger.newLogger(_activity);

            logger.logPurchase(BigDecimal.valueOf(revenue), Currency.getInstance("USD"));
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
}
