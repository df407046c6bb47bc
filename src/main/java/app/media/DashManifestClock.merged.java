// Parts R8 merged into DashManifestClock that are not the SDK's manifest parser: media3's
// StandaloneMediaClock (position, playback parameters, start) and DashManifest.getPeriodDurationUs,
// which the parser now reads from media3's DashManifest itself. Kept out of the build.
class DashManifestClockMerged {
    @Override
    public final void setPlaybackParameters(PlaybackParameters pp) {
        // Folds the elapsed time into the base at the old rate before the new parameters take
        // effect.
        if (this.started) {
            this.setPositionUs(this.getPositionUs());
        }
        this.playbackParameters = pp;
    }

    /**
     * A non-last period lasts until the next period's start. The last one uses startRealtimeMs
     * minus its start, or stays unset. Example: starts at 0 and 60000 ms give 60,000,000 µs for
     * period 0.
     */
    public final long getPeriodDurationUs(int i) {
        long durationMs;
        List mdbs = (List) this.playbackParameters;
        if (i == mdbs.size() - 1) {
            long windowMs = this.startRealtimeMs;
            if (windowMs == -9223372036854775807L) {
                durationMs = -9223372036854775807L;
            } else {
                durationMs = windowMs - ((MpdPeriod) mdbs.get(i)).startMs;
            }
        } else {
            durationMs = ((MpdPeriod) mdbs.get(i + 1)).startMs
                    - ((MpdPeriod) mdbs.get(i)).startMs;
        }
        return DownloadUtils.msToUs(durationMs);
    }

    public final void setPositionUs(long positionUs) {
        this.baseUs = positionUs;
        // While running, re-anchors the realtime reference so elapsed time is measured from this
        // position.
        if (this.started) {
            ((Clock) this.clock).getClass();
            this.startRealtimeMs = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public final PlaybackParameters getPlaybackParameters() {
        return (PlaybackParameters) this.playbackParameters;
    }

    @Override
    public final long getPositionUs() {
        // When stopped, the position is frozen at baseUs.
        long currentPositionUs = this.baseUs;
        if (!this.started) {
            return currentPositionUs;
        }
        ((Clock) this.clock).getClass();
        long elapsedRealtimeDeltaMs = SystemClock.elapsedRealtime() - this.startRealtimeMs;
        PlaybackParameters playbackParameters = (PlaybackParameters) this.playbackParameters;
        // At normal speed the elapsed ms go through AppConfig.scaleDuration. Otherwise they are
        // multiplied by the pitch field.
        currentPositionUs += playbackParameters.speed == 1.0f
                ? AppConfig.scaleDuration(elapsedRealtimeDeltaMs)
                : elapsedRealtimeDeltaMs * playbackParameters.pitch;
        return currentPositionUs;
    }

    public final void start() {
        // Idempotent: the realtime anchor is set only on the first start.
        if (!this.started) {
            ((Clock) this.clock).getClass();
            this.startRealtimeMs = SystemClock.elapsedRealtime();
            this.started = true;
        }
        return;
    }
}
