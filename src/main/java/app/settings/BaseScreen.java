/*
 * Base for the app's screens: each one owns a Stage on a GameViewport and rebuilds its widgets on
 * every show. show clears the stage, adds a tinted root that fills it, builds a top table with an
 * optional header label and back button, and routes that button and the Back and Escape keys to
 * onBackPressed. resize updates the viewport and restarts the root with the top row, so subclasses
 * add their own rows after calling super.resize. Root and top are read through getters that throw
 * until show has run.
 */
package app.settings;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import app.game.MainGame;
import app.game.TextKey;
import app.view.GameViewport;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base screen owning a stage with its own viewport. Root, top and headerLabel exist only after show
 * has run.
 */
public abstract class BaseScreen extends ScreenAdapter {
    public Label headerLabel;
    private final MainGame game;
    private TextButton backButton;
    public Table root;
    private final boolean showBackButton;
    private final Stage stage;
    public Table top;

    /**
     * Called by the back button and by the Back and Escape keys. Each subclass decides what going
     * back means.
     */
    public abstract void onBackPressed();

    /**
     * Bit 4 replaces the width with 240 and bit 8 replaces the height with 400. Mask 12 gives 240
     * by 400, while mask 0 keeps the passed size.
     */
    public BaseScreen(MainGame game, boolean showBackButton, float width, float height, int mask, DefaultConstructorMarker constructorMarker) {
        this(game, showBackButton, (mask & 4) != 0 ? 240.0f : width, (mask & 8) != 0 ? 400.0f : height);
    }

    public BaseScreen(MainGame main, boolean showBackButton, float width, float height) {
        super();
        Intrinsics.checkNotNullParameter(main, "main");
        this.game = main;
        this.showBackButton = showBackButton;
        // The viewport's size is fixed here for the life of the screen; resize only fits it to the
        // window.
        this.stage = new Stage(new GameViewport(width, height));
    }

    @Override
    public void render(float delta) {
        // Clears to opaque white every frame.
        Gdx.gl.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Actions run before drawing, so each frame shows their latest state.
        stage.act();
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        // The true argument recenters the camera on the viewport.
        stage.getViewport().update(width, height, true);
        // Clearing the root removes every row, so subclasses must add theirs again after this
        // call.
        getRoot().clear();
        getRoot().add(getTop()).width(240.0f).row();
    }

    public final String translate(TextKey textKey) {
        Intrinsics.checkNotNullParameter(textKey, "SC");
        // The text comes from the game's localizer. The name given to the null check is "SC".
        return this.game.getLocalizer().localize(textKey);
    }

    public final void setHeaderLabel(Label label) {
        Intrinsics.checkNotNullParameter(label, "<set-?>");
        this.headerLabel = label;
    }

    public final void setRoot(Table table) {
        Intrinsics.checkNotNullParameter(table, "<set-?>");
        this.root = table;
    }

    public final void setTop(Table table) {
        Intrinsics.checkNotNullParameter(table, "<set-?>");
        this.top = table;
    }

    @Override
    public void show() {
        // A new root is built on every show; the stage is emptied first, so the old root and its
        // listeners are discarded.
        this.stage.clear();
        setRoot(new Table());
        getRoot().setFillParent(true);
        Table root = getRoot();
        Sprite backgroundSprite = new Sprite(this.game.getAssets().getTexture());
        // The background tint is the palette color picked by the saved ambience preference.
        backgroundSprite.setColor(this.game.getAssets().getPalette().get(this.game.getPrefs().getAmbience()));
        root.setBackground(new SpriteDrawable(backgroundSprite));
        this.stage.addActor(getRoot());
        setTop(new Table());
        getTop().defaults().pad(10.0f);
        // headerLabel is only created when the back button is enabled. Screens without it must not
        // call getHeaderLabel.
        if (this.showBackButton) {
            Table topTable = getTop();
            Label label = new Label("", this.game.getAssets().getSkin());
            label.setColor(Color.BLACK);
            setHeaderLabel(label);
            topTable.add(label);
        }
        if (this.showBackButton) {
            // right() aligns the top table's content to the right, so the header label and back
            // button sit together at the right edge.
            Table topTable = getTop().right();
            TextButton textButton = new TextButton(translate(TextKey.BACK), this.game.getAssets().getSkin());
            this.backButton = textButton;
            textButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    BaseScreen.this.onBackPressed();
                    super.clicked(event, x, y);
                }
            });
            // row() ends the top row after the back button.
            topTable.add(this.backButton).width(70.0f).height(30.0f).row();
        }
        this.stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keyCode) {
                // The device back key and Escape both act as back.
                if (keyCode == Input.Keys.BACK || keyCode == Input.Keys.ESCAPE) {
                    BaseScreen.this.onBackPressed();
                }
                // Returning the default result leaves the key event unhandled, so other listeners
                // still receive it.
                return super.keyDown(event, keyCode);
            }
        });
        // Input goes to this stage on every show, so the screen shown last receives input.
        Gdx.input.setInputProcessor(this.stage);
    }

    /**
     * Throws UninitializedPropertyAccessException while the field is unset; the null return is
     * never reached.
     */
    public final Label getHeaderLabel() {
        Label label = this.headerLabel;
        if (label != null) {
            return label;
        }
        Intrinsics.throwUninitializedPropertyAccessException("headerLabel");
        return null;
    }

    public final MainGame getGame() {
        return this.game;
    }

    public final Table getRoot() {
        Table table = this.root;
        if (table != null) {
            return table;
        }
        Intrinsics.throwUninitializedPropertyAccessException("root");
        return null;
    }

    public final Stage getStage() {
        return this.stage;
    }

    public final Table getTop() {
        Table table = this.top;
        if (table != null) {
            return table;
        }
        Intrinsics.throwUninitializedPropertyAccessException("top");
        return null;
    }
}
