/*
 * Runs the Google User Messaging Platform consent cycle for ads and publishes its result through
 * the static AppConfig fields consentStatus, consentFlow and consentApplies. The constructor
 * starts it: initConsent requests a consent-info update, a successful update loads a form if one
 * is available, and a loaded form sets consentFlow to SHOW_CONSENT when the status is REQUIRED.
 * showConsentIfNeeded reads that flag, so the form is shown only after a load has succeeded;
 * otherwise it just runs the screen-switch callback. A failed info update or form load sets
 * consentFlow to DO_NOT_SHOW and sends the error message to analytics, and each dismissal of the
 * form loads a fresh one.
 */
package app.consent;

import android.app.Activity;
import android.util.Log;

import analytics.AnalyticsHelper;

import app.core.AnalyticsEvent;
import app.core.StoreUtils;

import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import app.game.AppConfig;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * Manages user consent for ads and data collection.
 *
 * @property activity The current activity used in consent form management
 * @property analyticsHelper For logging consent events
 */
public final class ConsentManager {
    private final Activity activity;
    private static final String TAG = ConsentManager.class.getSimpleName();
    private final AnalyticsHelper analyticsHelper;
    /**
     * Assigned in initConsent before the update request is sent, so both the update and form-load
     * callbacks find it set; with funding choices disabled it stays null and none of those
     * callbacks run.
     */
    private ConsentInformation consentInformation;
    /**
     * Set by onConsentFormLoaded and replaced on every reload; showConsentForm throws if no load
     * has succeeded yet.
     */
    private ConsentForm consentForm;
    /**
     * Raw UMP status last passed to updateConsentStatus; it is read only to build debug log text.
     */
    private int consentStatus;

    public ConsentManager(Activity gameActivity, AnalyticsHelper analyticsHelper) {
        Intrinsics.checkNotNullParameter(gameActivity, "activity");
        Intrinsics.checkNotNullParameter(analyticsHelper, "analyticsHelper");
        activity = gameActivity;
        this.analyticsHelper = analyticsHelper;
        // Consent work begins inside the constructor, so creating a manager sends the asynchronous
        // consent-info request at once when funding choices are enabled.
        initConsent();
    }

    /**
     * Test device hashes are added only on live-test builds and are chosen by the current platform
     * type name.
     */
    private final void addTestDeviceIds(ConsentDebugSettings.Builder builder) {
        if (AppConfig.adManager.isLiveTest()) {
            // Hashes are looked up by the enum name of the current libGDX application type, and
            // each returned hash is registered as a test device on the debug builder.
            String[] deviceHashes = StoreUtils.getPlatformHashes(com.badlogic.gdx.Gdx.app.getType().name());
            for (String deviceId : deviceHashes) {
                builder.addTestDeviceHashedId(deviceId);
            }
        }
    }

    private final void logDebug(String message) {
        // Debug logging is suppressed on production ad builds.
        if (!AppConfig.adManager.isProd()) {
            Log.d(TAG, message);
        }
    }

    private final void initConsent() {
        // With funding choices off, nothing is requested and the AppConfig consent fields keep
        // whatever values they already had.
        if (!AppConfig.fundingChoicesEnabled) {
            return;
        }
        ConsentRequestParameters.Builder paramsBuilder = new ConsentRequestParameters.Builder();
        // Debug settings are attached only on live-test builds. Release and other builds send
        // default request parameters.
        if (AppConfig.adManager.isLiveTest()) {
            ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(activity)
                    .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA);
            addTestDeviceIds(debugSettingsBuilder);
            ConsentDebugSettings debugSettings = debugSettingsBuilder.build();
            logDebug("stage build variant is running, can test Consent");
            paramsBuilder.setConsentDebugSettings(debugSettings);
        }
        ConsentRequestParameters params = paramsBuilder.build();
        ConsentInformation information = UserMessagingPlatform.getConsentInformation(activity);
        Intrinsics.checkNotNullExpressionValue(information, "getConsentInformation(activity)");
        // Stored before the request so the callbacks can read it; the cached status is applied
        // right away, so AppConfig shows the last known state while the update is pending.
        consentInformation = information;
        updateConsentStatus(information.getConsentStatus());
        logDebug("requestConsentInfoUpdate consentStatus : " + consentStatus);

