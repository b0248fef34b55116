/*
 * A square scene2d actor that draws an ad icon between a background and a frame from the game
 * atlas, and reports clicks to a callback from its owner. It starts hidden and becomes visible
 * only through show, which also stores the icon and notifies each ShowListener. hide clears
 * visibility and the icon flag again. A forever action makes it wiggle around its centre.
 */
package nativeads;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.MainGame;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class Logo extends Actor {
    private final MainGame main;
    private boolean iconShown;
    private AdProvider provider;
    private final float size;
    private final TextureRegion backgroundRegion;
    private final TextureRegion frameRegion;
    private final List<ShowListener> listeners;
    private TextureRegion iconRegion;

    public Logo(
            MainGame main,
            Function1<? super Logo, Unit> clicked,
            AdProvider provider,
            float size) {
        this.main = main;
        this.provider = provider;
        this.size = size;
        this.backgroundRegion = this.main.getAssets().getAtlas().findRegion("native_ad_bg");
        this.frameRegion = this.main.getAssets().getAtlas().findRegion("native_ad_frame");
        this.listeners = new ArrayList<>();
        this.setSize(size, size);
        // The origin sits at the centre, so rotation and the icon's 0.85 scale pivot on the
        // middle. For example, size 100 gives origin (50, 50) and an 85-pixel icon centred in the
        // frame.
        this.setOrigin(size / 2.0F, size / 2);

        // Each cycle waits 3 seconds, then rotates by +15, −30, +30, −30 and +15 degrees over 0.4
        // seconds. The net turn is 0, so the angle never drifts.
        this.addAction(Actions.forever(Actions.sequence(Actions.delay(3.0F), Actions.rotateBy(15.0F, 0.05F), Actions.rotateBy(-30.0F, 0.1F), Actions.rotateBy(30.0F, 0.1F), Actions.rotateBy(-30.0F, 0.1F), Actions.rotateBy(15.0F, 0.05F))));
        this.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The owner's callback runs before ClickListener's own click handling.
                clicked.invoke(Logo.this);
                super.clicked(event, x, y);
            }
        });
        this.setVisible(false);
    }

    public final void hide() {
        this.iconShown = false;
        this.setVisible(false);
    }

    public final void setProvider(AdProvider provider) {
        this.provider = provider;
    }

    /**
     * Listeners are called after the flag, visibility and region are set, so they see the logo
     * already showing its icon.
     */
    public final void show(TextureRegion textureRegion) {
        this.iconShown = true;
        this.setVisible(true);
        this.iconRegion = textureRegion;

        for (ShowListener listener : listeners) {
            listener.onShown();
        }

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The draw order is background, icon, frame, so the frame overlays the icon's edges.
        batch.draw(this.backgroundRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
        // iconRegion is unset until show has run, and this flag keeps it from being drawn before
        // then.
        if (this.iconShown) {
            // The icon itself is drawn slightly smaller, inside the frame
            batch.draw(this.iconRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX() * 0.85F, this.getScaleY() * 0.85F, this.getRotation());
        }

        batch.draw(this.frameRegion, this.getX(), this.getY(), this.getOriginX(), this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX(), this.getScaleY(), this.getRotation());
    }

    public final AdProvider getProvider() {
        return this.provider;
    }
}
