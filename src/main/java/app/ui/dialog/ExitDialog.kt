/*
 * Builds a yes/no exit confirmation on BaseDialog, tinted from the theme's grey palette. The Yes
 * button and the Enter key both give true, and No gives false. result() plays a click for either
 * answer and calls game.exitGame() only on true.
 */
package app.ui.dialog

import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey

internal class ExitDialog(game: MainGame) : BaseDialog(game) {

    init {
        titleLabel.setText(localize(TextKey.WANT_TO_EXIT))
        titleLabel.setAlignment(Align.center)
        titleLabel.style.fontColor = Color.WHITE

        val skinColor: Color = game.assets.greyPalette.get(game.prefs.theme)
        // Actor.setColor copies the palette colour into the dialog's own colour, so zeroing alpha
        // below leaves the palette entry untouched.
        color = skinColor

        contentTable.add().width(230f)

        buttonTable.defaults().pad(20f, 10f, 10f, 10f)
        contentTable.defaults().padLeft(7f).padRight(7f).padTop(10f)

        var yesButton = TextButton(localize(TextKey.YES), skin)
        buttonTable.add(yesButton).width(80f).height(35f).align(Align.left)
        setObject(yesButton, true)

        var noButton = TextButton(localize(TextKey.NO), skin)
        buttonTable.add(noButton).width(80f).height(35f)
        setObject(noButton, false)

        key(Input.Keys.ENTER, true)

        pack()

        color.a = 0f
    }

    override fun result(value: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        if (value as Boolean) {
            game.exitGame()
        }
    }

}
