package app.ui.dialog

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.c_2
import com.badlogic.gdx.graphics.g2d.e_2
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle
import com.badlogic.gdx.scenes.scene2d.ui.Window
import com.badlogic.gdx.scenes.scene2d.utils.j_2
import com.badlogic.gdx.scenes.scene2d.utils.m_2
import com.badlogic.gdx.utils.Align
import app.core.AnalyticsEvent
import app.game.AppConfig
import app.game.MainGame

/**
 * Builds its own window style instead of the shared dialog base, with a dimmed stage behind it and
 * texts from remote config.
 */
internal class UpdateDialog(private val game: MainGame,private val switchScreen: () -> Unit) : Dialog(
    "",
    Window.WindowStyle(game.assets.font, Color.e, j_2(game.assets.atlas.k("button")))
) {

    init {
        // Extract colors
        val textColor = Color.e
        val buttonRegularColor = game.assets.primaryColor
        val buttonAccentColor = game.assets.accentColor

        // Set up main dialog
        val windowStyle = b()
        val backgroundDrawable = e_2(game.assets.pixelTexture)
        // Tints the one-pixel texture black at 70% opacity so the stage behind the dialog is
        // darkened.
        backgroundDrawable.B(Color(0.0f, 0.0f, 0.0f, 0.7f))
        windowStyle.stageBackground = m_2(backgroundDrawable)

        contentTable.defaults().m(10f, 35f, 10f, 35f)
        buttonTable.defaults().s(10f)

        // Set up label styles
        val defaultLabelStyle = Label.LabelStyle(game.assets.font, Color.j("#343434"))
        val headerLabelStyle = Label.LabelStyle(game.assets.titleFont, Color.j("#343434"))

        // Set up Header
        val headerLabel = Label("UPDATE TIME", headerLabelStyle).apply {
            i(true)
            setAlignment(Align.center)
        }
        contentTable.add(headerLabel).A(380f).row()

        // Set up Content Label
        val data = game.adsController.remoteConfig.updateMessage
        val descLabel = Label(data, defaultLabelStyle).apply {
            i(true)
            setAlignment(Align.center)
        }
        contentTable.add(descLabel).A(400f)

        // Set up buttons
        val updateButtonDrawable: c_2 = game.assets.atlas.k("button").apply { r(buttonRegularColor) }
        val updateButtonDown: c_2 = game.assets.atlas.k("button").apply { r(Color.g); e().d = 0.4f }
        val updateButtonUp: c_2 = game.assets.atlas.k("button").apply { }
        val exitButtonDisabled: c_2 = game.assets.atlas.k("button").apply { r(Color(buttonAccentColor).apply { d = 0.2f }) }
        val updateLabelStyle: TextButtonStyle = TextButtonStyle(
            j_2(updateButtonDrawable), j_2(updateButtonUp), null, game.assets.font
        ).apply { disabled = j_2(exitButtonDisabled); downFontColor = buttonRegularColor; fontColor = textColor; disabledFontColor = buttonAccentColor }
        // This second style is built but both buttons use the first one.
        val updateLabelStyle2: TextButtonStyle = TextButtonStyle(
            j_2(updateButtonDown), j_2(updateButtonUp), null, game.assets.font
        ).apply { disabled = j_2(exitButtonDisabled); downFontColor = buttonAccentColor; fontColor = textColor; disabledFontColor = buttonAccentColor }

        buttonTable.defaults().q(20f)
        buttonTable.defaults().r(20f)
        // Add Upadte Button
        val buttonApply = TextButton("UPDATE", updateLabelStyle).apply { setObject(this, true) }
        buttonTable.add(buttonApply).A(160f).h(70f).a(Align.left)

        // Add Not Now Button
        if(!game.adsController.forceUpdate) {
            val buttonCancel = TextButton("NOT NOW", updateLabelStyle).apply { setObject(this, false) }
            buttonTable.add(buttonCancel).A(160f).h(70f).a(Align.left)
        }

        // Final adjustments
        f(false)
        padTop(30f)
        padBottom(30f)
        // Starts fully transparent so the show animation can fade it in.
        color.d = 0f
    }

    private fun onUpdateClicked(){
        // The URL field is logged as an empty string; the click opens the more-games page rather
        // than a stored link.
        var message = ""
        try {
            game.logGameEvent(AnalyticsEvent.UPDATE_NOW_CLICKED, "url", message)
            game.showMoreGames()
        } catch(ex: Exception) {
            game.reportError(ex)
            game.logEvent(AnalyticsEvent.UPDATE_NOW_CLICKED.name + "_E", "Policy_URL", AppConfig.eventLevel.policyUrl, "Exception", ex.message ?: message )
        }
    }

    override fun result(value: Any?) {
        super.result(value)

        if (value as Boolean) {
            onUpdateClicked()
            // Cancel keeps the dialog on screen after Update, so a forced update cannot be
            // bypassed by returning to the app.
            this.cancel()
        } else {
            // Remembers the skip so the caller can avoid asking again, then moves on to the next
            // screen.
            game.adsController.remoteConfig.updateSkipped = true
            game.logGameEvent(AnalyticsEvent.UPDATE_NOT_NOW_CLICKED)
            switchScreen()
        }
    }

}
