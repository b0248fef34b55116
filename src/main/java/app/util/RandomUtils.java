package app.util;

import com.badlogic.gdx.math.MathUtils;

/**
 * Random draws for the game.
 */
public final class RandomUtils {
    private RandomUtils() {
    }

    /**
     * @return true with the given probability, from 0 to 1
     */
    public static boolean chance(float probability) {
        // A probability of 0 never gives true; 1 always does.
        return MathUtils.randomBoolean(probability);
    }

    /**
     * @return a number from 0 to max, both included
     */
    public static int randomInt(int max) {
        // randomInt(3) gives one of four values: 0, 1, 2 or 3.
        return MathUtils.random(max);
    }
}
