/*
 * Reads a WEBVTT thumbnail cue file through SubtitleParserFactory.parseThumbnailCues into timed
 * sprite rectangles.
 */
package app.media3

import org.junit.Assert.assertEquals
import org.junit.Test

/** The seek-bar preview thumbnails' cue file: time ranges and sprite rectangles. */
class ThumbnailCuesTest {
    @Test
    fun spriteCuesAreReadAndMalformedBlocksSkipped() {
        val cues = listOf(
            "WEBVTT",
            "00:00:00.000 --> 00:00:05.000\nsprite-1.jpg#xywh=0,0,160,90",
            "00:05.000 --> 01:00:10.500\nsprite-1.jpg#xywh=160,0,160,90,7",
            "later --> 00:00:15.000\nsprite-1.jpg#xywh=0,90,160,90",
            "00:00:15.000 --> 00:00:20.000\nsprite-1.jpg#xywh=0,90,160",
            "00:00:20.000 --> 00:00:25.000\nsprite-2.jpg",
        ).joinToString("\n\n")

        val thumbs = SubtitleParserFactory.parseThumbnailCues(cues)

        // Only the first two blocks survive: a non-time start, three coordinates or a missing
        // #xywh fragment each drop a block, while a fifth coordinate is ignored.
        assertEquals(2, thumbs.size)
        with(thumbs[0]) {
            assertEquals("0 5000 0 0 160 90", "$startTime $endTime $x $y $w $h")
            assertEquals("sprite-1.jpg", thumbFileName)
        }
        with(thumbs[1]) {
            // The short start 00:05.000 reads as 5000 ms, and 01:00:10.500 as 3610500.
            assertEquals("5000 3610500 160 0 160 90", "$startTime $endTime $x $y $w $h")
        }
    }
}
