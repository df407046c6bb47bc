package telemetry;

/** Told when the CDN in use changes. */
public interface Call {
    void onCdnUrlChanged(String url);
}
