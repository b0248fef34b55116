/*
 * Builds the About page: a title with app name and version, an upper-cased author line, three
 * action buttons, a follow label and a row of social icons. The constructor creates every widget
 * once. After BaseScreen.resize has rebuilt the root with its top row, resize clears the content
 * table and refills it in a fixed order. Button clicks go to ActionClickListener, which reaches
 * the private rate prompt through getRateDialog, and icon clicks go to SocialClickListener. Back
 * first closes an open rate prompt, then an open feedback dialog, and only otherwise returns to
 * the settings screen.
 */
package app.settings;

import app.core.SocialId;
import app.game.AppConfig;
import app.game.MainGame;
import app.game.SoundEffect;
import rating.RatePrompt;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class AboutScreen extends BaseScreen {
    private final Label authorLabel;
    private final Table content;
    private final List<TextButton> buttons;
    private final Label followLabel;
    private final Table socialsTable;
    private final RatePrompt rateDialog;
    private final Label titleLabel;

    public AboutScreen(MainGame game, boolean showBackButton) {
        // Mask 12 sets both default bits, so the stage gets BaseScreen's default 240 by 400
        // viewport and the two zeros passed here are ignored.
        super(game, showBackButton, 0.0f, 0.0f, 12, null);
        this.content = new Table();

        this.titleLabel = new Label(AppConfig.appName + " - " + AppConfig.versionName, game.getAssets().getSkin());

        String authorText = "By " + AppConfig.developerInfo.getAuthorName() + " (" + AppConfig.developerInfo.getAuthorInfo() + ")";
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkNotNullExpressionValue(locale, "ENGLISH");
        // Locale.ENGLISH makes the upper-casing the same on every device locale.
        String upperAuthorText = authorText.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upperAuthorText, "this as java.lang.String).toUpperCase(locale)");

        this.authorLabel = new Label(upperAuthorText, game.getAssets().getSkin());
        this.buttons = new ArrayList();
        this.followLabel = new Label("follow for updates", game.getAssets().getSkin());
        this.socialsTable = new Table();
        this.rateDialog = new RatePrompt(game);

        int index = 0;
        // The list position becomes the listener index, so this order must match
        // ActionClickListener: 0 opens the website, 1 shows the rate prompt and 2 opens the
        // privacy policy.
        for (Object item : CollectionsKt.listOf(new String[]{"VISIT WEBSITE", "RATE US", "PRIVACY POLICY"})) {
            int next = index + 1;
            // index starts at 0 and grows by one per item, so this throw can only fire on int
            // overflow.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            String buttonName = (String) item;
            TextButton actionButton = new TextButton(buttonName, game.getAssets().getSkin());
            actionButton.addListener(new ActionClickListener(game, index, this, actionButton));
            this.buttons.add(actionButton);
            index = next;
        }

        this.content.defaults().pad(3.0f);
        this.socialsTable.defaults().pad(0.0f, 8.0f, 5.0f, 8.0f);
        Iterator<SocialId> it = AppConfig.developerInfo.getSocials().iterator();
        while (it.hasNext()) {
            SocialId socialAccount = it.next();
            // The social type's enum name, lower-cased, is used as the atlas region name, so each
            // social type needs a region with that name in the atlas.
            TextureAtlas.AtlasRegion region = game.getAssets().getAtlas().findRegion(socialAccount.getType().name().toLowerCase(Locale.ENGLISH));
            Image imageCard = new Image(region);
            imageCard.addListener(new SocialClickListener(game, socialAccount));
            this.socialsTable.add(imageCard).width(30.0f).height(30.0f);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Clearing first keeps repeated resizes from stacking duplicate rows in the content table.
        this.content.clear();
        getRoot().add(this.content).width(240.0f).height(280.0f);
        // An open rate prompt or feedback dialog is shown again so that it is placed on the
        // resized stage.
        if (this.rateDialog.hasParent()) {
            this.rateDialog.show(getStage());
        }
        if (this.rateDialog.getFeedbackDialog().hasParent()) {
            this.rateDialog.getFeedbackDialog().show(getStage());
        }
        this.content.add(this.titleLabel).row();
        this.content.add(this.authorLabel).height(30.0f).padBottom(10.0f).row();
        Iterator<TextButton> it = this.buttons.iterator();
        while (it.hasNext()) {
            this.content.add(it.next()).width(170.0f).height(35.0f).row();
        }
        this.content.add(this.followLabel).padTop(10.0f).height(20.0f).row();
        this.content.add(this.socialsTable).width(240.0f).row();
        getRoot().padBottom(80.0f);
    }

    @Override
    public void onBackPressed() {
        // Each press closes only the first open layer: the rate prompt, then its feedback dialog,
        // then the screen itself.
        if (this.rateDialog.hasParent()) {
            getGame().getSoundManager().playSound(SoundEffect.CLICK);
            this.rateDialog.remove();
        } else if (this.rateDialog.getFeedbackDialog().hasParent()) {
            getGame().getSoundManager().playSound(SoundEffect.CLICK);
            this.rateDialog.getFeedbackDialog().remove();
        } else {
            getGame().setScreen(getGame().getSettingsScreen());
            getGame().getSoundManager().playSound(SoundEffect.CLICK);
        }
    }

    @Override
    public void show() {
        super.show();
        // Banners stay visible on this screen, while GenericDialogScreen turns them off.
        getGame().setBannersShown(true);
    }

    /**
     * Static accessor that ActionClickListener uses to show the private rate prompt.
     */
    public static final RatePrompt getRateDialog(AboutScreen screen) {
        return screen.rateDialog;
    }
}
