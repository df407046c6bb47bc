/*
 * Measures running time by summing wall-clock spans into accumulatedTime. start opens a span and
 * records firstStartTime only the first time; pause closes the open span and sets paused; resume
 * clears paused and opens a new span only if start has run before.
 */
package app.timing;

import app.content.ContentType2;

public final class ElapsedTimer {
    public final Long duration;
    public final String key;
    public final String label;
    public final ContentType2 source;
    public long accumulatedTime;

    public boolean paused;

    public long firstStartTime;

    public long lastStartTime;

    public ElapsedTimer(String key, ContentType2 source, String label, Long duration) {
        this.key = key;
        this.source = source;
        this.label = label;
        this.duration = duration;
        // Long.MAX_VALUE marks no open span: now minus it is negative, so a pause without a start
        // adds nothing.
        this.lastStartTime = Long.MAX_VALUE;
    }

    public static void start(ElapsedTimer timer) {
        timer.lastStartTime = System.currentTimeMillis();
        // A firstStartTime of zero or less means never started; later starts leave the first value
        // alone.
        if (timer.firstStartTime <= 0) {
            timer.firstStartTime = System.currentTimeMillis();
        }
    }

    public final void pause() {
        if (this.paused) {
            return;
        }
        long accumulated = this.accumulatedTime;
        long currentTimeMillis = System.currentTimeMillis() - this.lastStartTime;
        Long valueOf = Long.valueOf(currentTimeMillis);
        // A zero or negative span is dropped; e.g. start at 1000 and pause at 1500 adds 500, while
        // a pause at 1000 adds 0.
        if (currentTimeMillis <= 0) {
            valueOf = null;
        }
        this.accumulatedTime = accumulated + (valueOf != null ? valueOf.longValue() : 0L);
        // Closing the span here keeps a second pause from counting the same time again.
        this.lastStartTime = Long.MAX_VALUE;
        this.paused = true;
    }


    public final void resume() {
        if (!this.paused) {
            return;
        }
        this.paused = false;
        // A timer never started stays idle after resume, so accumulatedTime does not grow.
        if (this.firstStartTime > 0) {
            start(this);
        }
    }
}
