/*
 * Base image target whose size is fixed at construction: getSize answers the callback at once with
 * that size, the request is just stored and handed back, and the placeholder and lifecycle hooks
 * are empty so subclasses override only what they need. Subclasses still supply onResourceReady
 * and onErrorShown.
 */
package target;

import android.graphics.drawable.Drawable;

import request.RequestTarget;
import util.ImageUtils;

public abstract class SizedImageTarget<T> implements ImageTarget<T> {
    private final int width;
    private final int height;

    private RequestTarget<?, ?> request;

    public SizedImageTarget(int width, int height) {
        // ImageUtils.isValidSize decides which sizes pass; a rejected size fails here, so getSize
        // never hands it on.
        if (!ImageUtils.isValidSize(width, height)) {
            throw new IllegalArgumentException(
                    "Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: "
                            + height);
        }

        this.width = width;
        this.height = height;
    }

    public SizedImageTarget() {
        // No-argument form uses Integer.MIN_VALUE for both sides, which still goes through the
        // isValidSize check.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public final void setRequest(RequestTarget<?, ?> request) {
        // Each call replaces the previous request; passing null clears it.
        this.request = request;
    }

    @Override
    public final void getSize(SizeReadyCallback cb) {
        // Calls back at once on the calling thread with the constructor's size; nothing is queued.
        cb.onSizeReady(width, height);
    }

    /**
     * Does nothing.
     */
    @Override
    public final void removeCallback(SizeReadyCallback cb) {
        // Do nothing, we never retain a reference to the callback.
    }

    /**
     * Does nothing.
     */
    @Override
    public void onPlaceholderCleared(Drawable placeholder) {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public void onPlaceholderShown(Drawable placeholder) {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public void onDestroy() {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public void onStart() {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public void onStop() {
        // Do nothing.
    }

    @Override
    public final RequestTarget<?, ?> getRequest() {
        // Null until setRequest has been called.
        return request;
    }
}
