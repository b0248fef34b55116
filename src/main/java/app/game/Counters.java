package app.game;

/**
 * Two static counters shared across the whole process, each starting at 0. The Companion methods
 * simply delegate to the static accessors, so both routes read and write the same values.
 */
public final class Counters {
  private static int counterTwo;
  private static int counterThree;
  public static final Counters.Companion Companion = new Counters.Companion();

  public static final int getCounterTwo() {
    return counterTwo;
  }

  public static final int getCounterThree() {
    return counterThree;
  }

  public static final void setCounterTwo(int counterTwo) {
    Counters.counterTwo = counterTwo;
  }

  public static final void setCounterThree(int counterThree) {
    Counters.counterThree = counterThree;
  }

  public static final class Companion {
    private Companion() {
    }

    public final int getCounterTwo() {
      return Counters.getCounterTwo();
    }

    public final int getCounterThree() {
      return Counters.getCounterThree();
    }

    public final void setCounterTwo(int value) {
      Counters.setCounterTwo(value);
    }

    public final void setCounterThree(int value) {
      Counters.setCounterThree(value);
    }
  }
}
