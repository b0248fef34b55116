package app.puzzle;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

import app.graphics.AssetTexture;

import kotlin.jvm.internal.Intrinsics;

/**
 * Image used as the visible match laid over a stick.
 */
public final class DragPreview extends Image {

    public DragPreview(AssetTexture texture) {
        super(texture);
        Intrinsics.checkNotNullParameter(texture, "texture");
    }
}
