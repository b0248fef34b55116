package app.ui.dialog

import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey

/**
 * Same layout as the quit prompt, but Yes exits the whole game and No only closes the dialog.
 */
internal class ExitDialog(game: MainGame) : BaseDialog(game) {

    init {
        titleLabel.h(localize(TextKey.WANT_TO_EXIT))
        titleLabel.setAlignment(Align.center)
        titleLabel.b().fontColor = Color.e

        val skinColor: Color = game.assets.themeColors.get(game.prefs.colorTheme)
        color = skinColor

        contentTable.add().A(230f)

        buttonTable.defaults().m(20f, 10f, 10f, 10f)
        contentTable.defaults().q(7f).r(7f).s(10f)

        var yesButton = TextButton(localize(TextKey.YES), skin)
        buttonTable.add(yesButton).A(80f).h(35f).a(Align.left)
        setObject(yesButton, true)

        var noButton = TextButton(localize(TextKey.NO), skin)
        buttonTable.add(noButton).A(80f).h(35f)
        setObject(noButton, false)

        key(Input.Keys.ENTER, true)

        pack()

        color.d = 0f
    }

    override fun result(value: Any?) {
        game.soundManager.play(SoundEffect.CLICK)
        // No needs no branch: the dialog closes by default after a result.
        if (value as Boolean) {
            game.exitGame()
        }
    }

}
