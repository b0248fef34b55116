/*
 * Builds one table row for an item: a title, a price, and either a BOUGHT label or a BUY button
 * wired to a BuyClickListener. The item's consumed flag, read once at construction, decides which
 * one is shown.
 */
package purchase;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;

import app.game.MainGame;
import kotlin.jvm.internal.Intrinsics;

/**
 * Generates a cell for in a Screen.
 */
public final class InAppItemTable extends Table {
    public InAppItemTable(MainGame main, InAppItem inAppItem) {
        // The skin is fetched from main before the null checks below run, so a null main fails
        // here rather than at the named check.
        super(main.getAssets().getSkin());

        Intrinsics.checkNotNullParameter(main, "main");
        Intrinsics.checkNotNullParameter(inAppItem, "inAppItem");


        Label titleLabel = new Label(inAppItem.getTitle(), getSkin());
        titleLabel.setAlignment(Align.center);
        add(titleLabel).width(95.0F).padRight(3.0F).padLeft(3.0F);

        Label priceLabel = new Label(inAppItem.getPrice(), getSkin());
        priceLabel.setAlignment(Align.center);
        add(priceLabel).width((float) (inAppItem.isConsumed() ? '\u0042' : '\u0052')).padRight(3.0F).padLeft(3.0F);
        Actor actor;

        // Consumed items get a static label instead of a button, so they cannot be bought again
        // from this row.
        if (inAppItem.isConsumed()) {
            Label boughtLabel = new Label("BOUGHT", main.getAssets().getSkin());
            actor = boughtLabel;
            boughtLabel.setAlignment(Align.center);
        } else {
            TextButton buyButton = new TextButton("BUY", getSkin());
            actor = buyButton;
            buyButton.addListener(new BuyClickListener(main, inAppItem));
        }

        add(actor).width((float) (inAppItem.isConsumed() ? '\u003e' : '\u002d')).height(30.0F).padLeft(3.0F).padRight(3.0F);
    }
}
