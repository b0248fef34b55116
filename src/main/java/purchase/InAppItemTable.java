package purchase;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import app.game.MainGame;
import util.Checks;

/**
 * Generates a cell for in a Screen.
 */
public final class InAppItemTable extends Table {
    public InAppItemTable(MainGame main, InAppItem inAppItem) {
        super(main.getAssets().getSkin());

        Checks.checkParameter(main, "main");
        Checks.checkParameter(inAppItem, "inAppItem");


        Label label = new Label(inAppItem.getTitle(), getSkin());
        label.setAlignment(1);
        add(label).A(95.0F).r(3.0F).q(3.0F);

        Label priceLabel = new Label(inAppItem.getPrice(), getSkin());
        priceLabel.setAlignment(1);
        add(priceLabel).A((float) (inAppItem.isConsumed() ? '\u0042' : '\u0052')).r(3.0F).q(3.0F);
        Actor actor;

        if (inAppItem.isConsumed()) {
            Label boughtLabel = new Label("BOUGHT", main.getAssets().getSkin());
            actor = boughtLabel;
            boughtLabel.setAlignment(1);
        } else {
            TextButton buyButton = new TextButton("BUY", getSkin());
            actor = buyButton;
            buyButton.addListener(new BuyClickListener(main, inAppItem));
        }

        add(actor).A((float) (inAppItem.isConsumed() ? '\u003e' : '\u002d')).h(30.0F).q(3.0F).r(3.0F);
    }
}
