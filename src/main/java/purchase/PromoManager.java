/*
 * Connects the game's in-app items to a billing service. install registers every item's SKU and
 * type, and its listener maps store callbacks back to items through findItem. The listener then
 * updates prices and flags and routes purchases and restores into handlePurchase, which applies
 * the item's effect and logs analytics. purchase and restore forward to the service only once it
 * reports installed, so earlier calls are dropped silently. Debug logging happens only while the
 * ad manager is not live.
 */
package purchase;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import billing.BillingService;
import billing.ProductInformation;
import billing.Product;
import billing.ProductRegistry;
import billing.Purchase;
import billing.PurchaseListener;
import app.core.AnalyticsEvent;
import app.game.AppConfig;
import app.game.MainGame;
import kotlin.jvm.internal.Intrinsics;

public final class PromoManager {
    private final BillingService purchaseManager;
    private boolean installing;
    private final String tag;


    public PromoManager(BillingService purchaseManager) {

        Intrinsics.checkNotNullParameter(purchaseManager, "purchaseManager");

        this.purchaseManager = purchaseManager;
        this.tag = PromoManager.class.getSimpleName();
    }

    /**
     * Formats a store price label. Play Store and App Store append the currency to the local
     * pricing, so 1.99 with USD gives "1.99 USD" and a null pricing there becomes "null USD".
     * Other stores use the local pricing alone and throw if it is null.
     */
    public final String getPrice(ProductInformation information) {
        String price;

        Intrinsics.checkNotNullParameter(information, "information");
        switch (AppConfig.store) {
            case PLAY_STORE:
            case APP_STORE:
                price = information.getLocalPricing() + " " + information.getCurrency();
                break;
            case AMAZON:
                price = information.getLocalPricing();
                Intrinsics.checkNotNullExpressionValue(price, "information.localPricing");
                break;
            default:
                price = information.getLocalPricing();
                Intrinsics.checkNotNullExpressionValue(price, "information.localPricing");
                break;
        }

        return price;
    }

    /**
     * Scans all constants linearly by SKU. An unknown identifier maps to INVALID rather than null,
     * so callers can pass the result straight to handlePurchase.
     */
    public final InAppItem findItem(String identifier) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");

