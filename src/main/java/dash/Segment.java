package dash;

import androidx.media3.exoplayer.dash.manifest.RangedUri;
import app.segments.TrackInfo;

/** One segment of a DASH representation: its name and its URI (relative to the base URL). */
public final class Segment extends TrackInfo {
    public String name;
    public RangedUri info;
    public long startUs;
    public long number;
}
