/*
 * Asks for privacy consent with a wrapped, centred notice and two buttons: Review maps to true and
 * Agree maps to false. Review logs an analytics event, opens the policy URL and cancels the hide
 * so the notice stays up. Agree stores consent in prefs and logs the agreement. Banners are turned
 * back on in remove(), whichever answer led there.
 */
package app.ui.dialog

import com.badlogic.gdx.Gdx
import com.badlogic.gdx.scenes.scene2d.ui.Label
import com.badlogic.gdx.scenes.scene2d.ui.TextButton
import com.badlogic.gdx.utils.Align
import app.core.AnalyticsEvent
import app.game.AppConfig
import app.game.MainGame
import app.game.SoundEffect
import app.game.TextKey

internal class PrivacyPolicyDialog(game: MainGame) : BaseDialog(game) {

    init {
        contentTable.defaults().pad(10f, 0f, 10f, 0f)
        titleLabel.setText(localize(TextKey.PRIVACY_POLICY))
        titleLabel.setAlignment(Align.center)
        contentTable.add(Label(localize(TextKey.CONSENT_DIALOG_TEXT), game.assets.skin).apply { setAlignment(Align.center); setWrap(true) }).width(215f).row()
        buttonTable.defaults().pad(15f)
        buttonTable.add(TextButton(localize(TextKey.REVIEW), game.assets.skin).apply { setObject(this, true) }).height(30f)
        buttonTable.add(TextButton(localize(TextKey.AGREE), game.assets.skin).apply { setObject(this, false) }).height(30f)
    }

    private fun reviewPolicy() {
        try {
            game.logGameEvent(AnalyticsEvent.PRIVACY_POLICY_REVIEWED, "Policy_URL", AppConfig.developerInfo.policyUrl)
            Gdx.net.openURI(AppConfig.developerInfo.policyUrl)
        } catch (ex: Exception) {
            // A failure in logging or opening the URL is swallowed and recorded under the event
            // name plus "_E", with an empty string when the exception has no message.
            game.logEvent(AnalyticsEvent.REVIEW_POLICY_EXCEPTION.name + "_E", "Policy_URL", AppConfig.developerInfo.policyUrl, "Exception", ex.message ?: "")
        }
    }

    override fun result(value: Any?) {
        game.soundManager.playSound(SoundEffect.CLICK)
        if (value as Boolean) {
            reviewPolicy()
            this.cancel()
        } else {
            game.prefs.consent = true
            game.logGameEvent(AnalyticsEvent.PRIVACY_POLICY_AGREED)
        }
    }

    override fun remove(): Boolean {
        game.setBannersShown(true)
        return super.remove()
    }

}
