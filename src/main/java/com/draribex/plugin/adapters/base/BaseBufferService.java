package com.draribex.plugin.adapters.base;

/** What the core reads from the player: the buffer ahead and the live latency, in seconds. */
public abstract class BaseBufferService {
    public abstract double getCurrentBuffer();

    public abstract double getCurrentLatency();

    public abstract void release();
}
