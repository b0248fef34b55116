package app.core;

/**
 * The ad environment: TEST uses the sample ad units, LIVE and LIVE_TEST the live ones.
 */
public enum EnvironmentType {
    TEST("test"),
    LIVE("live"),
    /**
     * The value strings are lowercase and use an underscore. isAdLive treats this one as live.
     */
    LIVE_TEST("live_test");

    private final String value;

    EnvironmentType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
