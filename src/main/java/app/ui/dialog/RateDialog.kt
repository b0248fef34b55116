/*
 * Congratulates the player with a random praise title from messages. Whether the current level is
 * below 438 decides the message and whether the first button reads Next or OK; a Rate button sits
 * below it. Each button's result object is a Runnable, so result() just plays a click and runs it.
 * NextAction advances the level or goes home. RateAction calls game.rateGame() and cancels the
 * hide, so the dialog stays.
 */
package app.ui.dialog

import com.badlogic.gdx.graphics.Color
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import app.game.Counters
import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey
import app.util.RandomUtils

internal class RateDialog(game: MainGame) : BaseDialog(game) {

    private val messages = listOf(
            TextKey.AWESOME,
            TextKey.WELL_DONE,
            TextKey.FANTASTIC,
            TextKey.COOL,
            TextKey.GREAT,
            TextKey.TREMENDOUS,
            TextKey.IMPRESSIVE,
            TextKey.SUPERB,
            TextKey.UNBELIEVABLE
    )

    init {
        val skinColor: Color = game.assets.greyPalette.get(game.prefs.theme)
        color = skinColor

        // randomInt includes its bound, so the upper bound size minus one lets every message be
        // picked.
        titleLabel.setText(localize(messages[RandomUtils.randomInt(messages.size - 1)]))
        titleLabel.setAlignment(Align.center)
        titleLabel.style.fontColor = Color.WHITE

        // The same below-438 test picks both this text and the continue label, so both agree with
        // the branch NextAction takes.
        contentTable.add(Label(
                if (Counters.getCurrentLevel() < 438) localize(TextKey.YOU_ARE_DOING_GREAT) else localize(TextKey.ADD_MORE_LEVEL_SOON),
                game.assets.skin)
                .apply { setAlignment(Align.center) }).width(200f).padTop(10f).padBottom(5f)

        defaults().pad(5f)

        var continueButton = TextButton(
                if (Counters.getCurrentLevel() < 438) localize(TextKey.NEXT) else localize(TextKey.OK),
                game.assets.skin)
        setObject(continueButton, NextAction(game))
        buttonTable.add(continueButton).width(80f).height(35f).row()

        var rateButton = TextButton(localize(TextKey.RATE), game.assets.skin)
        setObject(rateButton, RateAction(game, this))
        buttonTable.add(rateButton).width(80f).height(35f).padTop(5f).padBottom(10f)

        color.a = 0f
    }

    override fun result(value: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        (value as Runnable).run()
    }

    /**
     * Counts advances in Counters. For example, a count of 2 becomes 3, is reset to 0 and an
     * interstitial is shown, so one ad follows every third advance. The level is then incremented
     * and the game screen set. At level 438 or above it only sets the home screen.
     */
    private class NextAction(private val game: MainGame) : Runnable {
        override fun run() {
            if (Counters.getCurrentLevel() < 438) {
                Counters.setLevelsSinceInterstitial(Counters.getLevelsSinceInterstitial() + 1)
                if (Counters.getLevelsSinceInterstitial() == 3) {
                    Counters.setLevelsSinceInterstitial(0)
                    game.showInterstitialAd()
                }
                Counters.setCurrentLevel(Counters.getCurrentLevel() + 1)
                game.setScreen(game.gameScreen)
            } else {
                game.setScreen(game.homeScreen)
            }
        }
    }

    private class RateAction(private val game: MainGame, private val dialog: RateDialog) : Runnable {
        override fun run() {
            game.rateGame()
            dialog.cancel()
        }
    }

}
