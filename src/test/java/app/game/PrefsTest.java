/*
 * Checks that Prefs values persist across game starts and how the hint count changes with the
 * stored last login day. GameHost starts the game so that Gdx and Android storage exist.
 * hintsAfterAStart then rewrites the shared-preferences file directly and builds a new Prefs,
 * whose construction applies the login-day rule.
 */
package app.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calrator.matchstick.AndroidLauncher;
import host.GameHost;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    private static MainGame game() {
        return (MainGame) Gdx.app.getApplicationListener();
    }

    @Test
    public void settingsLastAcrossStarts() {
        GameHost.start(AndroidLauncher.class);
        // These setters write through to storage, so the second start below reads the same values.
        game().getPrefs().setSound(false);
        game().getPrefs().setAmbience(4);

        GameHost.start(AndroidLauncher.class);
        assertFalse(game().getPrefs().getSound());
        assertEquals(4, game().getPrefs().getAmbience());
    }

    /**
     * Gives the day-of-year number for a date some days back. Across a year boundary it wraps: one
     * day before 1 January gives 365 or 366.
     */
    private static int dayOfYear(int daysAgo) {
        Calendar day = new GregorianCalendar();
        day.add(Calendar.DAY_OF_YEAR, -daysAgo);
        return day.get(Calendar.DAY_OF_YEAR);
    }

    /** The hints a start leaves, with the given stored last login day (or none) and 10 hints. */
    private static int hintsAfterAStart(Integer lastLoginDaysAgo) {
        // clear() removes whatever earlier starts stored, so only the hint count and, optionally,
        // the login day are present.
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences("com.calrator.matchstick", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = stored.edit().clear().putInt("hintAvailable", 10);
        if (lastLoginDaysAgo != null) {
            editor.putInt("lastloginday", dayOfYear(lastLoginDaysAgo));
        }
        // commit() writes at once, so the new Prefs built next reads these values.
        editor.commit();
        return new Prefs().getHintAvailable();
    }

    @Test
    public void aStartTheDayAfterTheLastAddsThreeMoreHints() {
        GameHost.start(AndroidLauncher.class);
        // Starting from 10 hints, a start one day after the stored day leaves 14. A missing day or
        // the same day leaves 11, so the next-day case gives three more than the other two.
        assertEquals(14, hintsAfterAStart(1));
        assertEquals(11, hintsAfterAStart(null));
        assertEquals(11, hintsAfterAStart(0));
    }
}
