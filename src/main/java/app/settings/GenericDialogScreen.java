package app.settings;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import kotlin.NoWhenBranchMatchedException;

import qa.r_2;
import ya.l_2;

import app.prompt.DialogType;

import app.game.MainGame;
import app.ui.dialog.PrivacyUpdateDialog;
import app.ui.dialog.UpdateDialog;

/**
 * Screen holding a single consent or update dialog. The dialog's switchScreen callback decides
 * where the flow goes next.
 */
public final class GenericDialogScreen extends BaseScreen {
    private Dialog dialog;
    private final xa.a_2<r_2> switchScreen;

    @Override
    public void onBackPressed() {
    }

    public GenericDialogScreen(MainGame main, DialogType genericDialogType, xa.a_2<r_2> switchScreen) {
        l_2.e(main, "main");
        l_2.e(genericDialogType, "genericDialogType");
        l_2.e(switchScreen, "switchScreen");
        // Fixed 480 by 800 viewport with no back button or about label.
        super(main, false, 480.0f, 800.0f);
        this.switchScreen = switchScreen;
        switch (genericDialogType) {
            case GENERIC_CONSENT:
                this.dialog = new PrivacyUpdateDialog(main, switchScreen);
                return;
            case FORCE_UPDATE:
                this.dialog = new UpdateDialog(main, switchScreen);
                return;
            default:
                // Every DialogType needs a case here. Any other value fails at construction.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void b(int width, int height) {
        super.b(width, height);
        if (this.dialog.hasParent()) {
            this.dialog.o(getStage());
        }
    }

    @Override
    public void show() {
        super.show();
        // The dialog is reopened on every show, and banners are hidden while it is up.
        this.dialog.o(getStage());
        getGame().setBannersShown(false);
    }
}
