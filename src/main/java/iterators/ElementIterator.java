/*
 * Walks the elements reachable through the source's f by position. It lets the element last
 * returned by next() be removed by overwriting its slot in the backing array with the t_2.c
 * marker, rather than shifting the array.
 */
package iterators;

import F3.E_2;

import P3.x_2;

import java.util.Iterator;
import java.util.NoSuchElementException;

import t.W_2;
import t.t_2;

public final class ElementIterator implements Iterator, Y7.a_2 {
    public final E_2 source;
    public int index;
    public boolean canRemove;

    public ElementIterator(E_2 source) {
        this.source = source;
        // Starts before the first position, so the first next() pre-increments the index to 0.
        this.index = -1;
    }

    @Override
    public final boolean hasNext() {
        return this.index + 1 < ((W_2)this.source.f).f();
    }

    @Override
    public final Object next() {
        if (!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            this.canRemove = true;
            return ((W_2)this.source.f).g(++this.index);
        }
    }

    @Override
    public final void remove() {
        if (!this.canRemove) {
            throw new IllegalStateException("You must call next() before you can remove an element");
        } else {
            W_2 node = (W_2)this.source.f;
            x_2 streamInfo = (x_2) node.g(this.index);
            streamInfo.f = null;
            int index = this.index;
            Object[] values = node.f;
            // t_2.c marks a removed slot
            if (values[index] != t_2.c) {
                values[this.index] = t_2.c;
                // node.c is set only when this call actually changes the slot.
                node.c = true;
            }

            // Stepping back one makes the following next() read the same position again; for
            // example, after removing at 2 it reads 2. Clearing canRemove makes a second remove()
            // throw.
            this.index = this.index - 1;
            this.canRemove = false;
        }
    }
}
