/*
 * Shows a rating dialog with a RatingPanel, and routes the SUBMIT choice by the panel's current
 * rating. With no rating it shows a hint and calls cancel(). A negative rating swaps this prompt
 * for FeedbackDialog on the same stage. A positive rating calls rateGame and removes the prompt.
 */
package rating

import app.game.MainGame
import app.game.SoundEffect
import app.ui.dialog.BaseDialog
import com.badlogic.gdx.Input
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

internal class RatePrompt(main: MainGame) : BaseDialog(main) {

    private val ratingPanel = RatingPanel(main, 200f)

    /**
     * Built together with the prompt, so it is ready to show as soon as a negative rating is
     * submitted.
     */
    val feedbackDialog = FeedbackDialog(main)

    init {
        titleLabel.setText("RATE US")
        titleLabel.setAlignment(Align.center)
        buttonTable.defaults().pad(20f, 8f, 20f, 8f)

        val message = Label("HOPE YOU ARE ENJOYING OUR GAME ?", game.assets.labelStyle)
        message.setWrap(true)
        message.setAlignment(Align.center)

        contentTable.add(message).width(225f).row()
        contentTable.add(ratingPanel).row()

        val noButton = TextButton("NOT NOW", skin)
        buttonTable.add(noButton).width(100f).height(35f).align(Align.left)
        setObject(noButton, false)

        val yesButton = TextButton("SUBMIT", skin)
        buttonTable.add(yesButton).width(100f).height(35f)
        setObject(yesButton, true)
        key(Input.Keys.ENTER, true)

        pack()
        color.a = 0f
        // Both dialogs start fully transparent.
        feedbackDialog.color.a = 0f
    }

    override fun result(value: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        // NOT NOW maps to false, so it only plays the click here.
        if (value as Boolean) {
            when (ratingPanel.currentRating()) {
                RatingResult.NONE -> {
                    game.showMessage("Please rate first.")
                    cancel()
                }
                RatingResult.NEGATIVE -> {
                    // The stage is read before remove(), because a scene2d actor loses its stage
                    // once removed, and the feedback dialog must go on the same stage.
                    val stage = stage
                    remove()

                    feedbackDialog.show(stage)
                }
                RatingResult.POSITIVE -> {
                    game.rateGame()
                    remove()
                }
            }
        }
    }


}
