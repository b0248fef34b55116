package pelnefen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.e_2;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
import com.badlogic.gdx.scenes.scene2d.utils.m_2;
import com.badlogic.gdx.utils.Timer;

import app.core.AnalyticsEvent;

import anim.ActorActions;

import consent.ConsentFlow;

import functions.Function0;

import app.game.AppConfig;
import app.game.MainGame;

import internal.ConstructorMarker;

import runtime.KotlinUnit;

import view.GameViewport;

/**
 * Shows a spinning loading bar while the consent step runs, then leaves through switchScreen.
 */
public final class ConfirmScreen extends ScreenAdapter {
    private final MainGame main;
    private final Function0<KotlinUnit> switchScreen;
    private final boolean skipConsent;
    private final Stage stage;
    private final d_2 loadingBar;
    private final Timer timer;
    private boolean consentPending;
    private Table rootTable;

    public ConfirmScreen(MainGame main, Function0<KotlinUnit> switchScreen, boolean skipConsent) {
        this.main = main;
        this.switchScreen = switchScreen;
        this.skipConsent = skipConsent;
        // Starts true so that showConsentIfNeeded acts at most once for this screen.
        this.consentPending = true;
        this.stage = new Stage(new GameViewport(240f, 400f));
        this.loadingBar = new d_2(main.getAssets().getSkin().y("loading_bar"));
        Timer timer = Timer.instance();
        this.timer = timer;
    }

    public final MainGame getMain() {
        return this.main;
    }

    public final Timer getTimer() {
        return this.timer;
    }

    /**
     * Called by both callback classes once the consent form appears, to hide the loading bar.
     */
    public static final void onConsentVisible(ConfirmScreen confirmScreen) {
        confirmScreen.hideLoadingBar();
    }

    private final void hideLoadingBar() {
        this.loadingBar.setVisible(false);
        this.timer.h();
        this.timer.a();
    }

    /**
     * Acts only when the flow is no longer CHECK_CONSENT. SHOW_CONSENT opens the form, and any
     * other value logs "Error" and leaves at once. Either way the flag is cleared, so this never
     * runs twice.
     */
    private final void showConsentIfNeeded() {
        if (AppConfig.consentFlow != ConsentFlow.CHECK_CONSENT && this.consentPending) {
            if (AppConfig.consentFlow == ConsentFlow.SHOW_CONSENT) {
                this.main.showConsentForm(this.switchScreen, new ConsentCallback(this));
            } else {
                this.main.logGameEvent(AnalyticsEvent.CONSENT_FORM_RESPONSE, "switchScreen", "Error");
                this.switchScreen.invoke();
            }
            this.consentPending = false;
        }
    }

    @Override
    public void render(float delta) {
        Gdx.g.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.g.glClear(GL20.GL_COLOR_BUFFER_BIT);
        this.stage.J();
        this.stage.k();
        // Checked every frame so that a flow change made by the timer task is seen on the next
        // frame.
        if (!this.skipConsent) {
            showConsentIfNeeded();
        }
    }

    @Override
    public void resize(int width, int height) {
        // rootTable is created only in show(), so this must not run before show().
        this.stage.T().o(width, height, true);
        Table table = this.rootTable;
        table.clear();
        Table table2 = this.rootTable;
        table2.add(this.loadingBar).A(64.0f).h(64.0f).t();
    }

    @Override
    public void show() {
        super.show();
        this.rootTable = new Table();
        Table table = this.rootTable;
        table.setFillParent(true);
        table = this.rootTable;
        e_2 backgroundSprite = new e_2(this.main.getAssets().getBackgroundTexture());
        backgroundSprite.B(Color.e);
        m_2 background = new m_2(backgroundSprite);
        table.setBackground(background);
        this.stage.z(this.rootTable);
        // Alignment 1 is center, so the bar spins about its middle, one full turn every 4 seconds.
        this.loadingBar.setOrigin(1);
        this.loadingBar.addAction(ActorActions.forever(ActorActions.rotateBy(-360.0f, 4.0f)));
        this.loadingBar.setPosition(this.stage.U() / 2.0f, this.stage.P() / 2.0f, 1);
        if (this.skipConsent) {
            // With skipConsent, render() never calls showConsentIfNeeded, so the form is opened
            // here directly.
            this.main.showConsentForm(this.switchScreen, new ConsentVisibleCallback(this));
        } else {
            showConsentIfNeeded();
            // Stops waiting for the consent form once the delay has passed.
            this.timer.scheduleTask(new Timer.Task() {
                @Override
                public void run() {
                    ConfirmScreen.this.getMain().logGameEvent(AnalyticsEvent.CONSENT_FORM_RESPONSE, "switchScreen", "Timer");
                    // When the flow was still CHECK_CONSENT, consentPending is still true.
                    // DO_NOT_SHOW makes the next render() log "Error" and call switchScreen.
                    AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW;
                    ConfirmScreen.this.getTimer().a();
                }
            }, 10.0f, 1.0f, 1);
        }
        this.main.setBannersShown(false);
        Gdx.input.setInputProcessor(this.stage);
    }

    // Default-argument constructor: skipConsent falls back to false when bit 4 of the mask is set.
    public ConfirmScreen(MainGame main, Function0 switchScreen, boolean skipConsent, int defaultsMask, ConstructorMarker marker) {
        this(main, switchScreen, (defaultsMask & 4) != 0 ? false : skipConsent);
    }
}
