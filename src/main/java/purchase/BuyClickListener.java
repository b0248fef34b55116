/*
 * Handles taps on a buy button by playing the click sound and asking the game's promo manager to
 * purchase the bound item. Only after that does it pass the event on to the base click handling.
 */
package purchase;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.game.MainGame;
import app.game.SoundEffect;

public final class BuyClickListener extends ClickListener {

    final MainGame main;
    final InAppItem inAppItem;


    BuyClickListener(MainGame main, InAppItem inAppItem) {
        this.main = main;
        this.inAppItem = inAppItem;
    }


    @Override
    public void clicked(InputEvent event, float x, float y) {
        this.main.getSoundManager().playSound(SoundEffect.CLICK);
        this.main.getPromo().purchase(this.inAppItem);


        super.clicked(event, x, y);
    }
}
