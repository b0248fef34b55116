/*
 * Confirms leaving the current level: Yes (also bound to Enter) returns true and No returns false,
 * styled like the exit dialog. A small native ad is shown in show() and hidden in hide(), so the
 * ad's visibility follows the dialog. Yes switches to the level screen and then requests an
 * interstitial. No calls hide() directly.
 */
package app.ui.dialog

import com.badlogic.gdx.Input
import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.Stage
import com.badlogic.gdx.scenes.scene2d.ui.Dialog
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import app.ads.NativeAdTemplate
import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey

internal class QuitDialog(game: MainGame) : BaseDialog(game) {

    init {
        titleLabel.setText(localize(TextKey.WANT_TO_QUIT_GAME))
        titleLabel.setAlignment(Align.center)
        titleLabel.style.fontColor = Color.WHITE

        val skinColor: Color = game.assets.greyPalette.get(game.prefs.theme)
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

    /**
     * Every call to hide() first turns the small native ad off and then runs the normal hide.
     */
    override fun hide() {
        game.showNativeAd(false, NativeAdTemplate.SMALL)
        super.hide()
    }

    override fun result(value: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        if (value as Boolean) {
            game.setScreen(game.levelScreen)
            game.showInterstitialAd()
        } else {
            hide()
        }
    }

    override fun show(stage: Stage): Dialog {
        game.showNativeAd(true, NativeAdTemplate.SMALL)
        return super.show(stage)
    }

}
