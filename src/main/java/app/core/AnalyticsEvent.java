package app.core;

/**
 * Constants for analytics logging. Adding new ones at the end keeps existing ordinal values.
 * Inserting or reordering shifts the ordinal of every constant that follows.
 */
public enum AnalyticsEvent {

    MORE_GAMES_CLICKED,

    // General

    SHARE_CLICKED,
    RATE_GAME_CLICKED,

    // Ads

    BANNER_FAIL_TO_LOAD,
    NATIVE_FAIL_TO_LOAD,
    INTERSTITIAL_FAIL_TO_LOAD,
    INTERSTITIAL_FAIL_TO_SHOW,
    REWARD_VIDEO_FAIL_TO_LOAD,
    REWARD_VIDEO_FAIL_TO_SHOW,

    // Reward

    DAILY_HINT_REWARDED,

    // Policy

    PRIVACY_POLICY_AGREED,
    PRIVACY_POLICY_REVIEWED,
    REVIEW_POLICY_EXCEPTION,

    // More Games

    GRADIENT_CLICKED,
    GAME_LAUNCHED,
    APP_NOT_FOUND,

    // Levels

    LEVEL_START,
    LEVEL_END,

    SHOW_LEADER_BOARD,

    //MARK:- Ad frame work

    TARGET_ADS,
    INITIALIZE_ADS,
    AGE_CONTINUE,
    CONSENT_CONTINUE,
    CONSENT_INFO_FAIL_TO_UPDATE,
    CONSENT_FORM_LOAD_ERROR,
    CONSENT_FORM_RESPONSE,
    CONSENT_FORM_DISMISS_ERROR,

    MAIL_COMPOSER_OPENED,
    SOCIAL_PAGE_OPENED,

    ABOUT_SCREEN_PRIVACY_CLICKED,
    ABOUT_SCREEN_WEBSITE_CLICKED,
    ABOUT_SCREEN_RATE_CLICKED,

    FAILED_TO_SAVE_NATIVE_ICON,

    IN_HOUSE_AD_CLICKED,

    //MARK:- In app purchase

    PURCHASE_SUCCESS,
    PURCHASE_RESTORE,

    //MARK:- Ad status

    AD_STATUS,

    //MARK:- Install referrer
    INSTALL_REFERRER,

    //MARK:- IAP Errors

    IAP_INSTALL_ERROR,
    IAP_PURCHASE_ERROR,
    IAP_RESTORE_ERROR,

    //MARK:- Remote config
    REMOTE_CONFIG_FETCH_ACTIVATE_ERROR,

    UPDATE_NOW_CLICKED,
    UPDATE_NOT_NOW_CLICKED

}
