/*
 * Holds scalar traffic counters for a session plus five running-total maps keyed by metric name,
 * split by device type and by network type. The owner must create the maps and keys before the add
 * methods are used; PlayerStats does this in its constructor and reset().
 */
package app.metrics;

import java.util.HashMap;

public final class DataTraffic {
    public double bufferFactor;
    public int bufferCount, stallCount, qualityChangeCount, segmentCount;
    public int requestCount, p2pRequestCount, serverRequestCount, peerCount, serverCount, durationMs, bitrateIndex, errorCount;
    public double totalMb;
    public String[] keys;
    public HashMap<String, Long> phoneTraffic;
    public HashMap<String, Long> tabletTraffic;
    public HashMap<String, Long> desktopTraffic;
    public HashMap<String, Long> cellularTraffic;
    public HashMap<String, Long> wifiTraffic;
    public int sessionCount;
    /**
     * Adds value to the stored total, starting from 0 for an absent key. An unrecognised device
     * type is ignored, while a null deviceType or value throws NullPointerException.
     */
    public final void addDeviceTraffic(String deviceType, String key, Long value) {
        switch (deviceType) { case "phone": phoneTraffic.put(key, phoneTraffic.getOrDefault(key, 0L) + value); break;
            case "tablet": tabletTraffic.put(key, tabletTraffic.getOrDefault(key, 0L) + value); break;
            case "desktop": desktopTraffic.put(key, desktopTraffic.getOrDefault(key, 0L) + value); break; } }
    public final void addNetworkTraffic(String networkType, String key, Long value) {
        // Only "wifi" and "cellular" are recorded; any other network type is dropped without
        // error.
        if (networkType.equals("wifi")) wifiTraffic.put(key, wifiTraffic.getOrDefault(key, 0L) + value);
        else if (networkType.equals("cellular")) cellularTraffic.put(key, cellularTraffic.getOrDefault(key, 0L) + value); }
}
