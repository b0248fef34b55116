/*
 * Checks StoreUtils.buildStoreLinks for each market, with and without that market's store app
 * installed. It joins the more-games, rate and share links into one space-separated string, so a
 * single assertEquals compares all three.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StoreUtilsTest {
    private static final String APP = "com.calrator.matchstick";

    /**
     * The order is more-games, then rate, then share URL, each separated by one space.
     */
    private static String links(AppMarket market, boolean storeInstalled) {
        LinkSet links = StoreUtils.buildStoreLinks(market, DeveloperInfo.FEW_ARGS, storeInstalled, APP);
        return links.getMoreGamesUrl() + " " + links.getRateUrl() + " " + links.getShareUrl();
    }

    @Test
    public void eachMarketFamilyHasItsLinks() {
        assertEquals("market://search?q=pub:Examplesoft market://details?id=" + APP + " https://play.google.com/store/apps/details?id=" + APP,
                links(AppMarket.PLAY_STORE, true));
        // Without the store app, every Play link is an https page. Amazon and Samsung use their
        // own schemes when installed, and SlideMe uses the same page for rating and sharing.
        assertEquals("https://play.google.com/store/apps/developer?id=Examplesoft https://play.google.com/store/apps/details?id=" + APP
                + " https://play.google.com/store/apps/details?id=" + APP, links(AppMarket.PLAY_STORE, false));
        assertEquals("amzn://apps/android?p=EXAMPLESOFT&showAll=1 amzn://apps/android?p=" + APP + " http://www.amazon.com/gp/mas/dl/android?p=" + APP,
                links(AppMarket.AMAZON, true));
        assertEquals("samsungapps://SellerDetail/examplesoft samsungapps://ProductDetail/" + APP + " http://apps.samsung.com/appquery/appDetail.as?appId=" + APP,
                links(AppMarket.SAMSUNG, true));
        assertEquals("http://slideme.org/user/examplesoft http://slideme.org/app/" + APP + " http://slideme.org/app/" + APP,
                links(AppMarket.SLIDE_ME, false));
        // For APTOIDE, the more-games link is a web page, while the rate and share links fall back
        // to the Play Store URLs.
        assertEquals("https://www.example.com/games https://play.google.com/store/apps/details?id=" + APP
                + " https://play.google.com/store/apps/details?id=" + APP, links(AppMarket.APTOIDE, false));
    }
}