        for (InAppItem inAppItem : InAppItem.values()) {
            if (Intrinsics.areEqual(inAppItem.getSku(), identifier)) {
                return inAppItem;
            }
        }
        return InAppItem.INVALID;
    }


    public final void handlePurchase(MainGame main, InAppItem inAppItem, boolean restored) {
        Intrinsics.checkNotNullParameter(main, "main");
        Intrinsics.checkNotNullParameter(inAppItem, "inAppItem");

        if (!AppConfig.adManager.isLive()) {
            Gdx.app.log(this.tag, "handlePurchase " + inAppItem.getSku());
        }

        // Only real items are logged, with restore and fresh purchase recorded as separate
        // analytics events.
        if (inAppItem != InAppItem.INVALID) {
            if (restored) {
                main.logGameEvent(AnalyticsEvent.PURCHASE_RESTORE, "identifier", inAppItem.getSku());
            } else {
                main.logGameEvent(AnalyticsEvent.PURCHASE_SUCCESS, "identifier", inAppItem.getSku());
            }
        }
        // REMOVE_ADS turns ads off, marks the item consumed so that rows built afterwards show
        // BOUGHT, resets the consent panel and shows a message. INVALID and any other item fall
        // through with no effect.
        switch (inAppItem) {
            case REMOVE_ADS:
                main.removeAds();
                inAppItem.setConsumed(true);
                main.getSettingsScreen().getConsentPanel().reset();
                if (restored) {
                    main.showMessage("Purchase restored successfully.");
                    return;
                } else {
                    main.showMessage("Successfully purchased.");
                    return;
                }

            default:
            case INVALID:
        }
    }


    /**
     * Until the service reports installed, purchase and restore do nothing.
     */
    public final void install(MainGame main) {

        Intrinsics.checkNotNullParameter(main, "main");

        this.installing = true;
        // Every enum constant is registered with the service, INVALID included.
        ProductRegistry products = new ProductRegistry();
        for (InAppItem item : InAppItem.values()) {
            products.add(new Product().setProductType(item.getProductType()).setSku(item.getSku()));
        }
        PurchaseListener listener = new PurchaseListener() {

            @Override
            public void onPurchased(Purchase transaction) {
                Intrinsics.checkNotNullParameter(transaction, "transaction");

                PromoManager promo = PromoManager.this;
                String identifier = transaction.getIdentifier();
                Intrinsics.checkNotNullExpressionValue(identifier, "transaction.identifier");
                InAppItem item = promo.findItem(identifier);
                promo.handlePurchase(main, item, false);
            }


            @Override
            public void onPurchaseError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                main.reportError(e);
                // A null exception message is replaced by the text null before it is logged.
                main.logGameEvent(AnalyticsEvent.IAP_PURCHASE_ERROR, "reason", e.getMessage() == null ? "null" : e.getMessage());
                if (!AppConfig.adManager.isLive()) {
                    Gdx.app.log("HandlePurchase Error", e.getMessage());
                }
            }

            @Override
            public void onSetupError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                main.reportError(e);
                main.logGameEvent(AnalyticsEvent.IAP_INSTALL_ERROR, "reason", e.getMessage() == null ? "null" : e.getMessage());
                if (!AppConfig.adManager.isLive()) {
                    Gdx.app.log("handleInstallError ", e.getMessage());
                }
            }


            @Override
            public void onPurchasesRestored(Purchase[] transactions) {
                Intrinsics.checkNotNullParameter(transactions, "transactions");
                // The flag is set before any transaction is handled, so it is set even for an
                // empty array. This stops onSetupComplete from requesting another restore while
                // the flag remains set.
                main.getPrefs().setRestoredPurchases(true);
                for (Purchase purchase : transactions) {
                    String identifier = purchase.getIdentifier();
                    Intrinsics.checkNotNullExpressionValue(identifier, "transactions[i].identifier");
                    InAppItem inAppItem = findItem(identifier);
                    PromoManager.this.handlePurchase(main, inAppItem, true);
                }
            }

            @Override
            public void onSetupComplete() {
                // Items with no information, or with the UNAVAILABLE marker, are flagged not
                // purchasable and keep their current price label. The others receive the formatted
                // store price.
                for (InAppItem inAppItem : InAppItem.values()) {
                    ProductInformation information = PromoManager.this.getPurchaseManager().getInformation(inAppItem.getSku());

                    if (information == null || Intrinsics.areEqual(information, ProductInformation.UNAVAILABLE)) {
                        inAppItem.setPurchased(false);
                    } else {
                        inAppItem.setPrice(PromoManager.this.getPrice(information));
                        inAppItem.setPurchased(true);
                    }
                }
                // Automatic restore runs only off iOS and only while the restored flag is unset.
                // Because onRestoreError does not set the flag, a failed restore is attempted
                // again on the next setup.
                if (Gdx.app.getType() != Application.ApplicationType.iOS && !main.getPrefs().hasRestoredPurchases()) {
                    PromoManager.this.getPurchaseManager().purchaseRestore();
                }
            }

            @Override
            public void onRestoreError(Throwable e) {
                Intrinsics.checkNotNullParameter(e, "e");
                main.reportError(e);
                main.logGameEvent(AnalyticsEvent.IAP_RESTORE_ERROR, "reason", e.getMessage() == null ? "null" : e.getMessage());
                if (!AppConfig.adManager.isLive()) {
                    Gdx.app.log("Error during restore:", e.getMessage());
                }
            }

            @Override
            public void onDisconnected() {
                // Shown whenever the billing service reports a disconnect.
                main.showMessage("Purchase cancelled.");
            }

        };

        // All results arrive later through the listener callbacks above.
        this.purchaseManager.install(listener, products, true);
    }


    /**
     * A purchase requested before the service is installed is ignored without any message.
     * Otherwise the outcome comes back through onPurchased or onPurchaseError.
     */
    public final void purchase(InAppItem inAppItem) {
        Intrinsics.checkNotNullParameter(inAppItem, "inAppItem");
        if (this.purchaseManager.installed()) {
            this.purchaseManager.purchase(inAppItem.getSku());
        }
    }


    /**
     * Restored purchases come back through onPurchasesRestored, which handles each one with
     * restored set to true.
     */
    public final void restore() {
        if (this.purchaseManager.installed()) {
            this.purchaseManager.purchaseRestore();
        }
    }


    public final BillingService getPurchaseManager() {
        return this.purchaseManager;
    }

}
