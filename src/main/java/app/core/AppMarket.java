/*
 * Lists app markets, each paired with the package name of its store app; markets from GET_JAR on
 * hold an empty string.
 */
package app.core;

public enum AppMarket {
    PLAY_STORE  ("com.android.vending"),
    AMAZON      ("com.amazon.venezia"),
    SAMSUNG     ("com.sec.android.app.samsungapps"),
    SLIDE_ME    ("com.slideme.sam.manager"),
    GET_JAR     (""),
    OPERA       (""),
    UP_TO_DOWN  (""),
    MOBANGO     (""),
    APTOIDE     (""),
    APP_STORE   ("");

    private final String packageName;

    AppMarket(String packageName) {

        this.packageName = packageName;

    }

    /**
     * Returns the package name given to the constructor, which is empty for the last six markets.
     */
    public final String getPackageName() {

        return packageName;

    }
}
