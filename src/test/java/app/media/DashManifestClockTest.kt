package app.media

import android.net.Uri
import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import factory.CoreFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashManifestClockTest {
    @Test
    fun directUtcTimingGivesItsOffsetFromElapsedRealtime() {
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
        assertEquals((1797703200000L - SystemClock.elapsedRealtime()).toDouble(), clock.baseUs.toDouble(), 1000.0)
    }
}
