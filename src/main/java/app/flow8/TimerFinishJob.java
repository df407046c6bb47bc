/*
 * Prints a line built from the hash of a Dispatcher's name and then calls that Dispatcher's
 * onFinish, which must be a PreviewFunction. Both invoke and create build a fresh job bound to the
 * given completion, and the value argument is never kept.
 */
package app.flow8;

import I7.A_2;

import M7.c_2;

import N7.a_2;

import O7.j_2;

import X7.e_2;

import scheduling.Dispatcher;

import text.ApiUrls;

public final class TimerFinishJob extends j_2 implements e_2 {

    public final Dispatcher timer;

    public TimerFinishJob(Dispatcher timer, c_2 completion) {
        super(2, completion);
        this.timer = timer;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        return new TimerFinishJob(timer, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The value is cast to app.coroutine4.A_2 only for the call, because create ignores it.
        TimerFinishJob job = (TimerFinishJob)create((app.coroutine4.A_2)value, (c_2)completion);
        A_2 unit = A_2.a;
        
        // The body runs at once on the calling thread, and invoke returns A_2.a, not the body's
        // return value.
        job.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(result);

        final Dispatcher timer = this.timer;
        // A name that is not a String fails the cast, and a null name throws NullPointerException.
        String message = ApiUrls.concat(((String)timer.name).hashCode(), "TimerJob = ", " onFinish is call");
        System.out.println((Object) message);

        ((PreviewFunction)timer.onFinish).invoke();

        return A_2.a;
    }
}
