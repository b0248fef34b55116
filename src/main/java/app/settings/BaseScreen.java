package app.settings;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.p_2;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.m_2;

import app.game.MainGame;
import app.game.TextKey;
import app.view.GameViewport;

import ya.l_2;

/**
 * Base screen owning a stage with its own viewport. Root, top and aboutText exist only after show
 * has run.
 */
public abstract class BaseScreen extends p_2 {
    public Label aboutText;
    private final MainGame game;
    private TextButton hintButton;
    public Table root;
    private final boolean showBackButton;
    private final com.badlogic.gdx.scenes.scene2d.h_2 stage;
    public Table top;

    public abstract void onBackPressed();

    public BaseScreen(MainGame game, boolean java8Compat, float width, float height, int i, ya.g_2 constructorMarker) {
        // Bit 4 of the mask replaces width with 240 and bit 8 replaces height with 400. For
        // example, 12 sets both, so the passed sizes are ignored.
        this(game, java8Compat, (i & 4) != 0 ? 240.0f : width, (i & 8) != 0 ? 400.0f : height);
    }

    public BaseScreen(MainGame main, boolean showBackButton, float width, float height) {
        l_2.e(main, "main");
        super();
        this.game = main;
        this.showBackButton = showBackButton;
        this.stage = new com.badlogic.gdx.scenes.scene2d.h_2(new GameViewport(width, height));
    }

    @Override
    public void a(float delta) {
        // Clears to opaque white every frame. 16384 is the OpenGL colour-buffer bit.
        com.badlogic.gdx.g_2.g.glClearColor(1.0f, 1.0f, 1.0f, 1.0f);
        com.badlogic.gdx.g_2.g.glClear(16384);
        stage.k();
        stage.J();
    }

    @Override
    public void b(int width, int height) {
        stage.T().o(width, height, true);
        // Root is emptied and top re-added first. Subclasses call this, then append their own rows
        // below top.
        getRoot().clear();
        getRoot().add(getTop()).A(240.0f).t();
    }

    public final String translate(TextKey textKey) {
        l_2.e(textKey, "SC");
        return this.game.getPHManager().getText(textKey);
    }

    public final void setAboutText(Label label) {
        l_2.e(label, "<set-?>");
        this.aboutText = label;
    }

    public final void setRoot(Table table) {
        l_2.e(table, "<set-?>");
        this.root = table;
    }

    public final void setTop(Table table) {
        l_2.e(table, "<set-?>");
        this.top = table;
    }

    @Override
    public void show() {
        // A new root is built on every show, so anything added to the old root is discarded.
        setRoot(new Table());
        getRoot().setFillParent(true);
        Table root = getRoot();
        com.badlogic.gdx.graphics.g2d.e_2 textureRegionDrawable = new com.badlogic.gdx.graphics.g2d.e_2(this.game.getAssets().getBackgroundTexture());
        // The background tint is taken from the ambience colour list at the saved ambience index.
        textureRegionDrawable.B((Color) this.game.getAssets().getAmbienceColors().get(this.game.getPrefs().getAmbience()));
        root.setBackground(new m_2(textureRegionDrawable));
        this.stage.z(getRoot());
        setTop(new Table());
        getTop().defaults().l(10.0f);
        // aboutText is only created when the back button is enabled. Screens without it must not
        // call getAboutText.
        if (this.showBackButton) {
            Table $this$show_u24lambda_u240 = getTop();
            Label label = new Label("", this.game.getAssets().getSkin());
            label.setColor(Color.i);
            setAboutText(label);
            $this$show_u24lambda_u240.add(label);
        }
        if (this.showBackButton) {
            Table $this$show_u24lambda_u243 = getTop().right();
            TextButton textButton = new TextButton(translate(TextKey.BACK), this.game.getAssets().getSkin());
            this.hintButton = textButton;
            textButton.addListener(new com.badlogic.gdx.scenes.scene2d.utils.e_2() {
                @Override
                public void clicked(com.badlogic.gdx.scenes.scene2d.f_2 event, float x, float y) {
                    BaseScreen.this.onBackPressed();
                    super.clicked(event, x, y);
                }
            });
            $this$show_u24lambda_u243.add(this.hintButton).A(70.0f).h(30.0f).t();
        }
        this.stage.B(new com.badlogic.gdx.scenes.scene2d.g_2() {
            @Override
            public boolean keyDown(com.badlogic.gdx.scenes.scene2d.f_2 event, int keyCode) {
                // Key codes 4 and 131 are the libGDX BACK and ESCAPE keys, so the device back key
                // and Escape both act as back.
                if (keyCode == 4 || keyCode == 131) {
                    BaseScreen.this.onBackPressed();
                }
                // The event is passed on after handling rather than consumed here.
                return super.keyDown(event, keyCode);
            }
        });
        // Each shown screen takes over input from the one before it.
        com.badlogic.gdx.g_2.d.setInputProcessor(this.stage);
    }

    public final Label getAboutText() {
        Label label = this.aboutText;
        if (label != null) {
            return label;
        }
        l_2.s("aboutText");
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
        l_2.s("root");
        return null;
    }

    public final com.badlogic.gdx.scenes.scene2d.h_2 getStage() {
        return this.stage;
    }

    public final Table getTop() {
        Table table = this.top;
        if (table != null) {
            return table;
        }
        l_2.s("top");
        return null;
    }
}
