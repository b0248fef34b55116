/*
 * Tests SizedImageTarget. A fixed width and height reach the size callback before getSize returns,
 * the no-argument constructor reports Integer.MIN_VALUE for both sides, and sides of zero or below
 * are refused. It also checks that RequestTarget.setTarget keeps only targets that its accepts
 * method approves.
 */
package target;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.drawable.Drawable;

import org.junit.Test;

import request.RequestTarget;
import transition.ImageTransition;

public class SizedImageTargetTest {

    /**
     * A concrete subclass with empty callbacks, so that the base class can be instantiated with
     * either constructor.
     */
    private static class Target extends SizedImageTarget<String> {
        Target(int width, int height) {
            super(width, height);
        }

        Target() {
        }

        @Override
        public void onResourceReady(String resource, ImageTransition<? super String> transition) {
        }

        @Override
        public void onErrorShown(Drawable errorDrawable) {
        }
    }

    /**
     * Collects the size passed to the callback; the array stays {0, 0} if getSize does not call
     * back before returning.
     */
    private static int[] size(SizedImageTarget<?> target) {
        int[] size = new int[2];
        target.getSize((width, height) -> {
            size[0] = width;
            size[1] = height;
        });
        return size;
    }

    @Test
    public void reportsItsFixedSizeAtOnce() {
        assertArrayEquals(new int[] {40, 30}, size(new Target(40, 30)));
        assertArrayEquals(new int[] {Integer.MIN_VALUE, Integer.MIN_VALUE}, size(new Target()));
    }

    @Test
    public void refusesSidesThatAreNeitherPositiveNorOriginal() {
        // A zero width and a negative height must each throw IllegalArgumentException.
        for (int[] bad : new int[][] {{0, 10}, {10, -1}}) {
            try {
                new Target(bad[0], bad[1]);
                fail("accepted " + bad[0] + "x" + bad[1]);
            } catch (IllegalArgumentException expected) {
                // refused
            }
        }
    }

    @Test
    public void requestTargetTakesOnlyWhatItAccepts() {
        // Accepts only the Target class, so the anonymous SizedImageTarget below is refused even
        // though it has the same size.
        RequestTarget<String, Target> request = new RequestTarget<String, Target>() {
            @Override
            public boolean accepts(ImageTarget<?> target) {
                return target instanceof Target;
            }
        };
        Target target = new Target(1, 1);
        ImageTarget<String> other = new SizedImageTarget<String>(1, 1) {
            @Override
            public void onResourceReady(String resource, ImageTransition<? super String> transition) {
            }

            @Override
            public void onErrorShown(Drawable errorDrawable) {
            }
        };

        // setTarget returns false for the refused target and true for the accepted one.
        assertFalse(request.setTarget(other));
        assertTrue(request.setTarget(target));
    }
}
