/*
 * Shows a spinning loading bar on a white background while the consent step decides whether a
 * consent form appears before switchScreen moves on. With skipConsent set, show() requests the
 * form at once. Otherwise render() checks AppConfig.consentFlow every frame through
 * showConsentIfNeeded, which acts only once. A timer task forces DO_NOT_SHOW if nothing is decided
 * within 10 seconds. Both callback classes reach onConsentVisible, which hides the bar and stops
 * the timer.
 */
package pelnefen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;

import app.core.AnalyticsEvent;

import app.consent.ConsentFlow;

import kotlin.jvm.functions.Function0;

import app.game.AppConfig;
import app.game.MainGame;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;

import app.view.GameViewport;

public final class ConfirmScreen extends ScreenAdapter {
    private final MainGame main;
    private final Function0<Unit> switchScreen;
    private final boolean skipConsent;
    private final Stage stage;
    private final Image loadingBar;
    private final Timer timer;
    /**
     * Stays true until showConsentIfNeeded acts on a decided flow, so the form or the screen
     * switch happens at most once across frames.
     */
    private boolean consentPending;
    private Table rootTable;

    public ConfirmScreen(MainGame main, Function0<Unit> switchScreen, boolean skipConsent) {
        this.main = main;
        this.switchScreen = switchScreen;
        this.skipConsent = skipConsent;
        this.consentPending = true;
        this.stage = new Stage(new GameViewport(240f, 400f));
        // The skin is not loaded yet while the start-up gates run, so the bar comes from the atlas.
        this.loadingBar = new Image(main.getAssets().getAtlas().findRegion("loading_bar"));
        this.timer = Timer.instance();
    }

    public final MainGame getMain() {
        return this.main;
    }

    public final Timer getTimer() {
        return this.timer;
    }

    public static final void onConsentVisible(ConfirmScreen confirmScreen) {
        confirmScreen.hideLoadingBar();
    }

    /**
     * Timer.instance() is the shared libGDX timer, so clear() drops every task on it, including
     * the timeout from show().
     */
    private final void hideLoadingBar() {
        this.loadingBar.setVisible(false);
        this.timer.stop();
        this.timer.clear();
    }

    private final void showConsentIfNeeded() {
        // CHECK_CONSENT means the flow is still undecided, so nothing happens and the check
        // repeats on the next frame.
        if (AppConfig.consentFlow != ConsentFlow.CHECK_CONSENT && this.consentPending) {
            if (AppConfig.consentFlow == ConsentFlow.SHOW_CONSENT) {
                this.main.showConsentForm(this.switchScreen, new ConsentCallback(this));
            } else {
                // Any other flow, such as DO_NOT_SHOW set by the timeout, skips the form and
                // switches screens at once.
                this.main.logGameEvent(AnalyticsEvent.CONSENT_FORM_RESPONSE, "switchScreen", "Error");
                this.switchScreen.invoke();
            }
            this.consentPending = false;
        }
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.stage.draw();
        this.stage.act();
        // With skipConsent the form was already requested in show(), so the per-frame check is not
        // needed.
        if (!this.skipConsent) {
            showConsentIfNeeded();
        }
    }

    @Override
    public void resize(int width, int height) {
        // rootTable is created in show(), so resize relies on show() having run first.
        this.stage.getViewport().update(width, height, true);
        this.rootTable.clear();
        this.rootTable.add(this.loadingBar).width(64.0f).height(64.0f).row();
    }

    @Override
    public void show() {
        super.show();
        this.rootTable = new Table();
        this.rootTable.setFillParent(true);
        Sprite backgroundSprite = new Sprite(this.main.getAssets().getTexture());
        backgroundSprite.setColor(Color.WHITE);
        SpriteDrawable background = new SpriteDrawable(backgroundSprite);
        this.rootTable.setBackground(background);
        this.stage.addActor(this.rootTable);
        // The bar spins about its middle, one full turn every 4 seconds.
        this.loadingBar.setOrigin(Align.center);
        this.loadingBar.addAction(Actions.forever(Actions.rotateBy(-360.0f, 4.0f)));
        this.loadingBar.setPosition(this.stage.getWidth() / 2.0f, this.stage.getHeight() / 2.0f, Align.center);
        // Set before the consent step, which may already leave for the next screen.
        this.main.setBannersShown(false);
        Gdx.input.setInputProcessor(this.stage);
        if (this.skipConsent) {
            this.main.showConsentForm(this.switchScreen, new ConsentVisibleCallback(this));
        } else {
            showConsentIfNeeded();
            // Stops waiting for the consent form once the delay has passed.
            this.timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    // Nothing to stop once the screen has acted on a decided flow.
                    if (!ConfirmScreen.this.consentPending) return;
                    ConfirmScreen.this.getMain().logGameEvent(AnalyticsEvent.CONSENT_FORM_RESPONSE, "switchScreen", "Timer");
                    // The next render then takes the switching branch of showConsentIfNeeded and
                    // logs an "Error" response after this "Timer" one.
                    AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW;
                    // This also cancels the task's remaining repeat, scheduled one second later.
                    ConfirmScreen.this.getTimer().clear();
                }
            }, 10.0f, 1.0f, 1);
        }
    }

    // Default-argument constructor: skipConsent falls back to false when bit 4 of the mask is set.
    public ConfirmScreen(MainGame main, Function0 switchScreen, boolean skipConsent, int defaultsMask, DefaultConstructorMarker marker) {
        this(main, switchScreen, (defaultsMask & 4) != 0 ? false : skipConsent);
    }
}
