/*
 * Identifiers for localized strings. Each constant's key is the property name that TextLocalizer
 * looks up in the I18NBundle, so changing a key string needs the same change in the bundle files.
 */
package app.game;

public enum TextKey {
    GAME_NAME("game_name"),
    GAME_TAG("game_tag"),
    PLAY("play"),
    SETTINGS("settings"),
    SHARE("share"),
    MORE("more_games"),
    BACK("back"),
    SOUND("sound"),
    BACKGROUND("background"),
    GRADIENT("gradient"),
    GRID_COLOR("grid_color"),
    QUOTES("quotes"),
    GOT_IT("got_it"),
    WANT_TO_EXIT("wanttoexit"),
    NO("no"),
    YES("yes"),
    AWESOME("awesome"),
    WELL_DONE("well_done"),
    FANTASTIC("fantastic"),
    COOL("cool"),
    GREAT("great"),
    TREMENDOUS("tremendous"),
    IMPRESSIVE("impressive"),
    SUPERB("superb"),
    UNBELIEVABLE("unbelievable"),
    RATE("rate"),
    NEXT("next"),
    OK("ok"),
    ADD_MORE_LEVEL_SOON("add_more_level_soon"),
    YOU_ARE_DOING_GREAT("you_are_doing_great"),
    PRIVACY_POLICY("privacy_policy"),
    CONSENT_DIALOG_TEXT("consent_dialog_text"),
    REVIEW("review"),
    AGREE("agree"),

    NO_HINT_AVAILABLE("no_hint_available"),
    OKAY("okay"),
    LATER("later"),
    NO_HINT_AVAILABLE1("no_hint_available1"),
    WATCH_VIDEO_AND_EARN_HINT("watch_video_and_earn_hint"),
    USE_A_HINT("use_a_hint"),
    HINT_APPLIED_USE_THEM("hint_applied_use_them"),
    WANT_TO_QUIT_GAME("wanttoquitgame");

    /**
     * Constant names and key strings differ in places, for example MORE uses more_games, so bundle
     * entries must be matched by the key string.
     */
    private final String key;

    TextKey(String key) {
        this.key = key;
    }

    public final String getKey() {
        return this.key;
    }
}
