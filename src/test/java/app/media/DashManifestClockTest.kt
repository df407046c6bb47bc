/*
 * Hands manifests parsed by Media3's DashManifestParser and HlsPlaylistParser to DashManifestClock
 * under Robolectric. A direct UTC timing sets the clock's base, a video rendition in an HLS master
 * playlist becomes a video track, and a static on-demand manifest built on SegmentBase still
 * builds.
 */
package app.media

import android.net.Uri
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser
import app.core.RateLimiter
import factory.CoreFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashManifestClockTest {
    @Test
    fun directUtcTimingGivesItsOffsetFromElapsedRealtime() {
        // The direct scheme carries the server time in its own value attribute, so reading the
        // timing needs no request.
        val mpd = """<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT6S">
            <UTCTiming schemeIdUri="urn:mpeg:dash:utc:direct:2014" value="2026-12-19T18:00:00Z"/>
            <Period start="PT0S"/></MPD>"""
        val manifest = DashManifestParser().parse(Uri.parse("https://cdn.example/live.mpd"), mpd.byteInputStream())
        val clock = DashManifestClock().apply {
            baseUs = C.TIME_UNSET
            startRealtimeMs = C.TIME_UNSET
            started = true
        }
        clock.buildDashManifest(manifest, CoreFactory())
        // The expected base is the test's constant minus elapsedRealtime read at this point; the
        // 1000 tolerance absorbs the time that passes between the build and this read.
        assertEquals((1797703200000L - SystemClock.elapsedRealtime()).toDouble(), clock.baseUs.toDouble(), 1000.0)
    }

    @Test
    fun masterPlaylistVideoRenditionBecomesAVideoTrack() {
        val m3u8 = """#EXTM3U
#EXT-X-MEDIA:TYPE=VIDEO,GROUP-ID="cam",NAME="Wide",URI="wide/index.m3u8"
#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID="aud",NAME="English",URI="en/index.m3u8"
#EXT-X-STREAM-INF:BANDWIDTH=3000000,RESOLUTION=1280x720,VIDEO="cam",AUDIO="aud"
main/index.m3u8
"""
        val playlist = HlsPlaylistParser().parse(Uri.parse("https://cdn.example/master.m3u8"), m3u8.byteInputStream())
        val source = DashManifestClock.buildTracks(playlist, RateLimiter(7, false), null)
        // The rendition's relative URI is resolved against the master playlist's URL before it is
        // matched here.
        val wide = source.tracks.first { it.url == "https://cdn.example/wide/index.m3u8" }
        assertEquals("video", wide.type)
        // The height comes from RESOLUTION=1280x720 on the variant whose VIDEO attribute names the
        // cam group.
        assertEquals(720, wide.height)
    }

    @Test
    fun onDemandSegmentBaseManifestStillBuilds() {
        val mpd = """<MPD xmlns="urn:mpeg:dash:schema:mpd:2011" type="static" mediaPresentationDuration="PT6S">
            <Period start="PT0S"><AdaptationSet mimeType="video/mp4">
            <Representation id="v" bandwidth="800000" width="640" height="360"><BaseURL>video.mp4</BaseURL>
            <SegmentBase indexRange="800-899"><Initialization range="0-799"/></SegmentBase></Representation>
            </AdaptationSet></Period></MPD>"""
        val manifest = DashManifestParser().parse(Uri.parse("https://cdn.example/vod.mpd"), mpd.byteInputStream())
        val clock = DashManifestClock().apply {
            baseUs = C.TIME_UNSET
            started = true
        }
        val built = clock.buildDashManifest(manifest, CoreFactory())
        // The build returns normally, but the SegmentBase representation is left out, so the
        // adaptation set ends up with none.
        assertEquals(0, built.periods[0].adaptationSets[0].representations.size)
    }
}
