package app.settings

import ads.AdsInitializer
import ads.TrackingDialog
import pelnefen.ConfirmScreen
import app.game.AppConfig
import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.Actor
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import consent.ConsentFlow
import store.ModalPanel

/**
 * Settings UI: sound and quotes toggles, background and grid colour pickers, and buttons that are
 * shown depending on SDK, ads and override flags.
 */
class SettingsScreen(main: MainGame, showBackButton: Boolean) :
    BaseScreen(main, showBackButton) {
    private val soundBox = CheckBox(translate(TextKey.SOUND), main.assets.skin())
    private val aboutButton = TextButton("ABOUT US", main.assets.skin())
    private val consentButton = TextButton("DATA CONSENT", main.assets.skin())
    private val storeButton = TextButton("STORE", main.assets.skin())
    private val adsButton = TextButton("PERSONALIZE ADS", main.assets.skin())
    private val consentPanel = ModalPanel(main)
    private val infoPanel = TrackingDialog(main)
    private val root2 = Table()
    private val backgroundPicker: Table
    private val gridPicker: Table
    private val optionsTable = Table()

    /**
     * Toggles are seeded from saved prefs before their listeners are attached, so the initial
     * checked state does not fire a change.
     */
    init {
        soundBox.k().l(5f)
        soundBox.f(main.prefs.soundOn)
        soundBox.addListener(SoundToggleListener(main))
        optionsTable.add(soundBox).r(10f)

        val quotesBox = CheckBox(translate(TextKey.QUOTES), main.assets.skin())
        quotesBox.k().l(5f)
        quotesBox.f(main.prefs.quotesOn)
        quotesBox.addListener(QuotesToggleListener(main))
        optionsTable.add(quotesBox)

        aboutButton.addListener(AboutClickListener(main))
        consentButton.addListener(ConsentButtonListener(main, this))
        storeButton.addListener(StoreButtonListener(main, this))
        adsButton.addListener(PersonalizeButtonListener(main, this))
        root2.defaults().l(3f)
        // Both pickers read game.assets and prefs, so they are built only after the fields above
        // exist.
        backgroundPicker = buildBackgroundPicker()
        gridPicker = buildGridPicker()
    }

    private fun buildBackgroundPicker(): Table {
        val label = Label(translate(TextKey.BACKGROUND), game.assets.skin())
        label.setColor(Color.i)
        val table = Table()
        table.defaults().s(8f)
        table.add(label).t()
        val colorTable = Table()
        colorTable.defaults().l(4f)
        val buttons = ButtonGroup<ImageButton>()
        for (i in game.assets.backgroundColors.indices) {
            val upSprite = Sprite(game.assets.skin().B().y("radio"))
            upSprite.setColor(game.assets.backgroundColors[i] as Color)
            val upDrawable = SpriteDrawable(upSprite)
            val downSprite = Sprite(game.assets.skin().B().y("radio"))
            downSprite.setColor(game.assets.backgroundColors[i] as Color)
            val downDrawable = SpriteDrawable(downSprite)
            val checkedSprite = Sprite(game.assets.skin().B().y("radio-pressed"))
            checkedSprite.setColor(game.assets.backgroundColors[i] as Color)
            val checkedDrawable = SpriteDrawable(checkedSprite)
            val imageButton = ImageButton(upDrawable, downDrawable, checkedDrawable)
            // Only the swatch matching the saved index starts checked; the ButtonGroup keeps
            // exactly one checked afterwards. An out-of-range saved index leaves none checked.
            if (i == game.prefs.backgroundIndex) {
                imageButton.f(true)
            }
            buttons.a(imageButton)
            imageButton.setColor(game.assets.backgroundColors[i] as Color)
            imageButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    game.soundManager.play(SoundEffect.CLICK)
                    // The clicked index is saved and applied to the settings screen background
                    // straight away; i is captured per iteration.
                    game.prefs.backgroundIndex = i
                    game.settingsScreen.setBackgroundColor(i)
                    super.clicked(event, x, y)
                }
            })
            imageButton.k().A(15f).h(15f)
            colorTable.add(imageButton).A(20f).h(20f).d()
        }
        table.add(colorTable).t()
        return table
    }

    private fun buildGridPicker(): Table {
        val label = Label(translate(TextKey.GRID_COLOR), game.assets.skin())
        label.setColor(Color.i)
        val table = Table()
        table.defaults().s(8f)
        table.add(label).t()
        val colorTable = Table()
        colorTable.defaults().m(4f, 4f, 4f, 4f)
        val buttons = mutableListOf<ImageButton>()
        val imageButtons = ButtonGroup<ImageButton>()
        for (i in game.assets.gridColors.indices) {
            val upSprite = Sprite(game.assets.skin().B().y("radio"))
            upSprite.setColor(game.assets.gridColors[i] as Color)
            val upDrawable = SpriteDrawable(upSprite)
            val downSprite = Sprite(game.assets.skin().B().y("radio"))
            downSprite.setColor(game.assets.gridColors[i] as Color)
            val downDrawable = SpriteDrawable(downSprite)
            val checkedSprite = Sprite(game.assets.skin().B().y("radio-pressed"))
            checkedSprite.setColor(game.assets.gridColors[i] as Color)
            val checkedDrawable = SpriteDrawable(checkedSprite)
            val imageButton = ImageButton(upDrawable, downDrawable, checkedDrawable)
            imageButtons.a(imageButton)
            if (i == game.prefs.gridIndex) {
                imageButton.f(true)
            }
            imageButton.setColor(game.assets.gridColors[i] as Color)
            imageButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    game.soundManager.play(SoundEffect.CLICK)
                    // Grid colour is only stored here; unlike the background it is not applied on
                    // this screen.
                    game.prefs.gridIndex = i
                    super.clicked(event, x, y)
                }
            })
            imageButton.k().A(15f).h(15f)
            colorTable.add(imageButton).A(20f).h(20f)
            // the swatches after the eighth go on a second row
            if (i == 7) {
                colorTable.padTop(5f).row()
            }
            buttons.add(imageButton)
        }
        table.add(colorTable).t()
        return table
    }

    /**
     * The layout is rebuilt from scratch on every resize; clearing root2 first keeps widgets from
     * being added twice.
     */
    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        root2.clear()
        root2.top().add(optionsTable).t()
        root2.add(backgroundPicker).t()
        root2.add(gridPicker).t()
        // Optional buttons are re-evaluated here, so flag changes show up at the next resize.
        if (AppConfig.sdkReady) {
            root2.add(storeButton).A(160f).h(35f).t()
        }
        if (game.prefs.adsOn && AdsInitializer.instance.isAdsAvailable()) {
            root2.add(adsButton).A(160f).h(35f).t()
        }
        if (AppConfig.adsOverride) {
            root2.add(consentButton).A(160f).h(35f).t()
        }
        root2.add(aboutButton).A(160f).h(35f).t()
        root.add(root2).h(320f).t()
        root.padBottom(40f)
        // A panel that is already open is shown again on the current stage so it follows the new
        // size.
        if (consentPanel.hasParent()) {
            consentPanel.showOn(stage)
        }
        if (infoPanel.hasParent()) {
            infoPanel.showOn(stage)
        }
    }

    /**
     * Back closes the consent panel first, then the info panel, and only leaves for the home
     * screen when neither is open.
     */
    override fun onBackPressed() {
        if (consentPanel.hasParent()) {
            game.soundManager.play(SoundEffect.CLICK)
            consentPanel.remove()
        } else if (infoPanel.hasParent()) {
            game.soundManager.play(SoundEffect.CLICK)
            infoPanel.remove()
        } else {
            game.setScreen(game.homeScreen)
            game.soundManager.play(SoundEffect.CLICK)
        }
    }

    /**
     * Assumes the root background is a SpriteDrawable and the index is inside backgroundColors;
     * otherwise this throws.
     */
    fun setBackgroundColor(colorIndex: Int) {
        (root.background as SpriteDrawable).sprite.setColor(game.assets.backgroundColors[colorIndex] as Color)
    }

    /**
     * Passed as the return callback from the confirm screen: grants stored hints and returns to
     * settings.
     */
    fun switchScreen() {
        game.grantHints(game.prefs.hints)
        game.setScreen(game.settingsScreen)
        game.soundManager.play(SoundEffect.CLICK)
    }

    override fun show() {
        super.show()
        consentPanel.reset()
        // Banners are hidden only when the override, the ads pref and ad availability are all
        // true; in every other case they are shown.
        if (AppConfig.adsOverride && game.prefs.adsOn && AdsInitializer.instance.isAdsAvailable()) {
            game.setBannersShown(false)
        } else {
            game.setBannersShown(true)
        }
    }

    fun getInfoPanel(): TrackingDialog = infoPanel
    fun getConsentPanel(): ModalPanel = consentPanel

    /**
     * The saved flag is flipped rather than read from the checkbox, so it relies on prefs and the
     * box staying in step. The click sound plays only once sound is on.
     */
    private class SoundToggleListener(private val main: MainGame) : ChangeListener() {
        override fun changed(event: ChangeListener.ChangeEvent?, actor: Actor?) {
            main.prefs.soundOn = !main.prefs.soundOn
            if (main.prefs.soundOn) {
                main.soundManager.play(SoundEffect.CLICK)
            }
        }
    }

    private class QuotesToggleListener(private val main: MainGame) : ChangeListener() {
        override fun changed(event: ChangeListener.ChangeEvent?, actor: Actor?) {
            main.prefs.quotesOn = !main.prefs.quotesOn
            main.soundManager.play(SoundEffect.CLICK)
        }
    }

    private class AboutClickListener(private val main: MainGame) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            main.setScreen(main.aboutScreen)
            main.soundManager.play(SoundEffect.CLICK)
            super.clicked(event, x, y)
        }
    }

    private class ConsentButtonListener(private val main: MainGame, private val settings: SettingsScreen) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            main.soundManager.play(SoundEffect.CLICK)
            // The consent flow must be set before the confirm screen is created so that screen
            // sees SHOW_CONSENT.
            AppConfig.consentFlow = ConsentFlow.SHOW_CONSENT
            main.setScreen(ConfirmScreen(main, settings::switchScreen, true))
            super.clicked(event, x, y)
        }
    }

    private class StoreButtonListener(private val main: MainGame, private val settings: SettingsScreen) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            main.soundManager.play(SoundEffect.CLICK)
            // The panel is reset before each showing so it opens in its initial state.
            settings.getConsentPanel().reset()
            settings.getConsentPanel().showOn(settings.stage)
            super.clicked(event, x, y)
        }
    }

    private class PersonalizeButtonListener(private val main: MainGame, private val settings: SettingsScreen) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            main.soundManager.play(SoundEffect.CLICK)
            settings.getInfoPanel().showOn(settings.stage)
            super.clicked(event, x, y)
        }
    }
}
