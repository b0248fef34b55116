/*
 * Builds a modal permission prompt that dims the screen, shows a configurable message from
 * AdsInitializer above a fixed explanation, and offers a single CONTINUE button. Clicking the
 * button routes through Dialog's object mechanism into result, which removes the dialog, records
 * in preferences that the popup was requested and turns sound back on.
 */
package ads

import app.game.MainGame
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.graphics.g2d.Sprite
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.scenes.scene2d.ui.Window
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable
import com.badlogic.gdx.utils.Align

// App Tracking Transparency popup.
// On iOS, ads need permission to show personalized content.
class PermissionDialog(private val game: MainGame) : Dialog("", Window.WindowStyle(game.assets.largeFont, Color.WHITE, NinePatchDrawable(game.assets.atlas.createPatch("button")))) {

    init {
        val accent = game.assets.greyColor
        val disabled = game.assets.greyColor

        // Custom background
        style.stageBackground = SpriteDrawable(Sprite(game.assets.texture).apply {
            // Tinting the stage background sprite black at 70% alpha dims everything behind the
            // dialog while it is shown.
            setColor(Color(0f, 0f, 0f, 0.7f))
        })

        contentTable.defaults().pad(10f, 35f, 10f, 35f)
        buttonTable.defaults().padTop(20f)

        val headerStyle  = Label.LabelStyle(game.assets.largeFont, Color.valueOf("#343434"))
        val messageStyle = Label.LabelStyle(game.assets.smallFont,  Color.valueOf("#343434"))

        val customMessage = Label(AdsInitializer.message, messageStyle)
        customMessage.setWrap(true)
        customMessage.setAlignment(Align.center)
        // Wrapping only takes effect with a fixed cell width, so the 380 width sets where lines
        // break; row() puts the next label below this one.
        contentTable.add(customMessage).width(380f).row()

        // Standard Apple-required text
        val appleMessage = Label(
            "This version of iOS requires us to ask permission to show personalized and relevant ads to you. " +
            "Tap 'Allow' on the next screen to give permission to show ads that are more relevant to you.\n\n" +
            "If disabled, you will still see ads, but these ads may not be as relevant to you.",
            headerStyle
        )
        appleMessage.setWrap(true)
        appleMessage.setAlignment(Align.center)
        contentTable.add(appleMessage).width(400f)

        // Continue button
        val buttonUp = game.assets.atlas.createPatch("button").apply { setColor(accent) }
        val buttonDown = game.assets.atlas.createPatch("button")
        // Color(disabled) copies the shared grey before alpha is set to 0.2, so the asset's own
        // color is not made translucent.
        val buttonDisabled = game.assets.atlas.createPatch("button").apply { setColor(Color(disabled).apply { a = 0.2f }) }
        val btnStyle = TextButton.TextButtonStyle(NinePatchDrawable(buttonUp), NinePatchDrawable(buttonDown), null, game.assets.largeFont).apply {
            this.disabled = NinePatchDrawable(buttonDisabled)
            downFontColor = accent
            fontColor = Color.WHITE
            this.disabledFontColor = disabled
        }
        val btn = TextButton("CONTINUE", btnStyle)
        buttonTable.add(btn).width(160f).height(70f).align(Align.left)

        // Registering true as the button's object means a click calls result(true).
        setObject(btn, true)
        setMovable(false)
        padTop(30f)
        padBottom(30f)
        // Alpha starts at zero, so the dialog stays invisible until its alpha is raised.
        color.a = 0f
    }

    override fun result(result: Any?) {
        super.result(result)
        // The only registered object is true, so this branch runs on every CONTINUE click; a
        // non-Boolean result would make the cast throw.
        if (result as Boolean) {
            color.a = 0f
            remove()
            game.prefs.setAttPopupRequested(true)
            game.setSoundEnabled(true)
        }
    }
}
