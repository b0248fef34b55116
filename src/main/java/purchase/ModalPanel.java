package purchase;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import app.game.MainGame;
import app.ui.dialog.BaseDialog;

/**
 * The store panel: one row per in-app item, rebuilt by reset.
 */
public final class ModalPanel extends BaseDialog {

    public ModalPanel(MainGame main) {
        super(main);
        getTitleLabel().setText("STORE");
        TextButton close = new TextButton("CLOSE", getSkin());
        getButtonTable().add(close).width(100.0F).height(35.0F).pad(10.0F);
        // The close button passes null to result, which ModalPanel does not override, so it only
        // hides the panel.
        setObject(close, null);
        reset();
    }

    /**
     * Rebuilds the rows, so prices and bought items show their current state.
     */
    public final void reset() {
        // Old rows go first, so calling reset again does not stack them.
        getContentTable().clear();
        for (InAppItem item : InAppItem.values()) {
            // INVALID gets no row.
            if (item != InAppItem.INVALID) {
                getContentTable().add(new InAppItemTable(getGame(), item)).row();
            }
        }
        pack();
    }
}
