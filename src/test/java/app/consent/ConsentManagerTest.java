/*
 * Tests ConsentManager under Robolectric by driving it through static fields on AppConfig. Setup
 * turns funding choices on and sets the flow to CHECK_CONSENT, and teardown turns funding choices
 * and consentApplies off again. Each test builds a manager on a fresh activity and idles the main
 * looper so the manager's posted work runs. It then checks how AppConfig.consentFlow moves between
 * CHECK_CONSENT, SHOW_CONSENT and DO_NOT_SHOW. Because AppConfig is shared static state, every
 * test depends on the Before and After methods to reset it.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.time.Duration;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.AnalyticsHelper;
import app.game.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class ConsentManagerTest {
    private Activity activity;
    /**
     * Counts calls to the two callbacks given to showConsentIfNeeded. JUnit builds a new instance
     * for each test, so both start at zero.
     */
    private int switched;
    private int opened;

    @Before
    public void requireConsent() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig.fundingChoicesEnabled = true;
        AppConfig.consentFlow = ConsentFlow.CHECK_CONSENT;
    }

    @After
    public void restoreConfig() {
        AppConfig.fundingChoicesEnabled = false;
        AppConfig.consentApplies = false;
    }

    /**
     * Runs the Robolectric main looper forward by two seconds of simulated time, so posted and
     * delayed tasks due in that span run before the test goes on.
     */
    private void waitForTheService() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * The first lambda counts the continue callback and the second counts form openings. Both
     * return Unit.INSTANCE because they are Kotlin function types, which must return a value.
     */
    private void showIfNeeded(ConsentManager manager) {
        manager.showConsentIfNeeded(() -> {
            switched++;
            return Unit.INSTANCE;
        }, () -> {
            opened++;
            return Unit.INSTANCE;
        });
    }

    @Test
    public void aRequiredConsentLoadsAndShowsTheFormOnce() {
        ConsentManager manager = new ConsentManager(activity, new AnalyticsHelper(activity));
        assertEquals(ConsentStatus.UNKNOWN, AppConfig.consentStatus);
        assertTrue(manager.canShowConsent());

        // Before the wait, the status is still UNKNOWN. Only after the looper runs has the flow
        // moved on to SHOW_CONSENT with consentApplies set.
        waitForTheService();
        assertEquals(ConsentFlow.SHOW_CONSENT, AppConfig.consentFlow);
        assertTrue(AppConfig.consentApplies);

        showIfNeeded(manager);
        assertEquals(1, opened);
        // The form opens at once, but the continue callback is counted only after a second wait,
        // once the looper has run the form's dismissal work.
        waitForTheService();
        assertEquals(1, switched);
        assertFalse(manager.canShowConsent());
        assertEquals("the reloaded form finds consent obtained", ConsentFlow.DO_NOT_SHOW, AppConfig.consentFlow);
    }

    @Test
    public void anUndecidedFlowGoesOnWithoutTheForm() {
        ConsentManager manager = new ConsentManager(activity, new AnalyticsHelper(activity));
        // No wait runs first, so the flow is still CHECK_CONSENT when showIfNeeded is called. The
        // test expects the continue callback once, no form, and the flow settled to DO_NOT_SHOW.
        showIfNeeded(manager);
        assertEquals(1, switched);
        assertEquals(0, opened);
        assertEquals(ConsentFlow.DO_NOT_SHOW, AppConfig.consentFlow);
    }

    @Test
    public void consentThatIsNotRequiredAsksNothing() {
        // Turns the flag off after the Before method set it. Even after the wait, the flow stays
        // at CHECK_CONSENT, and neither the form nor privacy options are offered.
        AppConfig.fundingChoicesEnabled = false;
        ConsentManager manager = new ConsentManager(activity, new AnalyticsHelper(activity));
        waitForTheService();
        assertEquals(ConsentFlow.CHECK_CONSENT, AppConfig.consentFlow);
        assertFalse(manager.canShowConsent());
        assertFalse(manager.isPrivacyOptionsRequired());
    }
}
