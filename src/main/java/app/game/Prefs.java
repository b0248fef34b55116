/*
 * Persists player settings and progress in a libGDX Preferences store named from the app package,
 * and keeps a cached copy of each value in a field. The constructor loads each key through its
 * setter, which writes the value back and flushes, so each loaded key exists in storage after the
 * first run. Getters only read the fields. After loading, a daily-login check may add three hints,
 * and every construction then adds one more.
 */
package app.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class Prefs {
    private final Preferences preferences;
    private int age, adTarget, lang, ambience, theme;
    private int hintUsed, hintAvailable, savedLevel, highScore;
    private boolean sound, consent, quotes, noAdsEnabled, attPopupRequested, loginRecorded, timer, restoredPurchases;
    private String identifier;

    public Prefs() {
        Preferences preferences = Gdx.app.getPreferences("com." + AppConfig.developerInfo.getAppPackage() + ".matchstick");
        Intrinsics.checkNotNullExpressionValue(preferences, "app.getPreferences(\"com.\u2026}.${AppData.appPackage}\")");
        this.preferences = preferences;
        sound = true;
        quotes = true;
        theme = 1;
        identifier = "";

        // A fresh UUID is made on every launch but is used only when no identifier is stored yet;
        // setIdentifier then saves it, so later launches read back the same id.
        String defaultID = UUID.randomUUID().toString();
        String loadedId = this.preferences.getString("identifier", defaultID);
        Intrinsics.checkNotNullExpressionValue(loadedId, "prefs.getString(\"identif\u2026.randomUUID().toString())");
        setIdentifier(loadedId);

        setConsent(this.preferences.getBoolean("consent", false));
        setNoAdsEnabled(this.preferences.getBoolean("noAdsEnabled", false));
        setAttPopupRequested(this.preferences.getBoolean("isATTPopupRequested", false));
        setRestoredPurchases(this.preferences.getBoolean("restoredPurchases", false));
        setAge(this.preferences.getInteger("age", 0));
        setAdTarget(this.preferences.getInteger("adTarget", 0));
        setLang(this.preferences.getInteger("lang", 0));
        setSound(this.preferences.getBoolean("sound", true));
        setQuotes(this.preferences.getBoolean("quotes", true));
        setTimer(this.preferences.getBoolean("timer", false));
        setTheme(this.preferences.getInteger("theme", 1));
        setAmbience(this.preferences.getInteger("ambience", 2));
        setHintUsed(this.preferences.getInteger("hintUsed", 0));
        setHintAvailable(this.preferences.getInteger("hintAvailable", 5));
        setSavedLevel(this.preferences.getInteger("savedLevel", 0));
        setHighScore(this.preferences.getInteger("highScore", 0));

        // Runs after hintAvailable is loaded, since both this check and the next line add to the
        // loaded count. Example: 5 stored hints on a launch the day after the last one gives 5 + 3
        // bonus + 1 = 9. A fresh install starts at the default 5 and gets 5 + 1 = 6.
        checkDailyLogin();
        setHintAvailable(hintAvailable+1);

    }

    /**
     * Like each setter in this class, stores and flushes the value first and then updates the
     * cached field that the getters read.
     */
    private void setTimer(boolean timer) {
        this.preferences.putBoolean("timer", timer);
        this.preferences.flush();
        this.timer = timer;
    }

    /**
     * Grants the consecutive-day bonus. It stores today's day of year so the next launch compares
     * against it, adds three hints through setHintAvailable and sets loginRecorded.
     */
    private void recordDailyLogin(Preferences prefs, GregorianCalendar calendar) {
        prefs.putInteger("lastloginday", calendar.get(Calendar.DAY_OF_YEAR));
        setHintAvailable(hintAvailable + 3);
        prefs.flush();
        loginRecorded = true;
    }

    /**
     * Compares the stored last-login day of year with today's. A stored day exactly one less than
     * today grants the bonus, for example stored 41 and today 42. On January 1st the bonus also
     * follows a stored 366 after a leap year, or a stored 365 after a common year. Any other case,
     * including a second launch the same day or a gap of days, just stores today's day with no
     * bonus.
     */
    private void checkDailyLogin() {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(new Date());

        // First run: seeding today's day makes every branch below store it again without a bonus,
        // so a first run never earns one.
        if (!preferences.contains("lastloginday")) {
            preferences.putInteger("lastloginday", calendar.get(Calendar.DAY_OF_YEAR));
            preferences.flush();
        }

        if (preferences.getInteger("lastloginday") + 1 == calendar.get(Calendar.DAY_OF_YEAR)) {
            recordDailyLogin(preferences, calendar);
        } else if (calendar.get(Calendar.DAY_OF_YEAR) == 1) {
            // On January 1st the previous login day belongs to last year
            if (calendar.isLeapYear(calendar.get(Calendar.YEAR) - 1)) {
                if (preferences.getInteger("lastloginday") == 366) {
                    recordDailyLogin(preferences, calendar);
                    // Ending here skips the check below, whose else branch would store today's day
                    // a second time.
                    return;
                }
            }

            // A stored 365 is Dec 31 only when the year before was not a leap year; in a leap
            // year it was Dec 30, a one-day gap.
            if (!calendar.isLeapYear(calendar.get(Calendar.YEAR) - 1) && preferences.getInteger("lastloginday") == 365) {
                recordDailyLogin(preferences, calendar);
            } else {
                // Any other stored day on January 1st is a gap, for example 364 after a common
                // year, so day 1 is stored with no bonus.
                preferences.putInteger("lastloginday", calendar.get(Calendar.DAY_OF_YEAR));
                preferences.flush();
            }
        } else {
            // Same-day launches and gaps of more than one day land here.
            preferences.putInteger("lastloginday", calendar.get(Calendar.DAY_OF_YEAR));
            preferences.flush();
        }
    }

    private void setHighScore(int highScore) {
        this.preferences.putInteger("highScore", highScore);
        this.preferences.flush();
        this.highScore = highScore;
    }

    private void setHintUsed(int hintUsed) {
        this.preferences.putInteger("hintUsed", hintUsed);
        this.preferences.flush();
        this.hintUsed = hintUsed;
    }

    public final void setNoAdsEnabled(boolean b) {
        this.preferences.putBoolean("noAdsEnabled", b);
        this.preferences.flush();
        this.noAdsEnabled = b;
    }

    public final void setSavedLevel(int level) {
        this.preferences.putInteger("savedLevel", level);
        this.preferences.flush();
        this.savedLevel = level;
    }

    public final void setTheme(int theme) {
        this.preferences.putInteger("theme", theme);
        this.preferences.flush();
        this.theme = theme;
    }

    public final void setAttPopupRequested(boolean requested) {
        this.preferences.putBoolean("isATTPopupRequested", requested);
        this.preferences.flush();
        this.attPopupRequested = requested;
    }

    public final void setRestoredPurchases(boolean b) {
        this.preferences.putBoolean("restoredPurchases", b);
        this.preferences.flush();
        this.restoredPurchases = b;
    }

    public final void setAdTarget(int adTarget) {
        this.preferences.putInteger("adTarget", adTarget);
        this.preferences.flush();
        this.adTarget = adTarget;
    }

    public final void setAge(int age) {
        this.preferences.putInteger("age", age);
        this.preferences.flush();
        this.age = age;
    }

    public final void setAmbience(int ambience) {
        this.preferences.putInteger("ambience", ambience);
        this.preferences.flush();
        this.ambience = ambience;
    }

    public final void setConsent(boolean consent) {
        this.preferences.putBoolean("consent", consent);
        this.preferences.flush();
        this.consent = consent;
    }

    public final void setQuotes(boolean quotes) {
        this.preferences.putBoolean("quotes", quotes);
        this.preferences.flush();
        this.quotes = quotes;
    }

    public final void setSound(boolean sound) {
        this.preferences.putBoolean("sound", sound);
        this.preferences.flush();
        this.sound = sound;
    }

    /**
     * Takes an absolute count, not a change; the callers in this class add to hintAvailable
     * themselves.
     */
    public final void setHintAvailable(int count) {
        this.preferences.putInteger("hintAvailable", count);
        this.preferences.flush();
        this.hintAvailable = count;
    }

    public final void setIdentifier(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.preferences.putString("identifier", value);
        this.preferences.flush();
        this.identifier = value;
    }

    public final void setLang(int lang) {
        this.preferences.putInteger("lang", lang);
        this.preferences.flush();
        this.lang = lang;
    }

    public final int getAge() {
        return this.age;
    }

    public final int getAmbience() {
        return this.ambience;
    }

    public final boolean getConsent() {
        return this.consent;
    }

    public final boolean getQuotes() {
        return this.quotes;
    }

    public final boolean getSound() {
        return this.sound;
    }

    public final int getHintAvailable() {
        return this.hintAvailable;
    }

    public final String getIdentifier() {
        return this.identifier;
    }

    public final int getLang() {
        return this.lang;
    }

    public final boolean getNoAdsEnabled() {
        return this.noAdsEnabled;
    }

    public final int getSavedLevel() {
        return this.savedLevel;
    }

    public final int getTheme() {
        return this.theme;
    }

    public final boolean hasRestoredPurchases() {
        return this.restoredPurchases;
    }

    public final boolean getAttPopupRequested() {
        return this.attPopupRequested;
    }

    /**
     * True only for a positive count, so a stored zero or negative value both mean no hints.
     */
    public final boolean hasHintsAvailable() {
        return hintAvailable > 0;
    }
}
