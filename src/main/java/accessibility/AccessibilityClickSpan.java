/*
 * Clickable text span that, when tapped, asks the delegate to perform one fixed accessibility
 * action, passing this span's id in a Bundle so the delegate can tell which span fired.
 */
package accessibility;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickSpan extends ClickableSpan {
    private final int spanId;
    private final AccessibilityDelegate delegate;
    private final int action;

    public AccessibilityClickSpan(int spanId, AccessibilityDelegate delegate, int action) {
        this.spanId = spanId;
        this.delegate = delegate;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        // The id travels under a fixed key that the delegate must read back to find the span.
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        delegate.performAction(action, bundle);
    }
}
