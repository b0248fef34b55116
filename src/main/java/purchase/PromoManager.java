package purchase;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import billing.BillingService;
import billing.ProductInformation;
import billing.ProductOffer;
import billing.ProductRegistry;
import billing.Purchase;
import billing.PurchaseListener;
import app.core.AnalyticsEvent;
import app.game.AppConfig;
import app.game.MainGame;
import util.Checks;

public final class PromoManager {
    private final BillingService purchaseManager;
    private boolean installing;
    private final String tag;


    public PromoManager(BillingService purchaseManager) {

        Checks.checkParameter(purchaseManager, "purchaseManager");

        this.purchaseManager = purchaseManager;
        this.tag = PromoManager.class.getSimpleName();
    }

    public final String getPrice(ProductInformation information) {
        String str;

        Checks.checkParameter(information, "information");
        switch (AppConfig.store) {
            case PLAY_STORE:
            case APP_STORE:
                str = information.getLocalPricing() + " " + information.getCurrency();
                break;
            case AMAZON:
                str = information.getLocalPricing();
                Checks.checkValue(str, "information.localPricing");
                break;
            default:
                str = information.getLocalPricing();
                Checks.checkValue(str, "information.localPricing");
                break;
        }

        return str;
    }

    public final InAppItem findItem(String identifier) {
        Checks.checkParameter(identifier, "identifier");

        for (InAppItem inAppItem : InAppItem.values()) {
            if (Checks.isEqual(inAppItem.getSku(), identifier)) {
                return inAppItem;
            }
        }
        return InAppItem.INVALID;
    }


    public final void handlePurchase(MainGame main, InAppItem inAppItem, boolean restored) {
        Checks.checkParameter(main, "main");
        Checks.checkParameter(inAppItem, "inAppItem");

        if (!AppConfig.adManager.isLoggingDisabled()) {
            Gdx.app.log(this.tag, "handlePurchase " + inAppItem.getSku());
        }

        if (inAppItem != InAppItem.INVALID) {
            if (restored) {
                main.logGameEvent(AnalyticsEvent.PURCHASE_RESTORE, "identifier", inAppItem.getSku());
            } else {
                main.logGameEvent(AnalyticsEvent.PURCHASE_SUCCESS, "identifier", inAppItem.getSku());
            }
        }
        switch (inAppItem) {
            case REMOVE_ADS:
                main.acceptConsent();
                inAppItem.setConsumed(true);
                main.getSettingsScreen().getContent().refresh();
                if (restored) {
                    main.logMessage("Purchase restored successfully.");
                    return;
                } else {
                    main.logMessage("Successfully purchased.");
                    return;
                }

            default:
            case INVALID:
        }
    }


    public final void install(MainGame main) {

        Checks.checkParameter(main, "main");

        this.installing = true;
        ProductRegistry products = new ProductRegistry();
        for (InAppItem item : InAppItem.values()) {
            products.add(new ProductOffer().setProductType(item.getProductType()).setSku(item.getSku()));
        }
        PurchaseListener listener = new PurchaseListener() {

            @Override
            public void onPurchased(Purchase transaction) {
                Checks.checkParameter(transaction, "transaction");

                PromoManager promo = PromoManager.this;
                String identifier = transaction.getIdentifier();
                Checks.checkValue(identifier, "transaction.identifier");
                InAppItem item = promo.findItem(identifier);
                promo.handlePurchase(main, item, false);
            }


            @Override
            public void onPurchaseError(Throwable e) {
                Checks.checkParameter(e, "e");
                main.reportError(e);
                main.logGameEvent(AnalyticsEvent.IAP_PURCHASE_ERROR, "reason", e.getMessage() == null ? "null" : e.getMessage());
                if (!AppConfig.adManager.isLoggingDisabled()) {
                    Gdx.app.log("HandlePurchase Error", e.getMessage());
                }
            }

            @Override
            public void onSetupError(Throwable e) {
                Checks.checkParameter(e, "e");
                main.reportError(e);
                main.logGameEvent(AnalyticsEvent.IAP_INSTALL_ERROR, "reason", e.getMessage() == null ? "null" : e.getMessage());
                if (!AppConfig.adManager.isLoggingDisabled()) {
                    Gdx.app.log("handleInstallError ", e.getMessage());
                }
            }


            @Override
            public void onPurchasesRestored(Purchase[] transactions) {
                Checks.checkParameter(transactions, "transactions");
                for (Purchase purchase : transactions) {
                    String identifier = purchase.getIdentifier();
                    Checks.checkValue(identifier, "transactions[i].identifier");
                    InAppItem inAppItem = findItem(identifier);
                    PromoManager.this.handlePurchase(main, inAppItem, true);
                }
            }

            @Override
            public void onSetupComplete() {
                for (InAppItem inAppItem : InAppItem.values()) {
                    ProductInformation information = PromoManager.this.getPurchaseManager().getInformation(inAppItem.getSku());

                    if (information == null || Checks.isEqual(information, ProductInformation.UNAVAILABLE)) {
                        inAppItem.setPurchased(false);
                    } else {
                        inAppItem.setPrice(PromoManager.this.getPrice(information));
                        inAppItem.setPurchased(true);
                    }
                }
                if (Gdx.app.getType() != Application.ApplicationType.iOS && !main.getPrefs().hasRestoredPurchases()) {
                    PromoManager.this.getPurchaseManager().purchaseRestore();
                }
            }

            @Override
            public void onRestoreError(Throwable e) {
                Checks.checkParameter(e, "e");
                main.reportError(e);
                main.logGameEvent(AnalyticsEvent.IAP_RESTORE_ERROR, "reason", e.getMessage() == null ? "null" : e.getMessage());
                if (!AppConfig.adManager.isLoggingDisabled()) {
                    Gdx.app.log("Error during restore:", e.getMessage());
                }
            }

            @Override
            public void onDisconnected() {
                main.logMessage("Purchase cancelled.");
            }

        };

        this.purchaseManager.install(listener, products, true);
    }


    public final void purchase(InAppItem inAppItem) {
        Checks.checkParameter(inAppItem, "inAppItem");
        if (this.purchaseManager.installed()) {
            this.purchaseManager.purchase(inAppItem.getSku());
        }
    }


    public final void restore() {
        if (this.purchaseManager.installed()) {
            this.purchaseManager.purchaseRestore();
        }
    }


    public final BillingService getPurchaseManager() {
        return this.purchaseManager;
    }

}
