/*
 * Shows the settings screen: sound and quotes toggles, two colour-swatch pickers and a column of
 * buttons for store, ad personalisation, data consent and about. Widgets and listeners are built
 * once in init, while resize rebuilds their placement on each call, adding some buttons only when
 * config and ad state allow. Each toggle or swatch writes straight to game.prefs and plays a
 * click. The store panel and tracking dialog are overlays on this screen's stage, and resize and
 * onBackPressed both check whether they are attached. When the screen is shown, the store panel is
 * reset and ad banners are turned on or off.
 */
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
import app.consent.ConsentFlow
import purchase.ModalPanel

/**
 * Passes fixed dimensions and the back-button flag to BaseScreen; every widget below is created
 * once per screen instance and reused across resizes.
 */
class SettingsScreen(main: MainGame, showBackButton: Boolean) :
    BaseScreen(main, showBackButton, 240f, 400f) {
    private val soundBox = CheckBox(translate(TextKey.SOUND), main.assets.skin)
    private val aboutButton = TextButton("ABOUT US", main.assets.skin)
    private val consentButton = TextButton("DATA CONSENT", main.assets.skin)
    private val storeButton = TextButton("STORE", main.assets.skin)
    private val adsButton = TextButton("PERSONALIZE ADS", main.assets.skin)
    private val storePanel = ModalPanel(main)
    private val trackingDialog = TrackingDialog(main)
    private val content = Table()
    /**
     * Assigned in init rather than inline, because building it needs game, the skin and the saved
     * preferences.
     */
    private val backgroundPicker: Table
    private val gridPicker: Table
    private val optionsTable = Table()

    init {
        soundBox.imageCell.pad(5f)
        // The saved value is set before the listener is attached, so this programmatic check does
        // not fire SoundToggleListener and flip the preference back.
        soundBox.isChecked = main.prefs.sound
        // The listener flips prefs.sound rather than reading the checkbox, so the box and the
        // preference must start in sync, which the line above ensures.
        soundBox.addListener(SoundToggleListener(main))
        optionsTable.add(soundBox).padRight(10f)

        val quotesBox = CheckBox(translate(TextKey.QUOTES), main.assets.skin)
        quotesBox.imageCell.pad(5f)
        // Set before the listener for the same reason as the sound box: a change event here would
        // invert prefs.quotes.
        quotesBox.isChecked = main.prefs.quotes
        quotesBox.addListener(QuotesToggleListener(main))
        optionsTable.add(quotesBox)

        aboutButton.addListener(AboutClickListener(main))
        consentButton.addListener(ConsentButtonListener(main, this))
        storeButton.addListener(StoreButtonListener(main, this))
        adsButton.addListener(PersonalizeButtonListener(main, this))
        content.defaults().pad(3f)
        // Both pickers are built here and only placed into content later by resize.
        backgroundPicker = buildBackgroundPicker()
        gridPicker = buildGridPicker()
    }

    private fun buildBackgroundPicker(): Table {
        val label = Label(translate(TextKey.BACKGROUND), game.assets.skin)
        label.setColor(Color.BLACK)
        val table = Table()
        table.defaults().padTop(8f)
        table.add(label).row()
        val colorTable = Table()
        colorTable.defaults().pad(4f)
        // The group lets only one swatch be checked at a time, so checking the saved swatch clears
        // any other.
        val buttonGroup = ButtonGroup<ImageButton>()
        // One swatch per palette entry, each with up, down and checked sprites tinted in that
        // colour; i is captured per iteration, so each click handler stores its own index.
        for (i in game.assets.palette.indices) {
            val upSprite = Sprite(game.assets.skin.atlas.findRegion("radio"))
            upSprite.setColor(game.assets.palette[i])
            val upDrawable = SpriteDrawable(upSprite)
            val downSprite = Sprite(game.assets.skin.atlas.findRegion("radio"))
            downSprite.setColor(game.assets.palette[i])
            val downDrawable = SpriteDrawable(downSprite)
            val checkedSprite = Sprite(game.assets.skin.atlas.findRegion("radio-pressed"))
            checkedSprite.setColor(game.assets.palette[i])
            val checkedDrawable = SpriteDrawable(checkedSprite)
            val imageButton = ImageButton(upDrawable, downDrawable, checkedDrawable)
            // Marks the swatch whose index matches the stored ambience.
            if (i == game.prefs.ambience) {
                imageButton.isChecked = true
            }
            buttonGroup.add(imageButton)
            imageButton.setColor(game.assets.palette[i])
            imageButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    game.soundManager.playSound(SoundEffect.CLICK)
                    // Stores the index as the new ambience, then recolours the settings root at
                    // once, so the choice shows without leaving the screen.
                    game.prefs.ambience = i
                    game.settingsScreen.setBackgroundColor(i)
                    super.clicked(event, x, y)
                }
            })
            imageButton.imageCell.width(15f).height(15f)
            colorTable.add(imageButton).width(20f).height(20f).center()
        }
        table.add(colorTable).row()
        return table
    }

    private fun buildGridPicker(): Table {
        val label = Label(translate(TextKey.GRID_COLOR), game.assets.skin)
        label.setColor(Color.BLACK)
        val table = Table()
        table.defaults().padTop(8f)
        table.add(label).row()
        val colorTable = Table()
        colorTable.defaults().pad(4f, 4f, 4f, 4f)
        val buttons = mutableListOf<ImageButton>()
        val buttonGroup = ButtonGroup<ImageButton>()
        // Same construction as the background picker, but over greyPalette; here the button joins
        // the group before it is checked, and a click only stores prefs.theme with no immediate
        // redraw.
        for (i in game.assets.greyPalette.indices) {
            val upSprite = Sprite(game.assets.skin.atlas.findRegion("radio"))
            upSprite.setColor(game.assets.greyPalette[i])
            val upDrawable = SpriteDrawable(upSprite)
            val downSprite = Sprite(game.assets.skin.atlas.findRegion("radio"))
            downSprite.setColor(game.assets.greyPalette[i])
            val downDrawable = SpriteDrawable(downSprite)
            val checkedSprite = Sprite(game.assets.skin.atlas.findRegion("radio-pressed"))
            checkedSprite.setColor(game.assets.greyPalette[i])
            val checkedDrawable = SpriteDrawable(checkedSprite)
            val imageButton = ImageButton(upDrawable, downDrawable, checkedDrawable)
            buttonGroup.add(imageButton)
            if (i == game.prefs.theme) {
                imageButton.isChecked = true
            }
            imageButton.setColor(game.assets.greyPalette[i])
            imageButton.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    game.soundManager.playSound(SoundEffect.CLICK)
                    game.prefs.theme = i
                    super.clicked(event, x, y)
                }
            })
            imageButton.imageCell.width(15f).height(15f)
            colorTable.add(imageButton).width(20f).height(20f)
            // the swatches after the eighth go on a second row
            if (i == 7) {
                colorTable.padTop(5f).row()
            }
            buttons.add(imageButton)
        }
        table.add(colorTable).row()
        return table
    }

    /**
     * The layout is rebuilt from scratch on every resize; clearing content first keeps widgets from
     * being added twice.
     */
    override fun resize(width: Int, height: Int) {
        super.resize(width, height)
        content.clear()
        content.top().add(optionsTable).row()
        content.add(backgroundPicker).row()
        content.add(gridPicker).row()
        // The store, personalise and consent buttons are optional; for example, with the store
        // disabled, ads removed and no consent, only the about button follows the pickers.
        if (AppConfig.storeEnabled) {
            content.add(storeButton).width(160f).height(35f).row()
        }
        // Offered only while ads are not removed and the ads layer reports that tracking
        // permission is needed.
        if (!game.prefs.noAdsEnabled && AdsInitializer.instance.isTrackingPermissionRequired()) {
            content.add(adsButton).width(160f).height(35f).row()
        }
        if (AppConfig.consentApplies) {
            content.add(consentButton).width(160f).height(35f).row()
        }
        content.add(aboutButton).width(160f).height(35f).row()
        root.add(content).height(320f).row()
        root.padBottom(40f)
        // A panel that is open when the size changes is shown again on the stage, so it stays open
        // across the rebuild.
        if (storePanel.hasParent()) {
            storePanel.show(stage)
        }
        if (trackingDialog.hasParent()) {
            trackingDialog.show(stage)
        }
    }

    /**
     * Back closes the store panel first, then the tracking dialog, and only leaves for the home
     * screen when neither is open.
     */
    override fun onBackPressed() {
        if (storePanel.hasParent()) {
            game.soundManager.playSound(SoundEffect.CLICK)
            storePanel.remove()
        } else if (trackingDialog.hasParent()) {
            game.soundManager.playSound(SoundEffect.CLICK)
            trackingDialog.remove()
        } else {
            // Leaves via the game's shared home screen instance; the click sound plays after the
            // switch.
            game.setScreen(game.homeScreen)
            game.soundManager.playSound(SoundEffect.CLICK)
        }
    }

    /**
     * Assumes the root background is a SpriteDrawable and the index is inside the palette;
     * otherwise this throws.
     */
    fun setBackgroundColor(colorIndex: Int) {
        (root.background as SpriteDrawable).sprite.setColor(game.assets.palette[colorIndex])
    }

    /**
     * Passed as the return callback from the confirm screen: starts the ads with the stored age and
     * returns to settings.
     */
    fun switchScreen() {
        // Ads start with the age stored in preferences before control returns to the shared
        // settings screen instance.
        game.initializeAds(game.prefs.age)
        game.setScreen(game.settingsScreen)
        game.soundManager.playSound(SoundEffect.CLICK)
    }

    override fun show() {
        super.show()
        // The store panel is reset each time the screen is shown.
        storePanel.reset()
        // Banners are hidden only when consent applies, ads are not removed and tracking
        // permission is required; if any of the three is false, banners are shown.
        if (AppConfig.consentApplies && !game.prefs.noAdsEnabled && AdsInitializer.instance.isTrackingPermissionRequired()) {
            game.setBannersShown(false)
        } else {
            game.setBannersShown(true)
        }
    }

    /**
     * Gives the nested listeners the tracking dialog.
     */
    fun getInfoPanel(): TrackingDialog = trackingDialog
    /**
     * Despite its name, this returns the store panel; StoreButtonListener uses it to reset and
     * show that panel.
     */
    fun getConsentPanel(): ModalPanel = storePanel

    private class SoundToggleListener(private val main: MainGame) : ChangeListener() {
        override fun changed(event: ChangeListener.ChangeEvent?, actor: Actor?) {
            main.prefs.sound = !main.prefs.sound
            // The click sounds only when sound has just been turned on, so switching it off is
            // silent.
            if (main.prefs.sound) {
                main.soundManager.playSound(SoundEffect.CLICK)
            }
        }
    }

    private class QuotesToggleListener(private val main: MainGame) : ChangeListener() {
        override fun changed(event: ChangeListener.ChangeEvent?, actor: Actor?) {
            // Flips the stored value instead of reading the checkbox, relying on both having
            // started equal.
            main.prefs.quotes = !main.prefs.quotes
            main.soundManager.playSound(SoundEffect.CLICK)
        }
    }

    private class AboutClickListener(private val main: MainGame) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            main.setScreen(main.aboutScreen)
            main.soundManager.playSound(SoundEffect.CLICK)
            super.clicked(event, x, y)
        }
    }

    private class ConsentButtonListener(private val main: MainGame, private val settings: SettingsScreen) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            main.soundManager.playSound(SoundEffect.CLICK)
            // The consent flow is set before the confirm screen is created, and switchScreen is
            // passed as its callback for returning to settings.
            AppConfig.consentFlow = ConsentFlow.SHOW_CONSENT
            // A new ConfirmScreen is built on every click.
            main.setScreen(ConfirmScreen(main, settings::switchScreen, true))
            super.clicked(event, x, y)
        }
    }

    private class StoreButtonListener(private val main: MainGame, private val settings: SettingsScreen) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            main.soundManager.playSound(SoundEffect.CLICK)
            // The panel is reset before each show, so every opening from this button starts from
            // its reset state.
            settings.getConsentPanel().reset()
            settings.getConsentPanel().show(settings.stage)
            super.clicked(event, x, y)
        }
    }

    private class PersonalizeButtonListener(private val main: MainGame, private val settings: SettingsScreen) : ClickListener() {
        override fun clicked(event: InputEvent?, x: Float, y: Float) {
            main.soundManager.playSound(SoundEffect.CLICK)
            // Unlike the store panel, the tracking dialog is shown without a reset.
            settings.getInfoPanel().show(settings.stage)
            super.clicked(event, x, y)
        }
    }
}
