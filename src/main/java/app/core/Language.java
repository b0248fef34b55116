/*
 * Lists the supported languages, each pairing a two-letter code with the language's name in that
 * language.
 */
package app.core;

public enum Language {

    ENGLISH("en", "English"),
    GERMAN("de", "Deutsch"),
    SPANISH("es", "Español"),
    FRENCH("fr", "Français"),
    PORTUGUESE("pt", "Português");

    private final String code;
    private final String displayName;

    Language(String code, String displayName) {

        this.code = code;
        this.displayName = displayName;

    }

    /**
     * Returns the two-letter code, e.g. "de" for GERMAN.
     */
    public final String getCode() {

        return code;

    }
}
