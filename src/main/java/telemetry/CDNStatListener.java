package telemetry;

/** Told of each CDN download: its URL, how long it took and whether it failed. */
public interface CDNStatListener {
    void onCdnStat(String url, double durationMs, boolean failed);
}
