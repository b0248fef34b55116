/*
 * Names three environments, each holding a lowercase string value.
 */
package app.core;

public enum Environment {

    TEST("test"),
    STAGE("stage"),
    PROD("prod");

    private final String value;

    Environment(String value) {

        this.value = value;

    }

}
