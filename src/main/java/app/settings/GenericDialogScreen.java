/*
 * Shows a single dialog on a 480 by 800 stage: a privacy consent dialog or a forced update dialog,
 * each handed the switchScreen callback. The screen has no back button and ignores back, so only
 * the dialog can move the app on.
 */
package app.settings;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import app.game.MainGame;
import app.ui.dialog.PrivacyUpdateDialog;
import app.ui.dialog.UpdateDialog;

public final class GenericDialogScreen extends BaseScreen {
    private Dialog dialog;
    private final Function0<Unit> switchScreen;

    @Override
    public void onBackPressed() {
    }

    public GenericDialogScreen(MainGame main, DialogType genericDialogType, Function0<Unit> switchScreen) {
        super(main, false, 480.0f, 800.0f);
        Intrinsics.checkNotNullParameter(main, "main");
        Intrinsics.checkNotNullParameter(genericDialogType, "genericDialogType");
        Intrinsics.checkNotNullParameter(switchScreen, "switchScreen");
        this.switchScreen = switchScreen;
        switch (genericDialogType) {
            case GENERIC_CONSENT:
                this.dialog = new PrivacyUpdateDialog(main, switchScreen);
                return;
            case FORCE_UPDATE:
                this.dialog = new UpdateDialog(main, switchScreen);
                return;
            default:
                // Any other type throws, so each new DialogType value needs its own case here.
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if (this.dialog.hasParent()) {
            this.dialog.show(getStage());
        }
    }

    @Override
    public void show() {
        super.show();
        // The dialog is shown after super.show because that call clears the stage.
        this.dialog.show(getStage());
        getGame().setBannersShown(false);
    }
}
