package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers that build store links, return fixed platform hash lists and check ad status.
 */
public final class StoreUtils {

    /**
     * Returns the store links for a given app market.
     *
     * @param appMarket The app market for which to build the links.
     * @param developerInfo The developer information.
     * @param storeAppInstalled Whether the store app is installed; true selects the in-store links
     *                          instead of the web links.
     * @param packageName The package name of the app.
     * @return The store links as a {@code LinkSet} object.
     */
    public static final LinkSet buildStoreLinks(AppMarket appMarket, DeveloperInfo developerInfo, boolean storeAppInstalled, String packageName) {
        // These checks throw on a null argument before any URL is built. The appMarket check also
        // stops the switch from throwing on a null market.
        Intrinsics.checkNotNullParameter(appMarket, "appMarket");
        Intrinsics.checkNotNullParameter(developerInfo, "developerInfo");
        Intrinsics.checkNotNullParameter(packageName, "packageName");

        String moreGamesUrl;
        String rateUrl;
        String shareUrl;

        // Every branch assigns all three URLs, so each one is definitely set before the LinkSet is
        // constructed.
        switch (appMarket) {
            case AMAZON:
                // When storeAppInstalled is true, moreGamesUrl and rateUrl use the store's app
                // scheme and shareUrl is an http page. When it is false, rateUrl and shareUrl are
                // the same URL.
                if (storeAppInstalled) {
                    // Ids and the package name are concatenated as they are, without encoding. A
                    // null id is written into the link as the text "null".
                    moreGamesUrl = "amzn://apps/android?p=" + developerInfo.getAmazonDeveloperId() + "&showAll=1";
                    rateUrl = "amzn://apps/android?p=" + packageName;
                    shareUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
                } else {
                    moreGamesUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + developerInfo.getAmazonDeveloperId() + "&showAll=1";
                    rateUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
                    shareUrl = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName;
                }
                break;

            // Unlike the fallback branch, the installed case here gives rateUrl the store's app
            // scheme rather than a web page.
            case PLAY_STORE:
                if (storeAppInstalled) {
                    // The pub: search lists every app from the id that getPlayStoreDeveloperId
                    // returns. The false branch links to the developer web page instead.
                    moreGamesUrl = "market://search?q=pub:" + developerInfo.getPlayStoreDeveloperId();
                    rateUrl = "market://details?id=" + packageName;
                    shareUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                } else {
                    moreGamesUrl = "https://play.google.com/store/apps/developer?id=" + developerInfo.getPlayStoreDeveloperId();
                    rateUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                    shareUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                }
                break;

            // When storeAppInstalled is false, rateUrl and shareUrl are the same URL.
            case SAMSUNG:
                if (storeAppInstalled) {
                    moreGamesUrl = "samsungapps://SellerDetail/" + developerInfo.getSamsungSellerId();
                    rateUrl = "samsungapps://ProductDetail/" + packageName;
                    shareUrl = "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName;
                } else {
                    moreGamesUrl = "http://www.samsungapps.com/appquery/sellerProductList.as?SellerID=" + developerInfo.getSamsungSellerId();
                    rateUrl = "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName;
                    shareUrl = "http://apps.samsung.com/appquery/appDetail.as?appId=" + packageName;
                }
                break;

            // SLIDE_ME reads getSlideMeDeveloperName, not a numeric id, for both moreGamesUrl
            // forms.
            case SLIDE_ME:
                if (storeAppInstalled) {
                    moreGamesUrl = "sam://search?q=pub:" + developerInfo.getSlideMeDeveloperName();
                    rateUrl = "sam://details?id=" + packageName;
                    shareUrl = "http://slideme.org/app/" + packageName;
                } else {
                    moreGamesUrl = "http://slideme.org/user/" + developerInfo.getSlideMeDeveloperName();
                    rateUrl = "http://slideme.org/app/" + packageName;
                    shareUrl = "http://slideme.org/app/" + packageName;
                }
                break;

            // These markets, and any constant added later (through default), fall back to Play
            // Store links.
            case GET_JAR:
            case OPERA:
            case UP_TO_DOWN:
            case MOBANGO:
            case APTOIDE:
            case APP_STORE:
            default:
                if (storeAppInstalled) {
                    moreGamesUrl = "market://search?q=pub:" + developerInfo.getPlayStoreDeveloperId();
                    // Even with a store app installed, this branch rates through the web page, so
                    // rateUrl and shareUrl are equal in both cases.
                    rateUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                    shareUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                } else {
                    // This is the only branch that reads getDefaultStoreUrl. Its value is passed
                    // through unchanged as moreGamesUrl.
                    moreGamesUrl = developerInfo.getDefaultStoreUrl();
                    rateUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                    shareUrl = "https://play.google.com/store/apps/details?id=" + packageName;
                }
                break;
        }

        return new LinkSet(moreGamesUrl, rateUrl, shareUrl);
    }

    /**
     * Returns the fixed hash ids for the given platform name.
     *
     * @param platform "Android" or "iOS"; any other value gives an empty array.
     * @return An array of hash ids.
     */
    public static final String[] getPlatformHashes(String platform) {
        // Matching is exact and case-sensitive, so "android" or "IOS" returns the empty array.
        Intrinsics.checkNotNullParameter(platform, "platform");

        // The Android list has fourteen ids and the iOS list has five. The last Android entry has
        // a different form from the others.
        if (Intrinsics.areEqual(platform, "Android")) {
            // A new array is built on every call, so a caller can change the result without
            // affecting later calls.
            return new String[]{
                "59FD3C52635ADE67113EE7118D7BEDAC",
                "C394D9B7EEDB384DF12AB5118FF813C6",
                "66B3C13A044E1CFB3935BF893B0E2D91",
                "44C9F73C3B953ECA90D8D15943C0E3BD",
                "0ECAABB7A14280E7535E6A429AE0ADB9",
                "B3EEABB8EE11C2BE770B684D95219ECB",
                "D754FC4F8234B96E0E590576CDB93D37",
                "EBC07505CE15B9939704BB074178138D",
                "51AEB44D8DD992AA73CCF81C7CC2F5AF",
                "166A0FCB677C7A5CED63FEF2C5B178EE",
                "A16C399EF132010BED937E56E9D7685A",
                "1802648D3C5F15DC1A253B39DC9F3861",
                "E3AB0CE1EF1FEACFB4FCD8B4C2CB9448",
                "6c26f9b8-60b6-4437-940d-320d1a496458"
            };
        } else if (Intrinsics.areEqual(platform, "iOS")) {
            return new String[]{
                "62c8f092f2621d633fc0ee66d6033111",
                "2029a0967078a26b6ab64fd2588bd84b",
                "8037eeb609703dd51ea733b8163c1442",
                "386087e80c7583f6a56606e15b98ded6",
                "DF22D6C0172741EFAAB19EE73D26D480"
            };
        } else {
            // A new empty array is returned on each call, the same as the non-empty cases.
            return new String[0];
        }
    }

    /**
     * Checks if the ad environment is live.
     *
     * @param environment The ad environment to check.
     * @return True if the environment is LIVE or LIVE_TEST, false otherwise.
     */
    public static final boolean isAdLive(EnvironmentType environment) {
        // The check throws on a null environment, so the comparison below never sees null.
        Intrinsics.checkNotNullParameter(environment, "adStatus");
        // LIVE_TEST also counts as live. Every other EnvironmentType value returns false.
        return environment == EnvironmentType.LIVE || environment == EnvironmentType.LIVE_TEST;
    }
	
}
