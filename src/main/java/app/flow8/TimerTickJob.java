/*
 * Prints a line built from the hash of a Dispatcher's name, then passes this job's tick to the
 * Dispatcher's onTick callback if one is set. Each call to invoke builds a new job through create
 * and runs it straight away.
 */
package app.flow8;

import I7.A_2;

import M7.c_2;

import N7.a_2;

import O7.j_2;

import X7.e_2;

import scheduling.Dispatcher;

import text.ApiUrls;

public final class TimerTickJob extends j_2 implements e_2 {

    public final Dispatcher timer;

    public final int tick;

    /**
     * The tick is fixed per job, so each tick value needs its own job.
     */
    public TimerTickJob(int tick, Dispatcher timer, c_2 completion) {
        super(2, completion);
        this.timer = timer;
        this.tick = tick;
    }

    @Override
    public final c_2 create(Object value, c_2 completion) {
        Dispatcher timer = this.timer;
        // The new job copies tick and timer, and only the completion differs from this one.
        return new TimerTickJob(tick, timer, completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        TimerTickJob job = (TimerTickJob)create((app.coroutine4.A_2)value, (c_2)completion);
        A_2 unit = A_2.a;
        
        // invokeSuspend runs right away, and its result is dropped in favour of A_2.a.
        job.invokeSuspend(unit);

        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        a_2 suspended = a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(result);

        final Dispatcher timer = this.timer;
        // The name must be a non-null String, or the cast or hashCode throws before onTick runs.
        String message = ApiUrls.concat(((String)timer.name).hashCode(), "TimerJob = ", " onTick is call");
        System.out.println((Object) message);

        X7.c_2 function = (X7.c_2)timer.onTick;

        // With no onTick set, only the log line is printed. A tick of 3 reaches the callback boxed
        // as Integer 3.
        if(function != null)
            function.invoke(new Integer(tick));

        return A_2.a;
    }

}
