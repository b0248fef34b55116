package ads

import app.game.AppConfig
import app.game.MainGame
import app.settings.BaseScreen
import com.badlogic.gdx.Gdx

/**
 * Starts the ads with the stored age once the game has its preferences and the age, and asks for
 * tracking permission first where the platform requires it.
 */
class AdsInitializer private constructor() {
    /**
     * Stays null until start runs, and isTrackingPermissionRequired returns false until then.
     */
    private var main: MainGame? = null

    /**
     * Personalized ads need the player's tracking permission on this platform.
     */
    fun isTrackingPermissionRequired(): Boolean = main?.trackingPermission == TrackingPermission.REQUIRED

    private fun startAds(main: MainGame) {
        // While the age gate still asks for the age, the ads wait for it, so that they start with
        // the player's age.
        if (AppConfig.adManager.isAgeGatePending(main.prefs)) {
            // Re-posts itself every frame until the age gate is no longer pending, so the ads
            // never start with an age that is not yet set.
            Gdx.app.postRunnable { startAds(main) }
            return
        }
        main.initializeAds(main.prefs.age)
        val screen = main.screen
        // The dialog is only shown when the current screen is a BaseScreen, because it needs that
        // screen's stage.
        if (isTrackingPermissionRequired() && !main.prefs.attPopupRequested && screen is BaseScreen) {
            PermissionDialog(main).show(screen.stage)
        }
    }

    companion object {
        @JvmField
        val instance = AdsInitializer()

        /**
         * Shown on top of the tracking permission prompt.
         */
        @JvmField
        var message = "We use your data to show ads that keep this game free."

        /**
         * Runs on the next frame, after create() has made the preferences.
         */
        @JvmStatic
        fun start(main: MainGame) {
            // Set before the post, so the tracking check inside startAds already sees this game.
            instance.main = main
            Gdx.app.postRunnable { instance.startAds(main) }
        }
    }
}
