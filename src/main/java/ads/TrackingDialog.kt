/*
 * Shows a small themed dialog asking the user to enable ad tracking in the iOS settings. Its two
 * buttons map to true and false through Dialog's object mechanism, and result plays a click for
 * either one. Only true opens the settings screen.
 */
package ads

import app.game.MainGame
import app.game.SoundEffect
import app.ui.dialog.BaseDialog
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

class TrackingDialog(game: MainGame) : BaseDialog(game) {

    init {
        titleLabel.setText("")
        titleLabel.setAlignment(Align.center)
        titleLabel.style.fontColor = Color.WHITE
        // The palette entry for the current theme is cast to Color, so a non-Color entry there
        // would throw.
        color = game.assets.greyPalette[game.prefs.theme] as Color

        val message = Label(
            "To receive relevant Ads to your interests, please enable Tracking in your Apple iOS settings.",
            game.assets.labelStyle
        )
        message.setWrap(true)
        message.setAlignment(Align.center)
        contentTable.add(message).width(230f)

        buttonTable.defaults().pad(10f, 0f, 10f, 0f)
        contentTable.defaults().padLeft(5f).padRight(5f).padTop(10f)

        val settingsBtn = TextButton("iOS SETTINGS", skin)
        buttonTable.add(settingsBtn).width(115f).height(35f).align(Align.left)
        setObject(settingsBtn, true)

        val cancelBtn = TextButton("NOT NOW", skin)
        buttonTable.add(cancelBtn).width(115f).height(35f)
        setObject(cancelBtn, false)

        // pack() sizes the dialog to its content before its alpha is set to zero to hide it.
        pack()
        color.a = 0f
    }

    override fun result(result: Any?) {
        super.result(result)
        game.soundManager.playSound(SoundEffect.CLICK)
        // NOT NOW yields false and skips this branch.
        if (result as Boolean) {
            game.openTrackingSettings()
            // The dialog is cancelled only after openTrackingSettings returns.
            cancel()
        }
    }
}
