/*
 * Shows a modal notice about an updated privacy policy over a dimmed stage, with a fixed English
 * header, a description and two buttons. REVIEW maps to true and CONTINUE to false through the
 * libGDX Dialog result objects. Review logs, opens the policy URL and cancels the automatic hide,
 * so the dialog stays. Continue logs agreement, stores consent and invokes the switchScreen
 * callback given to the constructor.
 */
package app.ui.dialog

import com.badlogic.gdx.Gdx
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

internal class PrivacyUpdateDialog(private val game: MainGame,private val switchScreen: () -> Unit) : Dialog(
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
        // Dialog is modal, so Window draws stageBackground across the whole stage. The black tint
        // zeroes every colour channel of the texture, giving a dark overlay at 0.7 of the
        // texture's own alpha.
        val backgroundSprite = Sprite(game.assets.texture)
        backgroundSprite.setColor(Color(0.0f, 0.0f, 0.0f, 0.7f))
        windowStyle.stageBackground = SpriteDrawable(backgroundSprite)

        // These defaults are set before any content cell is added, so the header and the
        // description each get 10 px vertical and 35 px horizontal padding.
        contentTable.defaults().pad(10f, 35f, 10f, 35f)
        buttonTable.defaults().padTop(10f)

        // Set up label styles
        val defaultLabelStyle = Label.LabelStyle(game.assets.smallFont, Color.valueOf("#343434"))
        val headerLabelStyle = Label.LabelStyle(game.assets.largeFont, Color.valueOf("#343434"))

        // Set up Header
        val headerLabel = Label("Welcome, Please Read!", headerLabelStyle).apply {
            setWrap(true)
            setAlignment(Align.center)
        }
        contentTable.add(headerLabel).width(380f).row()

        // Set up Content Label
        val description = "We've recently updated our privacy policy to make it more clear what data we collect and how we use it to improve our services. Please review updated version of our privacy policy."
        val descLabel = Label(description, defaultLabelStyle).apply {
            setWrap(true)
            setAlignment(Align.center)
        }
        contentTable.add(descLabel).width(400f)

        // Set up buttons
        val upPatch: NinePatch = game.assets.atlas.createPatch("button").apply { setColor(buttonRegularColor) }
        val greyPatch: NinePatch = game.assets.atlas.createPatch("button").apply { setColor(Color.GRAY); color.a = 0.4f }
        val downPatch: NinePatch = game.assets.atlas.createPatch("button").apply { }
        // Color(buttonAccentColor) makes a copy, so dropping alpha to 0.2 leaves
        // game.assets.greyColor unchanged. Each createPatch call returns a separate NinePatch, so
        // tints do not leak between the up, down and disabled states.
        val disabledPatch: NinePatch = game.assets.atlas.createPatch("button").apply { setColor(Color(buttonAccentColor).apply { a = 0.2f }) }
        val buttonStyle: TextButtonStyle = TextButtonStyle(
            NinePatchDrawable(upPatch), NinePatchDrawable(downPatch), null, game.assets.smallFont
        ).apply { disabled = NinePatchDrawable(disabledPatch); downFontColor = buttonRegularColor; fontColor = textColor; disabledFontColor = buttonAccentColor }
        val greyButtonStyle: TextButtonStyle = TextButtonStyle(
            NinePatchDrawable(greyPatch), NinePatchDrawable(downPatch), null, game.assets.smallFont
        ).apply { disabled = NinePatchDrawable(disabledPatch); downFontColor = buttonAccentColor; fontColor = textColor; disabledFontColor = buttonAccentColor }

        // defaults() returns the same cell each time, so these add to the earlier padTop(10f):
        // every button gets 10 px of top padding and 20 px left and right.
        buttonTable.defaults().padLeft(20f)
        buttonTable.defaults().padRight(20f)
        // Add Review Button
        val reviewButton = TextButton("REVIEW", buttonStyle).apply { setObject(this, true) }
        buttonTable.add(reviewButton).width(160f).height(70f).align(Align.left)

        // Add Continue Button
        val continueButton = TextButton("CONTINUE", buttonStyle).apply { setObject(this, false) }
        buttonTable.add(continueButton).width(160f).height(70f).align(Align.left)

        // Final adjustments
        setMovable(false)
        padTop(30f)
        padBottom(30f)
        color.a = 0f
    }

    private fun onReviewClicked() {
        // Errors from logging or opening the URL are reported and logged under the event name plus
        // "_E" instead of propagating into the click handler.
        try {
            game.logGameEvent(AnalyticsEvent.PRIVACY_POLICY_REVIEWED, "Policy_URL", AppConfig.developerInfo.policyUrl)
            Gdx.net.openURI(AppConfig.developerInfo.policyUrl)
        } catch(ex: Exception) {
            game.reportError(ex)
            game.logEvent(AnalyticsEvent.REVIEW_POLICY_EXCEPTION.name + "_E", "Policy_URL", AppConfig.developerInfo.policyUrl, "Exception", ex.message ?: "" )
        }
    }

    /**
     * The cast throws if a non-Boolean result arrives; only the two buttons supply values here.
     */
    override fun result(value: Any?) {
        super.result(value)

        if (value as Boolean) {
            onReviewClicked()
            this.cancel()
        } else {
            game.logGameEvent(AnalyticsEvent.PRIVACY_POLICY_AGREED)
            // Consent is saved before switchScreen() runs, so it is already stored when the
            // callback switches screens.
            game.prefs.consent = true
            switchScreen()
        }
    }

}
