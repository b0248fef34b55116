/*
 * A board slot image that records whether it holds a match and owns the match image drawn over it.
 * createMatch copies the slot's geometry into a new MatchImage, and setMatch stores it. setMatch
 * must be called before getMatch, activate or deactivate, or getMatch throws. activate and
 * deactivate change the flag and the match's visibility together, while setActive changes only the
 * flag.
 */
package app.puzzle;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.graphics.Texture;

import kotlin.jvm.internal.Intrinsics;

public final class Stick extends Image {

    public MatchImage match;

    private boolean active;

    public Stick(Texture texture) {
        super(texture);
        Intrinsics.checkNotNullParameter(texture, "texture");
    }

    public final MatchImage createMatch(Texture texture) {
        Intrinsics.checkNotNullParameter(texture, "texture");
        var matchImage = new MatchImage(texture);
        matchImage.setPosition(getX(), getY());
        matchImage.setOrigin(getOriginX(), getOriginY());
        matchImage.setSize(getWidth(), getHeight());
        matchImage.setRotation(getRotation());
        matchImage.setScale(getScaleX(), getScaleY());
        // The match cannot be touched, so taps on it reach the stick underneath.
        matchImage.setTouchable(Touchable.disabled);
        return matchImage;
    }

    public final void deactivate() {
        active = false;
        getMatch().setVisible(false);
    }

    public final void setMatch(MatchImage matchImage) {
        Intrinsics.checkNotNullParameter(matchImage, "<set-?>");
        match = matchImage;
    }

    public final void activate() {
        active = true;
        getMatch().setVisible(true);
    }

    public final boolean isActive() {
        return active;
    }

    public final MatchImage getMatch() {
        MatchImage matchImage = match;
        if (matchImage != null) {
            return matchImage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("match");
        return null;
    }

    /**
     * Used while building a board. Unlike activate and deactivate, it leaves the match's
     * visibility alone.
     */
    public final void setActive(boolean active) {
        this.active = active;
    }
}
