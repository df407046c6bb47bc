/*
 * Abstract base that shares four fields between map-iterator bookkeeping and view-tag storage.
 * Each method casts backing to the type it needs: ByteBuffer, g_2 or Class. Iteration moves
 * position past slots whose f entry is negative, remove deletes the last returned index, and
 * setTagValue writes a tag and refreshes the view's accessibility delegate when shouldUpdate
 * agrees.
 */
package viewtag;

import K7.g_2;

import R2.l_2;

import android.os.Build;
import android.view.View;

import androidx.core.view.W_2;

import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class ViewTagIterator {
    public int position;
    public int lastReturned;
    public int expectedModCount;
    public Object backing;

    public ViewTagIterator() {
        // Creates the shared l_2.g only if no earlier instance did.
        if (l_2.g == null) {
            l_2.g = new l_2(19);
        }
    }

    public int readShort(int offset) {
        // Offsets at or past expectedModCount read as 0; with lastReturned 8 and expectedModCount
        // 6, offset 4 reads the short at byte 12, while offset 6 returns 0.
        return offset < this.expectedModCount ? ((ByteBuffer) this.backing).getShort(this.lastReturned + offset) : 0;
    }

    public abstract Object getValue(View view);

    public abstract void setValue(View view, Object value);

    public void checkForComodification() {
        if (((g_2) this.backing).p != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    public void advanceToValid() {
        while (true) {
            int index = this.position;
            if (index >= ((g_2) this.backing).j) {
                return;
            }
            int[] presence = ((g_2) this.backing).f;
            if (presence[index] >= 0) {
                return;
            } else {
                this.position = index + 1;
            }
        }
    }

    public void setTagValue(View view, Object value) {
        Object current;
        // At or above SDK level lastReturned, the subclass setValue does the write. Below it, the
        // tag keyed by position is used, and a value that is not an instance of backing counts as
        // null.
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            setValue(view, value);
            return;
        }
        if (Build.VERSION.SDK_INT >= this.lastReturned) {
            current = getValue(view);
        } else {
            current = view.getTag(this.position);
            if (!((Class) this.backing).isInstance(current)) {
                current = null;
            }
        }
        if (shouldUpdate(current, value)) {
            // Reuses the b_2 inside an a_2, wraps any other delegate in a new b_2, or creates an
            // empty b_2 when none is set, and installs it before the tag is written.
            View.AccessibilityDelegate delegate = W_2.e(view);
            androidx.core.view.b_2 compat = delegate == null ? null
                    : delegate instanceof androidx.core.view.a_2 ? ((androidx.core.view.a_2) delegate).a
                    : new androidx.core.view.b_2(delegate);
            if (compat == null) {
                compat = new androidx.core.view.b_2();
            }
            W_2.p(view, compat);
            view.setTag(this.position, value);
            W_2.j(this.expectedModCount, view);
        }
    }

    public abstract boolean shouldUpdate(Object oldValue, Object newValue);

    public boolean hasNext() {
        return this.position < ((g_2) this.backing).j;
    }

    public void remove() {
        checkForComodification();
        int index = this.lastReturned;
        // -1 means there is nothing to remove. Resetting to -1 afterward makes a second remove
        // fail, and copying p keeps later comodification checks passing.
        if (index != -1) {
            g_2 map = (g_2) this.backing;
            map.c();
            map.l(index);
            this.lastReturned = -1;
            this.expectedModCount = ((g_2) this.backing).p;
            return;
        }
        throw new IllegalStateException("Call next() before removing element from the iterator.");
    }

    /**
     * Unlike the no-argument constructor, this one leaves the shared l_2.g untouched.
     */
    public ViewTagIterator(int unused) {}
}
