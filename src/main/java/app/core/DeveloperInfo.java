/*
 * Keeps one fixed set of the developer's names, identifiers, links, contact address and social
 * accounts as the only constant of an enum, so every reader shares the same values. The
 * constructor stores the constant's thirteen arguments, and the getters hand them out unchanged.
 */
package app.core;

import java.util.Arrays;
import java.util.List;

/**
 * The developer's details that links, the about screen and the store code read.
 */
public enum DeveloperInfo {
    /**
     * The arguments are matched to the constructor by position. All but the last are Strings, so
     * two swapped values still compile and only show up as wrong links or ids when the app runs.
     */
    FEW_ARGS(
            "calrator",
            "Examplesoft",
            "example.com",
            "https://www.example.com",
            "https://www.example.com/privacy",
            "https://www.example.com/policy",
            "https://www.example.com/games",
            "feedback@example.com",
            "EXAMPLESOFT",
            "Examplesoft",
            "examplesoft",
            "examplesoft",
            Arrays.asList(
                    new SocialId("https://www.example.com/facebook", "100000000000001", SocialNetwork.FACEBOOK, "examplesoft"),
                    new SocialId("https://www.example.com/twitter", "100000000000002", SocialNetwork.TWITTER, "examplesoft"),
                    new SocialId("https://www.example.com/instagram", "100000000000003", SocialNetwork.INSTAGRAM, "examplesoft")));

    private final String appPackage;
    private final String authorName;
    private final String authorInfo;
    private final String websiteUrl;
    private final String privacyUrl;
    private final String policyUrl;
    private final String defaultStoreUrl;
    private final String feedbackEmail;
    private final String amazonDeveloperId;
    private final String playStoreDeveloperId;
    private final String samsungSellerId;
    private final String slideMeDeveloperName;
    /**
     * The list is built with Arrays.asList, so its size is fixed: add or remove throws
     * UnsupportedOperationException, while set replaces an entry in place.
     */
    private final List<SocialId> socials;

    /**
     * Enum constructors are private, so FEW_ARGS is the only instance there can be.
     */
    DeveloperInfo(String appPackage, String authorName, String authorInfo, String websiteUrl, String privacyUrl, String policyUrl,
               String defaultStoreUrl, String feedbackEmail, String amazonDeveloperId, String playStoreDeveloperId,
               String samsungSellerId, String slideMeDeveloperName, List<SocialId> socials) {
        this.appPackage = appPackage;
        this.authorName = authorName;
        this.authorInfo = authorInfo;
        this.websiteUrl = websiteUrl;
        this.privacyUrl = privacyUrl;
        this.policyUrl = policyUrl;
        this.defaultStoreUrl = defaultStoreUrl;
        this.feedbackEmail = feedbackEmail;
        this.amazonDeveloperId = amazonDeveloperId;
        this.playStoreDeveloperId = playStoreDeveloperId;
        this.samsungSellerId = samsungSellerId;
        this.slideMeDeveloperName = slideMeDeveloperName;
        this.socials = socials;
    }

    public final String getAppPackage() {
        return appPackage;
    }

    public final String getAuthorName() {
        return authorName;
    }

    public final String getAuthorInfo() {
        return authorInfo;
    }

    public final String getWebsiteUrl() {
        return websiteUrl;
    }

    public final String getPrivacyUrl() {
        return privacyUrl;
    }

    public final String getPolicyUrl() {
        return policyUrl;
    }

    public final String getDefaultStoreUrl() {
        return defaultStoreUrl;
    }

    public final String getFeedbackEmail() {
        return feedbackEmail;
    }

    public final String getAmazonDeveloperId() {
        return amazonDeveloperId;
    }

    public final String getPlayStoreDeveloperId() {
        return playStoreDeveloperId;
    }

    public final String getSamsungSellerId() {
        return samsungSellerId;
    }

    public final String getSlideMeDeveloperName() {
        return slideMeDeveloperName;
    }

    /**
     * Hands out the stored list itself, so a set call by one caller changes the socials that every
     * other reader sees.
     */
    public final List<SocialId> getSocials() {
        return socials;
    }
}
