package app.puzzle;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.graphics.Texture;

import kotlin.jvm.internal.Intrinsics;

/**
 * Image used as the visible match laid over a stick.
 */
public final class DragPreview extends Image {

    public DragPreview(Texture texture) {
        super(texture);
        Intrinsics.checkNotNullParameter(texture, "texture");
    }
}
