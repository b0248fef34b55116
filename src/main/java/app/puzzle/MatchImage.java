/*
 * An image of a match that Stick places over its slot and shows while the slot is active.
 */
package app.puzzle;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.graphics.Texture;

import kotlin.jvm.internal.Intrinsics;

public final class MatchImage extends Image {

    public MatchImage(Texture texture) {
        super(texture);
        Intrinsics.checkNotNullParameter(texture, "texture");
    }
}
