/*
 * Draws a thin horizontal bar as two stretched copies of one texture: a grey back across the full
 * width, with a fill over it in proportion to the progress. setProgress eases the shown value
 * towards its target instead of jumping to it.
 */
package app.puzzle;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FlatProgressBar extends Actor {

    private final Texture texture;

    private final Color backColor;

    private final Color fillColor;

    private float progress;

    public FlatProgressBar(Texture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        this.texture = texture;
        var back = Color.valueOf("#cccccc");
        Intrinsics.checkNotNullExpressionValue(back, "valueOf(\"#cccccc\")");
        backColor = back;
        var fill = Color.valueOf("#009783");
        Intrinsics.checkNotNullExpressionValue(fill, "valueOf(\"#009783\")");
        fillColor = fill;
        progress = 0.0f;
        setSize(300.0f, 5.0f);
        setPosition(100.0f, 100.0f);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Intrinsics.checkNotNullParameter(batch, "batch");
        super.draw(batch, parentAlpha);
        batch.setColor(backColor);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        batch.setColor(fillColor);
        // The fill width scales with progress, so a progress of 0.5 fills 150 of the 300 units.
        batch.draw(texture, getX(), getY(), getWidth() * progress, getHeight());
    }

    // moves the shown progress a step towards the given value
    public final void setProgress(float progress) {
        // Each call covers 10% of the remaining distance; starting from 0 with a target of 1, the
        // value goes 0.1, then 0.19. Reaching the target needs repeated calls, for example one per
        // frame.
        this.progress = MathUtils.lerp(this.progress, progress, 0.1f);
    }
}
