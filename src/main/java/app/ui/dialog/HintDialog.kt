package app.ui.dialog

import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey
import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

/**
 * Offers a hint while hints are left, a rewarded video for two more when none are left and the
 * video is loaded, and tells that the hint is already shown once it is.
 */
class HintDialog(game: MainGame) : BaseDialog(game) {

    private enum class Choice { USE_HINT, WATCH_VIDEO }

    private val message = Label("", game.assets.skin)

    /**
     * Starts fully transparent, so show fades it in from nothing.
     */
    init {
        titleLabel.setText("HINT")
        titleLabel.setAlignment(Align.center)
        message.setWrap(true)
        message.setAlignment(Align.center)
        contentTable.add(message).width(220f)
        // Each button is 80 by 35, with 10 above and below and 5 on each side.
        buttonTable.defaults().width(80f).height(35f).pad(10f, 5f, 10f, 5f)
        color.a = 0f
    }

    fun open(stage: Stage) {
        rebuild()
        show(stage)
    }

    /**
     * Rebuilds an open dialog, and sets the count beside the hint button, on the game's thread, so
     * the ad callbacks may call it from the UI thread.
     */
    fun refresh() {
        // Runs on the render thread, where scene2d actors may be changed.
        Gdx.app.postRunnable {
            // A closed dialog is neither rebuilt nor touches the count label.
            if (hasParent()) {
                rebuild()
                game.gameScreen.boardView.hintCountLabel.setText(game.prefs.hintAvailable.toString())
            }
        }
    }

    private fun rebuild() {
        // Old buttons go first, so repeated rebuilds do not stack them.
        buttonTable.clearChildren()
        when {
            // Order matters: an applied hint wins even while hints are left, and the ad is offered
            // only when none are.
            game.gameScreen.isHintShown() -> {
                message.setText(localize(TextKey.HINT_APPLIED_USE_THEM))
                // A null object only closes the dialog.
                addButton(TextKey.GOT_IT, null)
            }
            game.prefs.hasHintsAvailable() -> {
                // With 3 hints left, the second line reads HINTS : 3.
                message.setText(localize(TextKey.USE_A_HINT) + "\nHINTS : " + game.prefs.hintAvailable)
                addButton(TextKey.OKAY, Choice.USE_HINT)
                addButton(TextKey.LATER, null)
            }
            game.isRewardedAdLoaded() -> {
                message.setText(localize(TextKey.NO_HINT_AVAILABLE1) + "\n" + localize(TextKey.WATCH_VIDEO_AND_EARN_HINT))
                addButton(TextKey.OKAY, Choice.WATCH_VIDEO)
                addButton(TextKey.LATER, null)
            }
            else -> {
                message.setText(localize(TextKey.NO_HINT_AVAILABLE))
                addButton(TextKey.OKAY, null)
            }
        }
        // Resizes the dialog to fit the new message and buttons.
        pack()
    }

    private fun addButton(text: TextKey, choice: Choice?) {
        val button = TextButton(localize(text), skin)
        buttonTable.add(button)
        setObject(button, choice)
    }

    override fun result(value: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        when (value) {
            // The dialog hides afterwards, since this branch does not call cancel.
            Choice.USE_HINT -> game.gameScreen.useHint()
            Choice.WATCH_VIDEO -> {
                game.showRewardedAd()
                // Stays open, so the reward's new count shows when the ad is done.
                cancel()
            }
        }
    }
}
