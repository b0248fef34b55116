package accessibility;

import android.os.Bundle;

/**
 * Performs an accessibility action for the view that holds the clicked span.
 */
public interface AccessibilityDelegate {
    /**
     * The return value reports whether the action was performed.
     */
    boolean performAction(int action, Bundle arguments);
}
