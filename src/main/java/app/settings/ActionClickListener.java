/*
 * Handles a click on one About button, chosen by its list position: it plays a click sound and
 * then opens the website, shows the rate prompt or opens the privacy policy, logging an analytics
 * event for each of these.
 */
package app.settings;

import app.core.AnalyticsEvent;
import app.game.AppConfig;
import app.game.MainGame;
import app.game.SoundEffect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public final class ActionClickListener extends ClickListener {
    final TextButton button;
    final int index;
    final AboutScreen screen;
    final MainGame game;

    ActionClickListener(MainGame game, int index, AboutScreen screen, TextButton button) {
        this.game = game;
        this.index = index;
        this.screen = screen;
        this.button = button;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.game.getSoundManager().playSound(SoundEffect.CLICK);
        // Index 0 opens the website URL, index 1 shows the rate prompt on the button's own stage,
        // and index 2 opens the privacy URL. Any other index only plays the sound.
        if (this.index == 0) {
            Gdx.net.openURI(AppConfig.developerInfo.getWebsiteUrl());
            // The URL is logged as a parameter pair, key first and value second.
            this.game.logGameEvent(AnalyticsEvent.ABOUT_SCREEN_WEBSITE_CLICKED, new String[]{"website", AppConfig.developerInfo.getWebsiteUrl()});
        } else if (this.index != 1) {
            if (this.index == 2) {
                Gdx.net.openURI(AppConfig.developerInfo.getPrivacyUrl());
                this.game.logGameEvent(AnalyticsEvent.ABOUT_SCREEN_PRIVACY_CLICKED, new String[]{"privacy_url", AppConfig.developerInfo.getPrivacyUrl()});
            }
        } else {
            AboutScreen.getRateDialog(this.screen).show(this.button.getStage());
            this.game.logGameEvent(AnalyticsEvent.ABOUT_SCREEN_RATE_CLICKED, new String[0]);
        }
        super.clicked(event, x, y);
    }
}
