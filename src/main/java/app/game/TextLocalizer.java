/*
 * Turns a TextKey into display text by looking up its key string in an I18NBundle, which MainGame
 * builds from the assets' bundle in initScreens.
 */
package app.game;

import com.badlogic.gdx.utils.I18NBundle;

import kotlin.jvm.internal.Intrinsics;

public final class TextLocalizer {
    private final I18NBundle bundle;

    public TextLocalizer(I18NBundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        this.bundle = bundle;
    }

    public final String localize(TextKey key) {
        Intrinsics.checkNotNullParameter(key, "sc");
        String text = bundle.get(key.getKey());
        Intrinsics.checkNotNullExpressionValue(text, "bundle.get(sc.fileString)");
        return text;
    }
}
