package app.ui.dialog

import app.game.MainGame
import app.game.TextKey
import com.badlogic.gdx.scenes.scene2d.ui.Dialog

/**
 * A dialog in the game's skin with its texts taken from the bundle.
 */
open class BaseDialog(val game: MainGame) : Dialog("", game.assets.skin) {

    /**
     * Lets subclasses localize a key without reaching through game.
     */
    fun localize(key: TextKey): String = game.localizer.localize(key)
}
