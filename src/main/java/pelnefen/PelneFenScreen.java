/*
 * Age gate screen: a slider picks an age, Continue stores it, logs an analytics event and runs the
 * caller's switch action, and Review logs and opens the privacy policy URL. show() builds the
 * widgets and resize() lays them out in the root table, so resize relies on show having run first.
 * Continue stays disabled while the slider is at its starting value. The ageConfirmed flag stops a
 * second click from storing, logging or switching again.
 */
package pelnefen;

import app.core.AnalyticsEvent;
import app.game.AppConfig;
import app.game.MainGame;
import app.settings.BaseScreen;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PelneFenScreen extends BaseScreen {

    /**
     * Caller-supplied action, run on the first accepted Continue click.
     */
    private final Function0<Unit> switchCallback;
    private Label topLabel;
    /**
     * Set after the first accepted Continue click; later clicks skip storing, logging and
     * switching.
     */
    private boolean ageConfirmed;

    public PelneFenScreen(final MainGame main, Function0<Unit> switchScreen) {
        super(main, false, 480,800);
        this.switchCallback = switchScreen;
    }

    /**
     * Empty override, so a back press has no effect on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    public Function0<Unit> getSwitchCallback() {
        return switchCallback;
    }

    public boolean isAgeConfirmed() {
        return ageConfirmed;
    }

    public void setAgeConfirmed(boolean ageConfirmed) {
        this.ageConfirmed = ageConfirmed;
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        // Stacks one widget per row: instruction text, age badge, slider, consent text, button
        // row.
        getRoot().add(topLabel).width(432).row();

        getRoot().add(ageLabel).width(60).height(60).padTop(10).row();

        getRoot().add(slider).width(432).height(50).padTop(5).row();

        getRoot().add(bottomLabel).width(408).padTop(5).row();

        getRoot().add(buttonTable).width(180).height(75).padTop(20).row();

        getRoot().padBottom(20);

    }

    private Label ageLabel;
    private Slider slider;
    private Label bottomLabel;

    private final float minAge = 20f;
    private final float maxAge = 60f;
    private final Table buttonTable = new Table();
    private final Color primaryColor = Color.DARK_GRAY;
    private final Color disabledColor = Color.valueOf("#757575");
    private final String privacyUrl = AppConfig.developerInfo.getPrivacyUrl();
    /**
     * Slider minimum and starting value, 3 on iOS and 2 elsewhere; while the slider equals it,
     * Continue is disabled.
     */
    private final float initialAge = Gdx.app.getType() == Application.ApplicationType.iOS ? 3f : 2f;
    private final Color textColor = Color.BLACK;
    @Override
    public void show() {
        super.show();

        // Top info label

        Label.LabelStyle textStyle = new Label.LabelStyle(getGame().getAssets().getSmallFont(), textColor);

        // English locale keeps the upper-casing the same whatever the device locale is.
        String topText = "Please verify your age to launch the game.".toUpperCase(Locale.ENGLISH);
        topLabel = new Label(topText, textStyle);
        topLabel.setWrap(true);
        topLabel.setAlignment(Align.center);

        // Age label
        BitmapFont labelFont = getGame().getAssets().getSmallFont();

        Label.LabelStyle labelStyle = new Label.LabelStyle(labelFont, Color.WHITE);
        // The int cast drops the fraction, so 2f shows as "2".
        final String initialAgeText = String.valueOf((int) initialAge);

        ageLabel = new Label(initialAgeText, labelStyle);
        ageLabel.setAlignment(Align.center);

        NinePatch patch = getGame().getAssets().getAtlas().createPatch("square");
        patch.setColor(primaryColor);

        // labelStyle was made only for ageLabel, so this background leaves the shared textStyle of
        // the two text labels untouched.
        ageLabel.getStyle().background = new NinePatchDrawable(patch);

        String bottomText = "I have read and accept the user agreement and Examplesoft's privacy and cookie policy.".toUpperCase(Locale.ENGLISH);
        bottomLabel = new Label(bottomText, textStyle);
        bottomLabel.setWrap(true);
        bottomLabel.setAlignment(Align.center);

        // Buttons

        NinePatch upPatch = getGame().getAssets().getAtlas().createPatch("button");
        upPatch.setColor(primaryColor);

        // Keeps the atlas color until it is tinted below with the palette color.
        NinePatch downPatch = getGame().getAssets().getAtlas().createPatch("button");

        NinePatch disabledPatch = getGame().getAssets().getAtlas().createPatch("button");
        // Copies the color before lowering alpha, because disabledColor itself is also used below
        // as the disabled font color.
        Color disabled = new Color(disabledColor);
        disabled.a = .2f;
        disabledPatch.setColor(disabled);

        // Pressed tint is the palette entry for the player's saved ambience setting.
        Color pressed = getGame().getAssets().getPalette().get(getGame().getPrefs().getAmbience());
        downPatch.setColor(pressed);

        NinePatchDrawable up = new NinePatchDrawable(upPatch);
        NinePatchDrawable down = new NinePatchDrawable(downPatch);
        BitmapFont buttonFont = getGame().getAssets().getSmallFont();
        // The null checked drawable means the buttons have no separate toggled look.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle(up, down, null, buttonFont);

        style.disabled = new NinePatchDrawable(disabledPatch);
        style.downFontColor = primaryColor;
        style.fontColor = Color.WHITE;
        style.disabledFontColor = disabledColor;

        TextButton continueButton = new TextButton("CONTINUE", style);

        // Starts disabled because the slider starts at initialAge; the slider listener enables it
        // once the value moves.
        continueButton.setDisabled(true);

        continueButton.addListener(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                // The starting-value check is repeated here rather than trusting the disabled
                // state alone.
                boolean atInitialAge = slider.getValue() == initialAge;

                if (!atInitialAge && !isAgeConfirmed()) {

                    // Stores the value truncated to int, e.g. 35.0 becomes 35; at the top of the
                    // range 60 is saved though the badge shows "60+".
                    getGame().getPrefs().setAge((int) slider.getValue());

                    // Logs the age read back from prefs, so the event carries what was stored.
                    getGame().logGameEvent(AnalyticsEvent.AGE_CONTINUE, new String[]{"Age", String.valueOf(getGame().getPrefs().getAge())});

                    // The callback runs before the flag is set; if it throws, ageConfirmed stays
                    // false and a later click tries again.
                    getSwitchCallback().invoke();
                    setAgeConfirmed(true);
                }
                super.clicked(event, x, y);
            }

        });

        TextButton reviewButton = new TextButton("REVIEW", style);

        reviewButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Logged before the browser opens; the Screen value is a fixed string, not taken
                // from the class.
                getGame().logGameEvent(AnalyticsEvent.PRIVACY_POLICY_REVIEWED, new String[]{"Policy_URL", privacyUrl, "Screen", "COPPAScreen"});
                Gdx.net.openURI(privacyUrl);
                super.clicked(event, x, y);
            }
        });

        // buttonTable is a field that persists across show() calls, so it is cleared first to
        // avoid adding the buttons twice.
        buttonTable.clear();
        buttonTable.defaults().padLeft(5).padRight(5);

        buttonTable.add(reviewButton).width(180).height(70);
        buttonTable.add(continueButton).width(180).height(70);

        // Slider

        NinePatch bar = getGame().getAssets().getAtlas().createPatch("bar");
        bar.setColor(primaryColor);
        NinePatchDrawable barDrawable = new NinePatchDrawable(bar);

        TextureAtlas.AtlasRegion knobRegion = getGame().getAssets().getAtlas().findRegion("knob");
        TextureRegionDrawable knobDrawable = new TextureRegionDrawable(knobRegion);

        Slider.SliderStyle sliderStyle = new Slider.SliderStyle(barDrawable, knobDrawable);
        // Zero minimum sizes stop the bar image from forcing up the slider's preferred size.
        sliderStyle.background.setMinHeight(0f);
        sliderStyle.background.setMinWidth(0);


        // Range runs from initialAge to maxAge in steps of 1, e.g. 2 to 60 outside iOS, and the
        // value starts at the minimum.
        slider = new Slider(initialAge, maxAge, 1f, false, sliderStyle);


        slider.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                float value = slider.getValue();
                boolean atMax = value == maxAge;
                // Only the top value gets a plus sign: 60 shows "60+", 59 shows "59".
                ageLabel.setText(atMax ? ((int) value) + "+" : String.valueOf((int) value));
                boolean atInitialAge = value == initialAge;
                // Moving back to the starting value disables Continue again.
                continueButton.setDisabled(atInitialAge);

            }

        });


    }

}
