/*
 * Builds a grid of level buttons inside a scroll pane and rebuilds it on each show, so the locks
 * follow the current saved level. Picking an open level sets it as the current level and opens the
 * game screen.
 */
package app.settings;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.Counters;
import app.game.MainGame;
import app.game.SoundEffect;

/**
 * One button per level in a scrolling grid. Levels up to the saved level are open; later ones are
 * shown locked and do nothing.
 */
public final class LevelScreen extends BaseScreen {
    /**
     * Buttons are numbered from 1, while levels are indexed from 0. With four buttons per row, 439
     * levels leave a last row of three.
     */
    private static final int LEVEL_COUNT = 439;
    private static final int COLUMNS = 4;

    private final Table levels;
    private final ScrollPane scrollPane;

    public LevelScreen(MainGame main, boolean showBackButton) {
        super(main, showBackButton, 0.0f, 0.0f, 12, null);
        this.levels = new Table();
        this.scrollPane = new ScrollPane(levels, main.getAssets().getSkin());
    }

    @Override
    public void show() {
        super.show();
        getHeaderLabel().setText("LEVELS");
        int savedLevel = getGame().getPrefs().getSavedLevel();
        levels.clear();
        for (int i = 0; i < LEVEL_COUNT; i++) {
            final int level = i;
            TextButton button = new TextButton(String.valueOf(level + 1), getGame().getAssets().getSkin());
            // A saved level of 0 opens only button 1. Index 4, labelled 5, opens once the saved
            // level reaches 4.
            button.setDisabled(level > savedLevel);
            button.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    // A disabled button still delivers clicks to an added listener, so this fresh
                    // check of the saved level is what keeps locked levels shut.
                    if (level <= getGame().getPrefs().getSavedLevel()) {
                        getGame().getSoundManager().playSound(SoundEffect.CLICK);
                        Counters.setCurrentLevel(level);
                        getGame().setScreen(getGame().getGameScreen());
                    }
                    super.clicked(event, x, y);
                }
            });
            levels.add(button).width(50.0f).height(40.0f).pad(4.0f);
            // Starts a new row after every fourth button, that is after buttons 4, 8 and so on.
            if ((level + 1) % COLUMNS == 0) {
                levels.row();
            }
        }
        getGame().setBannersShown(true);
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        getRoot().add(scrollPane).width(240.0f).height(330.0f).row();
    }

    @Override
    public void onBackPressed() {
        getGame().setScreen(getGame().getHomeScreen());
        getGame().getSoundManager().playSound(SoundEffect.CLICK);
    }
}
