/*
 * Builds the title screen from widgets that the constructor makes once and that every resize lays
 * out again. Each time the screen is shown, the stored consent decides between showing banners and
 * opening the privacy dialog. The back key opens the exit dialog only when no dialog is up, and
 * each button plays the click sound before its action.
 */
package app.settings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.game.MainGame;
import app.game.SoundEffect;
import app.game.TextKey;
import app.ui.dialog.ExitDialog;
import app.ui.dialog.PrivacyPolicyDialog;

/**
 * The title screen: the game's name and tag line and the buttons to play, the settings, sharing
 * and the developer's other games. Until the privacy policy is accepted its dialog stands over it.
 */
public final class HomeScreen extends BaseScreen {
    private final Table content;
    private final Label titleLabel;
    private final Label tagLabel;
    private final TextButton[] buttons;
    private final PrivacyPolicyDialog privacyDialog;
    private final ExitDialog exitDialog;

    public HomeScreen(MainGame main, boolean showBackButton) {
        super(main, showBackButton, 0.0f, 0.0f, 12, null);
        this.content = new Table();
        this.titleLabel = new Label(translate(TextKey.GAME_NAME), main.getAssets().getSkin(), "title");
        this.tagLabel = new Label(translate(TextKey.GAME_TAG), main.getAssets().getSkin());
        this.tagLabel.setAlignment(Align.center);
        // The buttons stack on screen in this array's order, top to bottom, because resize adds
        // them one per row.
        this.buttons = new TextButton[]{
                button(TextKey.PLAY, () -> main.setScreen(main.getLevelScreen())),
                button(TextKey.SETTINGS, () -> main.setScreen(main.getSettingsScreen())),
                button(TextKey.SHARE, main::shareGame),
                button(TextKey.MORE, main::showMoreGames)
        };
        this.privacyDialog = new PrivacyPolicyDialog(main);
        this.exitDialog = new ExitDialog(main);
    }

    private TextButton button(TextKey text, Runnable action) {
        TextButton button = new TextButton(translate(text), getGame().getAssets().getSkin());
        button.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                getGame().getSoundManager().playSound(SoundEffect.CLICK);
                action.run();
                // Runs after the action, so any screen change that the action triggers has already
                // happened.
                super.clicked(event, x, y);
            }
        });
        return button;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Clearing first keeps repeated resizes from stacking a second copy of every row in the
        // table.
        content.clear();
        content.add(titleLabel).padBottom(5.0f).row();
        content.add(tagLabel).padBottom(30.0f).row();
        for (TextButton button : buttons) {
            content.add(button).width(170.0f).height(40.0f).pad(6.0f).row();
        }
        getRoot().add(content).expand();
        // An open dialog is shown again so that Dialog.show centres it again on the resized stage.
        if (privacyDialog.hasParent()) {
            privacyDialog.show(getStage());
        }
        if (exitDialog.hasParent()) {
            exitDialog.show(getStage());
        }
    }

    @Override
    public void show() {
        super.show();
        // Without stored consent, the banners stay hidden and the privacy dialog opens on every
        // show until consent is saved.
        if (getGame().getPrefs().getConsent()) {
            getGame().setBannersShown(true);
        } else {
            getGame().setBannersShown(false);
            privacyDialog.show(getStage());
        }
    }

    @Override
    public void onBackPressed() {
        // While either dialog is open, the back key does nothing, so a second exit dialog never
        // stacks on top.
        if (!privacyDialog.hasParent() && !exitDialog.hasParent()) {
            exitDialog.show(getStage());
        }
    }
}
