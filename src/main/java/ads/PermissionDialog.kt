package ads

import app.game.MainGame
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.e_2
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.ui.Window
import com.badlogic.gdx.scenes.scene2d.utils.j_2
import com.badlogic.gdx.scenes.scene2d.utils.m_2
import com.badlogic.gdx.utils.Align

// App Tracking Transparency popup.
// On iOS, ads need permission to show personalized content.
class PermissionDialog(private val game: MainGame) : Dialog("", Window.WindowStyle(game.assets.titleFont, Color.e, j_2(game.assets.atlas.k("button")))) {

    init {
        val accent = game.assets.accentColor
        val disabled = game.assets.disabledColor

        // Custom background
        style.stageBackground = m_2(e_2(game.assets.texture).apply {
            // Dims everything behind the dialog with black at 70% opacity.
            B(Color(0f, 0f, 0f, 0.7f))
        })

        i().defaults().m(10f, 35f, 10f, 35f)
        h().defaults().s(20f)

        val headerStyle  = Label.LabelStyle(game.assets.titleFont, Color.valueOf("#343434"))
        val messageStyle = Label.LabelStyle(game.assets.bodyFont,  Color.valueOf("#343434"))

        // The top text comes from AdsInitializer.message, so it can differ from the fixed text
        // below.
        val customMessage = Label(AdsInitializer.message, messageStyle)
        customMessage.i(true)
        customMessage.setAlignment(Align.center)
        i().add(customMessage).A(380f).t()

        // Standard Apple-required text
        val appleMessage = Label(
            "This version of iOS requires us to ask permission to show personalized and relevant ads to you. " +
            "Tap 'Allow' on the next screen to give permission to show ads that are more relevant to you.\n\n" +
            "If disabled, you will still see ads, but these ads may not be as relevant to you.",
            headerStyle
        )
        appleMessage.i(true)
        appleMessage.setAlignment(Align.center)
        i().add(appleMessage).A(400f)

        // Continue button
        val buttonUp = game.assets.atlas.k("button").apply { r(accent) }
        val buttonDown = game.assets.atlas.k("button")
        // Copies the shared disabled colour before changing it, so the asset's own colour is left
        // as it is.
        val buttonDisabled = game.assets.atlas.k("button").apply { r(Color(disabled).apply { d = 0.2f }) }
        val btnStyle = TextButton.TextButtonStyle(j_2(buttonUp), j_2(buttonDown), null, game.assets.titleFont).apply {
            this.disabled = j_2(buttonDisabled)
            downFontColor = accent
            fontColor = Color.e
            this.disabledFontColor = disabled
        }
        val btn = TextButton("CONTINUE", btnStyle)
        h().add(btn).A(160f).h(70f).a(Align.left)

        n(btn, true)
        f(false)
        padTop(30f)
        padBottom(30f)
        color.d = 0f
    }

    override fun m(result: Any?) {
        super.m(result)
        // The cast throws if the result is null or not a Boolean. Only a true result closes the
        // dialog and records that permission was asked.
        if (result as Boolean) {
            color.d = 0f
            remove()
            // The asked flag is saved only after removal, so a result that is not true leaves the
            // prompt to be asked again.
            game.prefs.setPermissionAsked(true)
            // Sound is turned on only on this path, once the prompt is answered.
            game.setSoundEnabled(true)
        }
    }
}
