/*
 * Builds a dialog with one of four quotes and a single button, and picks the quote when the dialog
 * is made. Closing the dialog makes the game screen's header, message and hint count visible
 * again.
 */
package app.ui.dialog

import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey
import app.util.RandomUtils
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align

/**
 * A quote shown before a level; closing it shows the level's header again.
 */
class QuoteDialog(game: MainGame) : BaseDialog(game) {

    private val quotes = listOf(
            "Well begun is half done.",
            "Practice makes perfect.",
            "Slow and steady wins the race.",
            "Where there is a will, there is a way."
    )

    init {
        titleLabel.setText(localize(TextKey.QUOTES))
        titleLabel.setAlignment(Align.center)
        // randomInt includes its bound, so passing size - 1, which is 3, lets every quote be
        // drawn. The drawn quote stays the same for the whole life of this dialog.
        val quote = Label(quotes[RandomUtils.randomInt(quotes.size - 1)], game.assets.skin)
        quote.setWrap(true)
        quote.setAlignment(Align.center)
        contentTable.add(quote).width(220f).pad(10f)
        val gotIt = TextButton(localize(TextKey.GOT_IT), skin)
        buttonTable.add(gotIt).width(100f).height(35f).pad(10f)
        setObject(gotIt, true)
        color.a = 0f
    }

    /**
     * The button's value is ignored, so any result restores the three widgets.
     */
    override fun result(value: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        val screen = game.gameScreen
        screen.top.isVisible = true
        screen.messageLabel.isVisible = true
        screen.boardView.hintCountLabel.isVisible = true
    }
}
