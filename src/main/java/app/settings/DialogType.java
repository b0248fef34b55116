package app.settings;

/**
 * The dialogs a GenericDialogScreen can hold.
 */
public enum DialogType {
    GENERIC_CONSENT,
    FORCE_UPDATE
}
