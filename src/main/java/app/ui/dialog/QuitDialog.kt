package app.ui.dialog

import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import app.ads.NativeAd2
import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey

/**
 * Asks whether to leave the current game; Yes goes to the level screen and shows an interstitial,
 * No just closes the dialog.
 */
internal class QuitDialog(game: MainGame) : BaseDialog(game) {

    init {
        titleLabel.h(localize(TextKey.WANT_TO_QUIT_GAME))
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

        // Starts fully transparent so the show animation can fade the dialog in.
        color.d = 0f
    }

    /**
     * Hides the small native ad shown in show(), so it never outlives the dialog.
     */
    override fun hide() {
        game.showNativeAd(false, NativeAd2.SMALL)
        super.hide()
    }

    override fun result(value: Any?) {
        game.soundManager.play(SoundEffect.CLICK)
        // Buttons are registered with Boolean objects only, so this cast holds for every click.
        if (value as Boolean) {
            game.setScreen(game.levelScreen)
            game.showInterstitialAd()
        } else {
            hide()
        }
    }

    override fun show(stage: Stage): Dialog {
        game.showNativeAd(true, NativeAd2.SMALL)
        return super.show(stage)
    }

}
