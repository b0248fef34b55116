package app.view;

import com.badlogic.gdx.utils.viewport.ExtendViewport;

/**
 * Keeps at least the given world size visible and extends the world to fill the screen.
 */
public final class GameViewport extends ExtendViewport {
    public GameViewport(float minWorldWidth, float minWorldHeight) {
        // Sizes are world units; the world never shrinks below them.
        super(minWorldWidth, minWorldHeight);
    }
}
