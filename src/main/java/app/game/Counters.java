package app.game;

/**
 * Two static counters shared across the whole process, each starting at 0: the current level (a
 * 0-based index) and the levels cleared since the last interstitial ad. The Companion methods
 * simply delegate to the static accessors, so both routes read and write the same values.
 */
public final class Counters {
  private static int levelsSinceInterstitial;
  private static int currentLevel;
  public static final Counters.Companion Companion = new Counters.Companion();

  public static final int getLevelsSinceInterstitial() {
    return levelsSinceInterstitial;
  }

  public static final int getCurrentLevel() {
    return currentLevel;
  }

  public static final void setLevelsSinceInterstitial(int levelsSinceInterstitial) {
    Counters.levelsSinceInterstitial = levelsSinceInterstitial;
  }

  public static final void setCurrentLevel(int currentLevel) {
    Counters.currentLevel = currentLevel;
  }

  public static final class Companion {
    private Companion() {
    }

    public final int getLevelsSinceInterstitial() {
      return Counters.getLevelsSinceInterstitial();
    }

    public final int getCurrentLevel() {
      return Counters.getCurrentLevel();
    }

    public final void setLevelsSinceInterstitial(int value) {
      Counters.setLevelsSinceInterstitial(value);
    }

    public final void setCurrentLevel(int value) {
      Counters.setCurrentLevel(value);
    }
  }
}
