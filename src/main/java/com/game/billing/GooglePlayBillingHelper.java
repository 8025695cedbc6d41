/*
 * Keeps one process-wide Play billing client and passes every purchase it reports to the
 * AppsFlyer, Facebook and Firebase purchase trackers. init must run before startSetup or dispose,
 * because both call the client that init builds. Until then the field is null and those calls
 * throw NullPointerException. The instance registers itself as the purchase listener, so billing
 * callbacks arrive in onPurchasesUpdated.
 */
package com.game.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.game.helper.AppsFlyerHelper;
import com.game.helper.FacebookPurchaseHelper;
import com.game.helper.FirebaseEventsHelper;

import java.util.List;

/**
 * Holds the Play billing connection for the application. Every purchase that billing reports is
 * handed to the AppsFlyer, Facebook and Firebase purchase trackers.
 */
public class GooglePlayBillingHelper implements PurchasesUpdatedListener {
    private static final String LOG_TAG = "GooglePlayBilling";
    /**
     * Created eagerly when the class loads; with the private constructor, this is the only
     * instance.
     */
    private static final GooglePlayBillingHelper INSTANCE = new GooglePlayBillingHelper();

    private BillingClient _billingClient;

    private GooglePlayBillingHelper() {
    }

    public static GooglePlayBillingHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Because this instance is the listener, every purchase update lands in onPurchasesUpdated
        // below.
        _billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases()
                .build();
    }

    public void startSetup() {
        // The connection is asynchronous and both callbacks only log. The tests read the "setup
        // finished <code>" line under this tag, so changing its text breaks them.
        _billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                Log.d(LOG_TAG, "setup finished " + billingResult.getResponseCode());
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.d(LOG_TAG, "service disconnected");
            }
        });
    }

    public void dispose() {
        _billingClient.endConnection();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Any non-OK code and a null list both return here without reaching a tracker.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        // Each purchase goes to all three trackers in this order. A purchase holding several
        // products is split per product by AppsFlyerHelper, which logs one event for each.
        for (Purchase purchase : purchases) {
            AppsFlyerHelper.dealPurchase(purchase);
            FacebookPurchaseHelper.dealPurchase(purchase);
            FirebaseEventsHelper.dealPurchase(purchase);
        }
    }
}
