/*
 * Shows a modal update prompt over a dimmed stage, with a fixed header and the message text from
 * the ads controller's version config. UPDATE maps to true and is always present. NOT NOW maps to
 * false and is added only when the version is not marked unsupported. True logs a click, calls
 * game.rateGame() and cancels the automatic hide, so the dialog stays. False records the
 * dismissal, logs it and runs the switchScreen callback. With an unsupported version, no button
 * reaches switchScreen.
 */
package app.ui.dialog

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.NinePatch
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle
import com.badlogic.gdx.scenes.scene2d.ui.Window
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.Align
import app.core.AnalyticsEvent
import app.game.AppConfig
import app.game.MainGame

internal class UpdateDialog(private val game: MainGame,private val switchScreen: () -> Unit) : Dialog(
    "",
    Window.WindowStyle(game.assets.smallFont, Color.WHITE, NinePatchDrawable(game.assets.atlas.createPatch("button")))
) {

    init {
        // Extract colors
        val textColor = Color.WHITE
        val buttonRegularColor = game.assets.darkColor
        val buttonAccentColor = game.assets.greyColor

        // Set up main dialog
        val windowStyle = style
        // As the dialog is modal, this stageBackground is drawn over the whole stage; a black tint
        // at 0.7 alpha turns the texture into a dark overlay.
        val backgroundSprite = Sprite(game.assets.texture)
        backgroundSprite.setColor(Color(0.0f, 0.0f, 0.0f, 0.7f))
        windowStyle.stageBackground = SpriteDrawable(backgroundSprite)

        contentTable.defaults().pad(10f, 35f, 10f, 35f)
        buttonTable.defaults().padTop(10f)

        // Set up label styles
        val defaultLabelStyle = Label.LabelStyle(game.assets.smallFont, Color.valueOf("#343434"))
        val headerLabelStyle = Label.LabelStyle(game.assets.largeFont, Color.valueOf("#343434"))

        // Set up Header
        val headerLabel = Label("UPDATE TIME", headerLabelStyle).apply {
            setWrap(true)
            setAlignment(Align.center)
        }
        contentTable.add(headerLabel).width(380f).row()

        // Set up Content Label
        val updateMessage = game.adsController.versionConfig.updateMessage
        val descLabel = Label(updateMessage, defaultLabelStyle).apply {
            setWrap(true)
            setAlignment(Align.center)
        }
        contentTable.add(descLabel).width(400f)

        // Set up buttons
        val upPatch: NinePatch = game.assets.atlas.createPatch("button").apply { setColor(buttonRegularColor) }
        val greyPatch: NinePatch = game.assets.atlas.createPatch("button").apply { setColor(Color.GRAY); color.a = 0.4f }
        val downPatch: NinePatch = game.assets.atlas.createPatch("button").apply { }
        // The accent colour is copied before its alpha is set to 0.2, so the shared asset colour
        // keeps its own alpha.
        val disabledPatch: NinePatch = game.assets.atlas.createPatch("button").apply { setColor(Color(buttonAccentColor).apply { a = 0.2f }) }
        val buttonStyle: TextButtonStyle = TextButtonStyle(
            NinePatchDrawable(upPatch), NinePatchDrawable(downPatch), null, game.assets.smallFont
        ).apply { disabled = NinePatchDrawable(disabledPatch); downFontColor = buttonRegularColor; fontColor = textColor; disabledFontColor = buttonAccentColor }
        val greyButtonStyle: TextButtonStyle = TextButtonStyle(
            NinePatchDrawable(greyPatch), NinePatchDrawable(downPatch), null, game.assets.smallFont
        ).apply { disabled = NinePatchDrawable(disabledPatch); downFontColor = buttonAccentColor; fontColor = textColor; disabledFontColor = buttonAccentColor }

        // These accumulate on the same defaults cell as padTop(10f) above, so each button is
        // padded 10 px on top and 20 px on either side.
        buttonTable.defaults().padLeft(20f)
        buttonTable.defaults().padRight(20f)
        // Add Update Button
        val updateButton = TextButton("UPDATE", buttonStyle).apply { setObject(this, true) }
        buttonTable.add(updateButton).width(160f).height(70f).align(Align.left)

        // Add Not Now Button
        if(!game.adsController.versionConfig.isVersionUnsupported) {
            val notNowButton = TextButton("NOT NOW", buttonStyle).apply { setObject(this, false) }
            buttonTable.add(notNowButton).width(160f).height(70f).align(Align.left)
        }

        // Final adjustments
        setMovable(false)
        padTop(30f)
        padBottom(30f)
        color.a = 0f
    }

    private fun onUpdateClicked(){
        var message = ""
        // Exceptions from logging or rateGame() are reported and logged with an "_E" suffix rather
        // than escaping the click handler.
        try {
            game.logGameEvent(AnalyticsEvent.UPDATE_NOW_CLICKED, "url", message)
            game.rateGame()
        } catch(ex: Exception) {
            game.reportError(ex)
            game.logEvent(AnalyticsEvent.UPDATE_NOW_CLICKED.name + "_E", "Policy_URL", AppConfig.developerInfo.policyUrl, "Exception", ex.message ?: message )
        }
    }

    override fun result(value: Any?) {
        super.result(value)

        if (value as Boolean) {
            onUpdateClicked()
            this.cancel()
        } else {
            // The dismissal is recorded first, so it is already set when switchScreen() runs.
            game.adsController.versionConfig.setUpdateDismissed(true)
            game.logGameEvent(AnalyticsEvent.UPDATE_NOT_NOW_CLICKED)
            switchScreen()
        }
    }

}
