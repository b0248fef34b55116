/*
 * Shows a scene2d dialog asking whether to send suggestions by email. Pressing YES or ENTER plays
 * a click, opens an email to the configured feedback address and removes the dialog. For NO,
 * result itself only plays the click.
 */
package rating

import app.game.AppConfig
import app.game.MainGame
import app.game.SoundEffect
import app.ui.dialog.BaseDialog
import com.badlogic.gdx.Input
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

internal class FeedbackDialog(main: MainGame) : BaseDialog(main) {

    init {
        titleLabel.setText("FEEDBACK")
        titleLabel.setAlignment(Align.center)
        // These pads apply to every button added to buttonTable afterwards.
        buttonTable.defaults().pad(20f, 8f, 20f, 8f)

        val message = Label("WE WANT TO IMPROVE THIS GAME WITH YOUR HELP. DO YOU WANT TO SEND AN EMAIL WITH YOUR SUGGESTIONS?",
                game.assets.labelStyle)
        message.setAlignment(Align.center)
        message.setWrap(true)

        // The fixed width together with setWrap lets the long message break over several lines.
        contentTable.add(message).width(225f).row()

        val noButton = TextButton("NO", skin)
        buttonTable.add(noButton).width(100f).height(35f)
        // setObject ties each button to the value passed to result. ENTER acts like YES.
        setObject(noButton, false)

        val yesButton = TextButton("YES", skin)
        buttonTable.add(yesButton).width(100f).height(35f).align(Align.left)
        setObject(yesButton, true)
        key(Input.Keys.ENTER, true)

        pack()
        // The dialog starts fully transparent, so it stays invisible until its alpha is raised.
        color.a = 0f
    }

    override fun result(value: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)

        // The value is the Boolean bound by setObject or key, so any other type would fail this
        // cast.
        if (value as Boolean) {
            game.sendFeedbackEmail(AppConfig.developerInfo.feedbackEmail)
            remove()
        }
    }


}
