/*
 * Checks the tracker helpers and the billing helper through what each writes to its log tag. That
 * covers AppsFlyer purchase events from the price table, Firebase events, user id and purchases,
 * Crashlytics non-fatal reports, and billing setup results. startGame resets
 * AppsFlyerHelper.priceItem so one test's price table cannot leak into the next.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.game.billing.GooglePlayBillingHelper;
import com.game.helper.AppsFlyerHelper;
import com.game.helper.FirebaseEventsHelper;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** AppsFlyer, Firebase, Crashlytics and billing. */
@RunWith(RobolectricTestRunner.class)
public class TrackingBillingTest {
    /**
     * Maps product id to price string. AppsFlyer and Facebook log 499 as 4.99, while Firebase logs
     * it as 499.0.
     */
    private static final String PRICES = "{\"gem_1\":\"499\",\"gem_2\":\"999\"}";

    private AppActivity activity;

    @Before
    public void startGame() {
        activity = GameTestSupport.startGame();
        // priceItem is static and outlives a single test in the same class loader, so it is reset
        // before each one.
        AppsFlyerHelper.priceItem = null;
    }

    @Test
    public void appsFlyerLogsPurchasesFromThePriceTable() throws Exception {
        // Without a price table, a purchase logs nothing.
        AppsFlyerHelper.dealPurchase(GameTestSupport.purchaseOf("gem_1", "gem_2"));
        assertTrue(GameTestSupport.logs("AppsFlyer").isEmpty());

        AppsFlyerHelper.initPriceItem(PRICES);
        // Broken JSON after a good table keeps the good one, so both products are still priced.
        AppsFlyerHelper.initPriceItem("{oops");
        AppsFlyerHelper.dealPurchase(GameTestSupport.purchaseOf("gem_1", "gem_2"));
        // A purchase with two products logs one af_purchase event per product, in product order.
        assertEquals(Arrays.asList(
                "logEvent af_purchase {af_content_id=gem_1, af_currency=USD, af_revenue=4.99}",
                "logEvent af_purchase {af_content_id=gem_2, af_currency=USD, af_revenue=9.99}"), GameTestSupport.logs("AppsFlyer"));

        // luatTrackPurchase takes a dollar string directly and logs the same event.
        AppsFlyerHelper.luatTrackPurchase("gem_1", "4.99");
        assertEquals("logEvent af_purchase {af_content_id=gem_1, af_currency=USD, af_revenue=4.99}", GameTestSupport.lastLog("AppsFlyer"));
    }

    @Test
    public void theAppsFlyerUidIsKept() {
        String uid = AppsFlyerHelper.getAppsFlyerUId();
        assertFalse(uid.isEmpty());
        // The uid stays the same on repeated calls and after a new activity starts.
        assertEquals(uid, AppsFlyerHelper.getAppsFlyerUId());
        GameTestSupport.startGame();
        assertEquals(uid, AppsFlyerHelper.getAppsFlyerUId());
    }

    @Test
    public void firebaseLogsEventsUserAndPurchases() throws Exception {
        FirebaseEventsHelper.trackCustomEvent("open_shop");
        // An event with no parameters still logs an empty bundle.
        assertEquals("logEvent open_shop Bundle[{}]", GameTestSupport.lastLog("FirebaseAnalytics"));
        FirebaseEventsHelper.trackCustomEventJson("{\"eventName\":\"boss_kill\",\"eventValue\":{\"boss\":\"dragon\"}}");
        assertEquals("logEvent boss_kill Bundle[{boss=dragon}]", GameTestSupport.lastLog("FirebaseAnalytics"));
        FirebaseEventsHelper.setCustomerUserId("u9");
        assertEquals("setUserId u9", GameTestSupport.lastLog("FirebaseAnalytics"));

        AppsFlyerHelper.initPriceItem(PRICES);
        FirebaseEventsHelper.dealPurchase(GameTestSupport.purchaseOf("gem_1"));
        String purchase = GameTestSupport.lastLog("FirebaseAnalytics");
        // Firebase logs the table's price unscaled, 499.0, and uses the product id as
        // transaction_id.
        assertTrue(purchase, purchase.startsWith("logEvent ecommerce_purchase Bundle[") && purchase.contains("currency=USD")
                && purchase.contains("value=499.0") && purchase.contains("transaction_id=gem_1"));
    }

    @Test
    public void crashlyticsReportsANonFatalWithItsKeys() {
        // Arguments are message, user name, user id, server id, Lua version and VIP code. The
        // report carries those keys and a log ending in the message.
        FirebaseEventsHelper.logCrashlytics("socket closed", "Ann", "u9", "s1", "1.2.3", "v2");
        String report = GameTestSupport.lastLog("FirebaseCrashlytics");
        assertTrue(report, report.startsWith("non-fatal com.game.helper.CustomNetworkException: socket closed keys "
                + "{Username=Ann, UserId=u9, ServerId=s1, LuaVersion=1.2.3, VipCode=v2} log [")
                && report.endsWith("socket closed]"));
    }

    @Test
    public void billingIsSetUpWithTheAppAndReleasedOnTerminate() {
        // Setup runs when the application starts and, here, ends with BILLING_UNAVAILABLE. After
        // onTerminate, a fresh startSetup reports SERVICE_DISCONNECTED, showing the client was
        // released.
        assertEquals("setup finished " + BillingClient.BillingResponseCode.BILLING_UNAVAILABLE, GameTestSupport.lastLog("GooglePlayBilling"));
        activity.getApplication().onTerminate();
        GooglePlayBillingHelper.getInstance().startSetup();
        assertEquals("setup finished " + BillingClient.BillingResponseCode.SERVICE_DISCONNECTED, GameTestSupport.lastLog("GooglePlayBilling"));
    }

    @Test
    public void aReportedPurchaseReachesEveryTracker() throws Exception {
        AppsFlyerHelper.initPriceItem(PRICES);
        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // onPurchasesUpdated is called directly with an OK result, as billing would call it. Each
        // tracker's last log line then shows the same purchase.
        GooglePlayBillingHelper.getInstance().onPurchasesUpdated(ok, Collections.singletonList(GameTestSupport.purchaseOf("gem_1")));
        assertTrue(GameTestSupport.lastLog("AppsFlyer").contains("af_revenue=4.99"));
        assertEquals("fb_mobile_purchase value=4.99 Bundle[{fb_currency=USD}]", GameTestSupport.lastLog("AppEvents"));
        assertTrue(GameTestSupport.lastLog("FirebaseAnalytics").contains("value=499.0"));
    }
}
