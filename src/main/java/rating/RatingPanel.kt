/*
 * Lays out five checkboxes labelled 1 to 5 in one row inside a ButtonGroup, each playing the click
 * sound when clicked; currentRating turns whichever box is checked into a RatingResult.
 */
package rating

import app.game.MainGame
import app.game.SoundEffect
import com.badlogic.gdx.scenes.scene2d.InputEvent
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox
import com.badlogic.gdx.scenes.scene2d.ui.Table
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener

/**
 * Five rating boxes, 1 to 5, of which at most one is checked.
 */
internal class RatingPanel(main: MainGame, width: Float) : Table() {

    private val stars = ButtonGroup<CheckBox>()

    init {
        // Zero allows the unchecked NONE state; one keeps at most one box checked.
        stars.setMinCheckCount(0)
        stars.setMaxCheckCount(1)
        for (rating in 1..5) {
            val star = CheckBox(rating.toString(), main.assets.skin)
            star.addListener(object : ClickListener() {
                override fun clicked(event: InputEvent?, x: Float, y: Float) {
                    main.soundManager.playSound(SoundEffect.CLICK)
                }
            })
            stars.add(star)
            add(star).width(width / 5)
        }
    }

    fun currentRating(): RatingResult {
        // checkedIndex is -1 with nothing checked, so rating 0 gives NONE; index 2 gives 3,
        // NEGATIVE; index 3 gives 4, POSITIVE.
        val rating = stars.checkedIndex + 1
        return when {
            rating == 0 -> RatingResult.NONE
            rating <= 3 -> RatingResult.NEGATIVE
            else -> RatingResult.POSITIVE
        }
    }
}
