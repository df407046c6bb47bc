package com.draribex.media3exoplayer.adapters;

import android.content.Context;
import androidx.media3.exoplayer.ExoPlayer;
import app.settings.VideoSettings;
import com.draribex.plugin.core.DraribexCore;

/** The core for a media3 ExoPlayer: its buffer service reads the player the core is given. */
public final class DraribexMedia3ExoCore extends DraribexCore {
    private final BufferService bufferService = new BufferService();

    public DraribexMedia3ExoCore(Context context, VideoSettings videoSettings) {
        super(context, videoSettings);
        factory.bufferService = bufferService;
    }

    public final void setPlayer(ExoPlayer player) {
        bufferService.setPlayer(player);
    }
}
