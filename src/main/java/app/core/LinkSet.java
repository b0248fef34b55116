package app.core;

/**
 * The store links of one market: the developer's page, the game's rate page and its shared page.
 */
public final class LinkSet {
    private final String moreGamesUrl;
    private final String rateUrl;
    private final String shareUrl;

    /**
     * No argument is checked here, so any of the three URLs can be null, such as a null default
     * store URL.
     */
    public LinkSet(String moreGamesUrl, String rateUrl, String shareUrl) {
        this.moreGamesUrl = moreGamesUrl;
        this.rateUrl = rateUrl;
        this.shareUrl = shareUrl;
    }

    public final String getMoreGamesUrl() {
        return moreGamesUrl;
    }

    public final String getRateUrl() {
        return rateUrl;
    }

    public final String getShareUrl() {
        return shareUrl;
    }
}
