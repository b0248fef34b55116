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
        c().h("")
        c().setAlignment(Align.center)
        c().b().fontColor = Color.e
        // The cast throws if the selected theme has no colour entry.
        color = game.assets.colors[game.prefs.selectedTheme] as Color

        val message = Label(
            "To receive relevant Ads to your interests, please enable Tracking in your Apple iOS settings.",
            game.assets.labelStyle
        )
        message.i(true)
        message.setAlignment(Align.center)
        i().add(message).A(230f)

        h().defaults().m(10f, 0f, 10f, 0f)
        i().defaults().q(5f).r(5f).s(10f)

        val settingsBtn = TextButton("iOS SETTINGS", skin)
        h().add(settingsBtn).A(115f).h(35f).a(Align.left)
        n(settingsBtn, true)

        val cancelBtn = TextButton("NOT NOW", skin)
        h().add(cancelBtn).A(115f).h(35f)
        n(cancelBtn, false)

        pack()
        color.d = 0f
    }

    override fun m(result: Any?) {
        super.m(result)
        // The click sound plays for every result, before the cast below can fail.
        main.soundManager.play(SoundEffect.CLICK)
        // A false result ends here with no further action. The cast throws on a null or
        // non-Boolean result.
        if (result as Boolean) {
            main.shareGame()
            // The dialog is cancelled only after shareGame returns.
            cancel()
        }
    }
}
