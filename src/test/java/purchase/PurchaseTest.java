/*
 * Runs the store flows of the game against UnpaidBillingService, which game.getPromo() exposes as
 * its purchase manager. Before each test, a temporary remote-config file named through a system
 * property turns on the store flag and ads; then the game is started and the policy accepted. The
 * teardown clears that property and resets the static store choice and the Remove Ads consumed
 * flag. The tests buy, restore, and compare the billing back end and price text chosen for each
 * market.
 */
package purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.pay.android.UnpaidBillingService;
import com.badlogic.gdx.pay.android.amazon.PurchaseManagerAndroidAmazon;
import com.badlogic.gdx.pay.android.googlebilling.PurchaseManagerGoogleBilling;

import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.ads.AdsTest;
import app.core.AppMarket;
import app.game.AppConfig;
import app.game.MainGame;
import billing.ProductInformation;
import com.calrator.matchstick.AndroidLauncher;
import host.GameHost;
import samsung.SamsungBillingService;

/**
 * The store, from the start with a config whose store flag is on; the billing stand-in answers
 * unpaid unless the test makes it report a purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private GameHost host;
    private MainGame game;

    @Before
    public void startWithTheStore() throws Exception {
        Path file = Files.createTempFile("remote-config", ".json");
        // The inner config is itself a string, stored under the config key of the outer JSON
        // object. isAdEnabled has four true entries.
        String config = "{\"gameConfig\": {\"hasStore\": true}, \"adConfig\": {\"isAdEnabled\": [true, true, true, true]}}";
        Files.write(file, new JSONObject().put("config", config).toString().getBytes("UTF-8"));
        // The property is set before start, so the launch sees the file; it stays set until the
        // teardown clears it.
        System.setProperty("remoteconfig.file", file.toString());
        host = GameHost.start(AndroidLauncher.class);
        assertTrue(host.runUntilScreen("HomeScreen"));
        game = (MainGame) Gdx.app.getApplicationListener();
        host.tap("AGREE");
        host.runFor(1);
    }

    @After
    public void restore() {
        System.clearProperty("remoteconfig.file");
        AppConfig.store = AppMarket.PLAY_STORE;
        InAppItem.REMOVE_ADS.setConsumed(false);
    }

    private UnpaidBillingService store() {
        // The cast fails unless the promo's purchase manager is an UnpaidBillingService.
        return (UnpaidBillingService) game.getPromo().getPurchaseManager();
    }

    /**
     * Matches the prefix "event " plus the name, so a longer event name that begins with the same
     * text also counts.
     */
    private static boolean logged(String event) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            if (item.msg.startsWith("event " + event)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void buyIsAnsweredUnpaidUntilTheStoreReportsThePurchase() {
        // The config enables ads, so the banner starts visible; after the purchase it must be
        // gone.
        assertEquals(View.VISIBLE, AdsTest.banner(host.activity()).getVisibility());
        host.tap("SETTINGS");
        assertTrue(host.runUntilScreen("SettingsScreen"));
        host.tap("STORE");
        host.runFor(0.5f);
        assertTrue(host.texts().contains("REMOVE ADS"));
        // The first BUY is answered unpaid: IAP_PURCHASE_ERROR is logged and the button still
        // reads BUY.
        host.tap("BUY");
        host.runFor(0.3f);
        assertTrue(logged("IAP_PURCHASE_ERROR"));
        assertTrue(host.texts().contains("BUY"));

        // After reportPurchase, running frames lets the game turn off ads, relabel the item BOUGHT
        // and show the success toast.
        store().reportPurchase(InAppItem.REMOVE_ADS.getSku());
        host.runFor(0.3f);
        assertTrue(game.getPrefs().getNoAdsEnabled());
        assertTrue(host.texts().contains("BOUGHT"));
        assertEquals("Successfully purchased.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, AdsTest.banner(host.activity()).getVisibility());
    }

    @Test
    public void purchasesAreRestoredOnceAndAnUnknownSkuDoesNothing() {
        // Startup already ran one restore, which the prefs record.
        assertTrue("the start restored once", game.getPrefs().hasRestoredPurchases());
        assertEquals(InAppItem.INVALID, game.getPromo().findItem("com.example.unknown"));
        // An SKU unknown to the promo maps to InAppItem.INVALID, and restoring it logs no restore
        // event.
        store().reportRestored("com.example.unknown");
        host.runFor(0.3f);
        assertFalse(logged("PURCHASE_RESTORE"));

        store().reportRestored(InAppItem.REMOVE_ADS.getSku());
        host.runFor(0.3f);
        assertTrue(logged("PURCHASE_RESTORE"));
        assertTrue(InAppItem.REMOVE_ADS.isConsumed());
        assertEquals("Purchase restored successfully.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachStoreHasItsBackEndAndPriceForm() {
        AndroidLauncher launcher = (AndroidLauncher) host.activity();
        ProductInformation information = new ProductInformation("0.99", "USD");
        assertTrue(launcher.getPurchaseConfig() instanceof PurchaseManagerGoogleBilling);
        assertEquals("0.99 USD", game.getPromo().getPrice(information));
        // Changing AppConfig.store changes what the next getPurchaseConfig call returns. With 0.99
        // and USD, Google Play shows "0.99 USD", while Amazon and Samsung show only "0.99".
        AppConfig.store = AppMarket.AMAZON;
        assertTrue(launcher.getPurchaseConfig() instanceof PurchaseManagerAndroidAmazon);
        assertEquals("0.99", game.getPromo().getPrice(information));
        AppConfig.store = AppMarket.SAMSUNG;
        assertTrue(launcher.getPurchaseConfig() instanceof SamsungBillingService);
        assertEquals("0.99", game.getPromo().getPrice(information));
    }
}
