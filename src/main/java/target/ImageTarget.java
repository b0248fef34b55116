/*
 * Receiver of a loaded image: it reports the size to load through a callback, holds its request,
 * shows placeholder and error drawables, and gets lifecycle events.
 */
package target;

import android.graphics.drawable.Drawable;

import lifecycle.LifecycleListener;
import request.RequestTarget;
import transition.ImageTransition;

public interface ImageTarget<R> extends LifecycleListener {
    void setRequest(RequestTarget<?, ?> request);

    void getSize(SizeReadyCallback cb);

    void onResourceReady(R resource, ImageTransition<? super R> transition);

    void onPlaceholderShown(Drawable placeholder);

    void removeCallback(SizeReadyCallback cb);

    void onPlaceholderCleared(Drawable placeholder);

    RequestTarget<?, ?> getRequest();

    void onErrorShown(Drawable errorDrawable);
}
