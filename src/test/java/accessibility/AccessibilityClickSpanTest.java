/*
 * Checks that a click on an AccessibilityClickSpan calls its delegate with the span's action and
 * puts the span id into the arguments under ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package accessibility;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityClickSpanTest {

    @Test
    public void clickPerformsTheActionWithTheSpanId() {
        // Slot 0 records the action, slot 1 the span id read from the bundle.
        int[] performed = new int[2];
        AccessibilityDelegate delegate = (action, arguments) -> {
            performed[0] = action;
            performed[1] = arguments.getInt("ACCESSIBILITY_CLICKABLE_SPAN_ID");
            return true;
        };

        new AccessibilityClickSpan(7, delegate, 16).onClick(new View(RuntimeEnvironment.getApplication()));

        assertEquals(16, performed[0]);
        assertEquals(7, performed[1]);
    }
}
