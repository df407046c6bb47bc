package com.draribex.media3exoplayer.adapters;

import android.os.Handler;
import androidx.media3.common.C;
import androidx.media3.exoplayer.ExoPlayer;
import com.draribex.plugin.adapters.base.BaseBufferService;

/**
 * The buffer and latency of a media3 ExoPlayer. The player may only be read on its application
 * thread, so the figures are sampled there every 500 ms and the core's threads read the samples.
 */
public final class BufferService extends BaseBufferService {
    private static final long SAMPLE_MS = 500L;
    private ExoPlayer player;
    private Handler handler;
    private volatile double buffer;
    private volatile double latency;

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            ExoPlayer current = player;
            if (current == null) {
                return;
            }
            buffer = Math.max(0L, current.getBufferedPosition() - current.getCurrentPosition()) / 1000.0d;
            long offset = current.getCurrentLiveOffset();
            latency = offset == C.TIME_UNSET ? 0.0d : offset / 1000.0d;
            handler.postDelayed(this, SAMPLE_MS);
        }
    };

    public final void setPlayer(ExoPlayer player) {
        if (handler != null) {
            handler.removeCallbacks(sampler);
        }
        this.player = player;
        if (player != null) {
            handler = new Handler(player.getApplicationLooper());
            handler.post(sampler);
        }
    }

    @Override
    public double getCurrentBuffer() {
        return buffer;
    }

    @Override
    public double getCurrentLatency() {
        return latency;
    }

    @Override
    public void release() {
        if (handler != null) {
            handler.removeCallbacks(sampler);
        }
        player = null;
    }
}
