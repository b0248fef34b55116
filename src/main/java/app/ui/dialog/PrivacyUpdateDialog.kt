package app.ui.dialog

import com.badlogic.gdx.Gdx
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
 * Copy of the update dialog layout used to announce a changed privacy policy; Continue records
 * consent and moves on.
 */
internal class PrivacyUpdateDialog(private val game: MainGame,private val switchScreen: () -> Unit) : Dialog(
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
        // Black at 70% opacity darkens the stage behind the dialog.
        backgroundDrawable.B(Color(0.0f, 0.0f, 0.0f, 0.7f))
        windowStyle.stageBackground = m_2(backgroundDrawable)

        contentTable.defaults().m(10f, 35f, 10f, 35f)
        buttonTable.defaults().s(10f)

        // Set up label styles
        val defaultLabelStyle = Label.LabelStyle(game.assets.font, Color.j("#343434"))
        val headerLabelStyle = Label.LabelStyle(game.assets.titleFont, Color.j("#343434"))

        // Set up Header
        val headerLabel = Label("Welcome, Please Read!", headerLabelStyle).apply {
            i(true)
            setAlignment(Align.center)
        }
        contentTable.add(headerLabel).A(380f).row()

        // Set up Content Label
        val data = "We've recently updated our privacy policy to make it more clear what data we collect and how we use it to improve our services. Please review updated version of our privacy policy."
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
        // Built but never used by either button.
        val updateLabelStyle2: TextButtonStyle = TextButtonStyle(
            j_2(updateButtonDown), j_2(updateButtonUp), null, game.assets.font
        ).apply { disabled = j_2(exitButtonDisabled); downFontColor = buttonAccentColor; fontColor = textColor; disabledFontColor = buttonAccentColor }

        buttonTable.defaults().q(20f)
        buttonTable.defaults().r(20f)
        // Add Review Button
        val buttonApply = TextButton("REVIEW", updateLabelStyle).apply { setObject(this, true) }
        buttonTable.add(buttonApply).A(160f).h(70f).a(Align.left)

        // Add Continue Button
        val buttonCancel = TextButton("CONTINUE", updateLabelStyle).apply { setObject(this, false) }
        buttonTable.add(buttonCancel).A(160f).h(70f).a(Align.left)

        // Final adjustments
        f(false)
        padTop(30f)
        padBottom(30f)
        color.d = 0f
    }

    private fun onReviewClicked() {
        try {
            game.logGameEvent(AnalyticsEvent.PRIVACY_POLICY_REVIEWED, "Policy_URL", AppConfig.eventLevel.policyUrl)
            // Opening a URI can throw on some platforms; the failure is reported and logged, and
            // the dialog stays.
            Gdx.net.openURI(AppConfig.eventLevel.policyUrl)
        } catch(ex: Exception) {
            game.reportError(ex)
            game.logEvent(AnalyticsEvent.REVIEW_POLICY_EXCEPTION.name + "_E", "Policy_URL", AppConfig.eventLevel.policyUrl, "Exception", ex.message ?: "" )
        }
    }

    override fun result(value: Any?) {
        super.result(value)

        if (value as Boolean) {
            onReviewClicked()
            // Cancel keeps the dialog open after Review so consent must still be given through
            // Continue.
            this.cancel()
        } else {
            // Consent is logged before being saved; switchScreen runs last so the next screen sees
            // the stored flag.
            game.logGameEvent(AnalyticsEvent.PRIVACY_POLICY_AGREED)
            game.prefs.privacyAccepted = true
            switchScreen()
        }
    }

}
