package app.logging;

import java.io.Serializable;
import java.util.concurrent.LinkedBlockingQueue;

import r9.f_2;

/**
 * Logger that records every logging call as a {@link LogEvent} in a queue.
 */
public final class QueueLogger implements p9.b_2, Serializable {

    public  String name;

    public  LinkedBlockingQueue queue;

    public  f_2 source;

    @Override
    public boolean a() {
        return true;
    }

    @Override
    public String getName() {
        return this.name;
    }
    @Override
    public void f(String message, Throwable throwable) {
        enqueue(1);
    }
    @Override
    public boolean b() {
        return true;
    }
    @Override
    public boolean c() {
        return true;
    }
    @Override
    public boolean d() {
        return true;
    }
    @Override
    public void j(String message) {
        enqueue(5);
    }
    @Override
    public boolean g() {
        return true;
    }
    @Override
    public void h(String message) {
        enqueue(3);
    }
    @Override
    public void i(String message) {
        enqueue(2);
    }
    @Override
    public void e(Throwable throwable) {
        enqueue(4);
    }

    /**
     * Adds an event with the given level and this logger's source to the queue.
     *
     * @param command the level of the recorded event
     */
    public void enqueue(int command) {
        LogEvent logEvent = new LogEvent();
        System.currentTimeMillis();
        logEvent.level = command;
        logEvent.source = source;
        Thread.currentThread().getName();
        // queue must be set before logging. add throws IllegalStateException when a bounded queue
        // is full.
        queue.add(logEvent);
    }

}