        information.requestConsentInfoUpdate(activity, 
            params,
                () -> onConsentInfoUpdated(this), error -> onConsentInfoUpdateFailed(this, error));
    }

    private static final void onConsentInfoUpdated(ConsentManager manager) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        ConsentInformation consentInfo = manager.consentInformation;
        if (consentInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
        }

        manager.updateConsentStatus(consentInfo.getConsentStatus());
        manager.logDebug("onConsentInfoUpdated consentStatus : " + manager.consentStatus);

        // With no form available there is nothing to show, so DO_NOT_SHOW here overrides the
        // CHECK_CONSENT that updateConsentStatus sets for UNKNOWN or REQUIRED.
        if (consentInfo.isConsentFormAvailable()) manager.loadConsentForm();
        else {
            AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW;
            manager.logDebug("consentForm Not Available");
        }

    }

    private static final void onConsentInfoUpdateFailed(ConsentManager manager, FormError error) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW;
        manager.logDebug("onFailedToUpdateConsentInfo Error is : " + error.getMessage());
        Map<String, String> params = new HashMap<>();
        String message = error.getMessage();
        // A null error message would make this check throw before the analytics event is logged.
        Intrinsics.checkNotNullExpressionValue(message, "it.message");
        params.put("Error", message);
        manager.analyticsHelper.logEvent(AnalyticsEvent.CONSENT_INFO_FAIL_TO_UPDATE, params);
    }

    /**
     * These read the status fresh from UserMessagingPlatform.getConsentInformation each call rather
     * than from the cached consentStatus field.
     */
    private final boolean isConsentRequired() { return UserMessagingPlatform.getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED; }

    private final boolean isConsentUnknown() { return UserMessagingPlatform.getConsentInformation(activity).getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN; }

    private final void loadConsentForm() {
        logDebug("loadForm");
        UserMessagingPlatform.loadConsentForm(activity, 
                form -> onConsentFormLoaded(this, form),
                error -> onConsentFormLoadFailed(this, error));
    }

    private static final void onConsentFormLoaded(ConsentManager manager, ConsentForm form) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        // Keeping the form is what lets showConsentForm display it later.
        manager.consentForm = form;
        ConsentInformation consentInfo = manager.consentInformation;
        if (consentInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
        }
        manager.updateConsentStatus(consentInfo.getConsentStatus());

        // This must follow updateConsentStatus so SHOW_CONSENT wins; for example, status REQUIRED
        // first gives consentStatus UNKNOWN with flow CHECK_CONSENT, and then this line changes
        // the flow to SHOW_CONSENT.
        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) AppConfig.consentFlow = ConsentFlow.SHOW_CONSENT;
        else AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW;

        boolean consentApplies = false;
        // consentApplies becomes true for status 2 or 3 and false for every other status, so it is
        // rewritten on every form load.
        if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            consentApplies = true;
        } else {
            if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                consentApplies = true;
            }
        }
        AppConfig.consentApplies = consentApplies;
    }

    private static final void onConsentFormLoadFailed(ConsentManager manager, FormError error) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW;
        manager.logDebug("onFailedToUpdateConsentInfo Error is : " + error);
        Map<String, String> params = new HashMap<>();
        String message = error.getMessage();
        Intrinsics.checkNotNullExpressionValue(message, "it.message");
        params.put("Error", message);
        manager.analyticsHelper.logEvent(AnalyticsEvent.CONSENT_FORM_LOAD_ERROR, params);
    }

    /**
     * UNKNOWN and REQUIRED both map to consentStatus UNKNOWN with flow CHECK_CONSENT, and
     * NOT_REQUIRED maps to PERSONALIZED with DO_NOT_SHOW; any other value, such as OBTAINED,
     * updates only the cached field and leaves AppConfig as it was.
     */
    private final void updateConsentStatus(int status) {
        consentStatus = status;
        switch (status) {
            case ConsentInformation.ConsentStatus.UNKNOWN:
            case ConsentInformation.ConsentStatus.REQUIRED:
                AppConfig.consentStatus = ConsentStatus.UNKNOWN;
                AppConfig.consentFlow = ConsentFlow.CHECK_CONSENT;
                break;
            case ConsentInformation.ConsentStatus.NOT_REQUIRED:
                AppConfig.consentStatus = ConsentStatus.PERSONALIZED;
                AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW;
                break;
        }
    }

    /**
     * Posted to the UI thread by showConsentIfNeeded; the dismiss callback receives the same
     * switchScreen so the caller's navigation runs after the form closes.
     */
    private static final void showConsentForm(ConsentManager manager, Function0<Unit> switchScreen) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(switchScreen, "$switchScreen");
        ConsentForm form = manager.consentForm;
        if (form == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentForm");
        }

        form.show(manager.activity, error -> onConsentFormDismissed(manager, switchScreen, error));
    }

    private static final void onConsentFormDismissed(ConsentManager manager, Function0<Unit> switchScreen, FormError formError) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(switchScreen, "$switchScreen");

        // A clean dismissal re-reads the live status so AppConfig reflects the user's choice; on
        // error the status is left unchanged and the error goes to analytics instead.
        if (formError == null) manager.refreshConsentStatus();
        else {
            manager.logDebug("onDismissOfConsentPopup Error is : " + formError);
            Map<String, String> params = new HashMap<>();
            String message = formError.getMessage();
            Intrinsics.checkNotNullExpressionValue(message, "formError.message");
            params.put("Error", message);
            manager.analyticsHelper.logEvent(AnalyticsEvent.CONSENT_FORM_DISMISS_ERROR, params);
        }

        // The screen switch runs on both paths, and then a fresh form is loaded, whose load
        // callback sets consentFlow again from the current status.
        switchScreen.invoke();
        manager.loadConsentForm();
    }

    private final void refreshConsentStatus() { updateConsentStatus(UserMessagingPlatform.getConsentInformation(activity).getConsentStatus()); }

    /**
     * Reads the live status instead of AppConfig, so it can be true before any form has loaded; it
     * is always false when funding choices are disabled.
     */
    public final boolean canShowConsent() { return AppConfig.fundingChoicesEnabled && (isConsentUnknown() || isConsentRequired()); }

    public final boolean isPrivacyOptionsRequired() {
        if (AppConfig.fundingChoicesEnabled) {
            UserMessagingPlatform.getConsentInformation(activity).getConsentStatus();
        }
        return false;
    }

    public final void showConsentIfNeeded(Function0<Unit> switchScreen, Function0<Unit> formOpenCallback) {
        Intrinsics.checkNotNullParameter(switchScreen, "switchScreen");
        Intrinsics.checkNotNullParameter(formOpenCallback, "formOpenCallback");
        // Only onConsentFormLoaded sets SHOW_CONSENT, so this branch is reached only once a form
        // is stored; formOpenCallback runs on the calling thread before the form is posted to the
        // UI thread.
        if (AppConfig.consentFlow == ConsentFlow.SHOW_CONSENT) {
            formOpenCallback.invoke();
            activity.runOnUiThread(() -> showConsentForm(this, switchScreen));
        } else {
            // Any other flow, including CHECK_CONSENT while an update is still pending, becomes
            // DO_NOT_SHOW and the screen switches at once, though a later callback may set the
            // flow again.
            AppConfig.consentFlow = ConsentFlow.DO_NOT_SHOW;
            switchScreen.invoke();
        }
    }

    public final Activity getActivity() {
        return activity;
    }

    public final String getConsentDebugInfo() {
        UserMessagingPlatform.getConsentInformation(activity);
        return "";
    }
}
