/*
 * Stores the value it is resumed with and a label, then hands itself back to EventFragment.fetch,
 * so that fetch can continue from the state these fields record.
 */
package app.coroutine7;

import I7.m_2;

import N7.a_2;

import O7.c_2;

import events.EventFragment;

public final class SuspendContinuationB extends c_2 {

    public final EventFragment function;

    public Object result;
    public int label;

    public SuspendContinuationB(EventFragment function, c_2 completion) {
        super(completion);
        this.function = function;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // set the high bit of the label before calling back into fetch
        label |= Integer.MIN_VALUE;

        // After the OR above, label 2 reads as 0x80000002, and its low bits are unchanged.
        Object output = function.fetch(this);

        // Only the suspend marker skips wrapping, and every other output is returned inside a new
        // m_2.
        if(output == a_2.COROUTINE_SUSPENDED) return output;

        return new m_2(output);
    }
}
