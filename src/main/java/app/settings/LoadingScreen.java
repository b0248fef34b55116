package app.settings;

import com.badlogic.gdx.assets.AssetManager;

import app.game.MainGame;
import app.puzzle.FlatProgressBar;

/**
 * Loads the queued assets a step each frame and shows the progress; when all are in it loads the
 * sounds and builds the screens.
 */
public final class LoadingScreen extends BaseScreen {
    private final FlatProgressBar progressBar;
    private boolean loaded;

    public LoadingScreen(MainGame main, boolean showBackButton) {
        super(main, showBackButton, 0.0f, 0.0f, 12, null);
        this.progressBar = new FlatProgressBar(main.getAssets().getTexture());
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        AssetManager assetManager = getGame().getAssets().getAssetManager();
        // update loads one step per frame and returns true once the queue is empty. It keeps
        // returning true on later frames.
        boolean done = assetManager.update();
        // Fed every frame, because the bar only eases a tenth of the way toward the value on each
        // call.
        progressBar.setProgress(assetManager.getProgress());
        // The loaded flag makes the finishing steps run only once, although done stays true on
        // later frames.
        if (done && !loaded) {
            loaded = true;
            getGame().getAssets().finishLoading();
            getGame().getSoundManager().loadSounds();
            getGame().initScreens();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        getRoot().add(progressBar).width(200.0f).height(5.0f);
    }
}
