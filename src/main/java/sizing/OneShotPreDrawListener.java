/*
 * Waits until a view can report a size, then resumes a coroutine with it. On each pre-draw it asks
 * the ViewSizeResolver for a size; while none is available it stays registered. Once a size
 * arrives it unregisters itself and resumes the continuation once.
 */
package sizing;

import android.view.View;
import android.view.ViewTreeObserver;

import concurrency.CancellableContinuation;

public final class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ViewSizeResolver viewHolder;
    public final CancellableContinuation continuation;
    public final ViewTreeObserver observer;
    public boolean resumed = false;

    public OneShotPreDrawListener(ViewSizeResolver viewHolder, ViewTreeObserver observer, CancellableContinuation continuation) {
        this.viewHolder = viewHolder;
        this.observer = observer;
        this.continuation = continuation;
    }

    @Override
    public final boolean onPreDraw() {
        ViewSizeResolver resolver = this.viewHolder;
        Call size = resolver.measureSize();
        if (size != null) {
            ViewTreeObserver viewTreeObserver = this.observer;
            // A stored observer can stop being alive, and removing a listener from a dead observer
            // throws IllegalStateException, so the view's current observer is used in that case.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeOnPreDrawListener(this);
            } else {
                View view = resolver.view;
                ViewTreeObserver treeObserver = view.getViewTreeObserver();
                treeObserver.removeOnPreDrawListener(this);
            }

            // The flag stops a second resume if another pre-draw arrives before removal takes
            // effect.
            if (!this.resumed) {
                this.resumed = true;
                this.continuation.resumeWith(size);
            }
        }
        // Returning true lets the pending draw go ahead.
        return true;
    }
}
