/*
 * Serves several unrelated roles chosen by kind. With kind 5 it is a media3 subtitle parser
 * factory for nine MIME types, where supportsFormat, create and getCueReplacementBehavior share
 * one list of types and must change together. With other kinds, supportsFormat is false and create
 * throws. setDataSource uses kind to pick how a MediaMetadataRetriever receives its input, and the
 * class also acts as a Glide GIF file encoder and as empty decode callbacks. The companion's
 * static helpers turn cue lists into Parcel bytes, text into PreviewThumb sprite entries, and
 * colors into Compose linear gradients.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.media3

import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.util.Log
import androidx.media3.common.Format
import app.inject.parseTimeMillisOrNull
import com.bumptech.glide.load.engine.Resource
import app.thumb.PreviewThumb
import app.media3.ByteBufferDataSource
import com.bumptech.glide.load.resource.bitmap.Downsampler.DecodeCallbacks
import com.bumptech.glide.util.ByteBufferUtil as BufferFiles
import com.google.common.base.Preconditions
import com.google.common.collect.ImmutableList
import androidx.media3.common.text.Cue as TextCue
import androidx.media3.extractor.text.pgs.PgsParser
import androidx.media3.extractor.text.vobsub.VobsubParser
import androidx.media3.extractor.text.webvtt.WebvttParser
import androidx.media3.extractor.text.dvb.DvbParser as DvbSubtitleParser
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options as EncodeOptions
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.resource.gif.GifDrawable as GifImageDrawable
import androidx.compose.ui.graphics.Color as PlanSource
import androidx.compose.ui.graphics.LinearGradient as GetCollectionContinuation
import androidx.compose.ui.graphics.LinearGradient as LifecycleRegistry
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.geometry.Offset
import androidx.media3.extractor.text.webvtt.Mp4WebvttParser
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import androidx.media3.extractor.text.ssa.SsaParser as SsaSubtitleParser
import androidx.media3.extractor.text.subrip.SubripParser as SubripSubtitleParser
import androidx.media3.extractor.text.SubtitleParser.Factory as ParserFactory
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.text.ttml.TtmlParser as TtmlSubtitleParser
import kotlin.Pair as Pair2
import androidx.media3.extractor.text.tx3g.Tx3gParser as Tx3gSubtitleParser
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.Float.floatToRawIntBits
import java.nio.ByteBuffer

/** Format's sample MIME type and initialization data, under the names the code reads. */
private inline val Format.n: String? get() = sampleMimeType
private inline val Format.q: List<ByteArray> get() = initializationData

/** The key of a cue's bitmap bytes in its bundle (media3's Cue field 17). */
private const val KEY_BITMAP_BYTES = "h"

/** [kind] selects what each member does. */
class SubtitleParserFactory(@JvmField val kind: Int) :
  ParserFactory, DecodeCallbacks, ResourceEncoder<Any> {

  /**
   * With kind 5, the first five MIME types give 2 (media3's REPLACE) and the four text types give
   * 1 (MERGE). Every other kind answers 1 for any format.
   */
  override fun getCueReplacementBehavior(format: Format): Int {
    return when (kind) {
      5 ->
        when (format.n) {
          "application/dvbsubs",
          "application/pgs",
          "application/x-mp4-vtt",
          "application/x-quicktime-tx3g",
          "application/vobsub" -> 2
          "text/vtt",
          "text/x-ssa",
          "application/x-subrip",
          "application/ttml+xml" -> 1
          else -> throw IllegalArgumentException("Unsupported MIME type: " + format.n)
        }
      else -> 1
    }
  }

  /**
   * This and onObtainBounds are empty; nothing happens when a decode finishes.
   */
  override fun onDecodeComplete(pool: BitmapPool, bitmap: Bitmap) {}

  /**
   * Parsers for DVB, tx3g, SSA and VobSub receive the format's initialization data. An unlisted
   * MIME type, including null, throws IllegalArgumentException, so callers should check
   * supportsFormat first.
   */
  override fun create(format: Format): SubtitleParser = when (kind) {
    5 ->
      when (format.n) {
        "application/dvbsubs" -> DvbSubtitleParser(format.q)
        "application/pgs" -> PgsParser()
        "application/x-mp4-vtt" -> Mp4WebvttParser()
        "text/vtt" -> WebvttParser()
        "application/x-quicktime-tx3g" -> Tx3gSubtitleParser(format.q)
        "text/x-ssa" -> SsaSubtitleParser(format.q)
        "application/vobsub" -> VobsubParser(format.q)
        "application/x-subrip" -> SubripSubtitleParser()
        "application/ttml+xml" -> TtmlSubtitleParser()
        else -> throw IllegalArgumentException("Unsupported MIME type: " + format.n)
      }
    else -> throw IllegalStateException("This SubtitleParser.Factory doesn't support any formats.")
  }

  /**
   * Accepts exactly the nine types that create handles, so true here means create will not throw
   * for that format.
   */
  override fun supportsFormat(format: Format): Boolean = when (kind) {
    5 ->
      when (format.n) {
        "text/x-ssa",
        "text/vtt",
        "application/x-mp4-vtt",
        "application/x-subrip",
        "application/x-quicktime-tx3g",
        "application/pgs",
        "application/vobsub",
        "application/dvbsubs",
        "application/ttml+xml",
        -> true
        else -> false
      }
    else -> false
  }

  override fun onObtainBounds() {}

  /**
   * Kind 9 expects a ByteBuffer, wrapped in ByteBufferDataSource. Kind 8 expects an
   * AssetFileDescriptor, read from its start offset for its length. Any other kind expects a
   * ParcelFileDescriptor. A mismatched object throws ClassCastException.
   */
  fun setDataSource(
    metadataRetriever: MediaMetadataRetriever,
    mediaMetadataRetriever: Any,
  ) =
    when (kind) {
      9 -> metadataRetriever.setDataSource(ByteBufferDataSource(mediaMetadataRetriever as ByteBuffer))
      8 -> metadataRetriever.setDataSource(
        (mediaMetadataRetriever as AssetFileDescriptor).fileDescriptor,
        mediaMetadataRetriever.startOffset,
        mediaMetadataRetriever.length
      )
      else -> metadataRetriever.setDataSource((mediaMetadataRetriever as ParcelFileDescriptor).fileDescriptor)
    }

  /** Logs a debug [message]. */
  fun logDebug(message: String) {
    Log.d("SeeNow", message)
  }

  companion object {
    /**
     * Marshals the cues in [list] and the value [l] into parcel bytes; cue bitmaps are stored as PNG.
     */
    @JvmStatic
    fun marshallBundles(list: ImmutableList<*>, l: Long): ByteArray {
      val bundle = Bundle()
      val bundled = ArrayList<Bundle>(list.size)

      // The cast is unchecked, so an element that is not a media3 Cue throws ClassCastException
      // when it is reached.
      for (item in (list as ImmutableList<TextCue>)) {
        val bundleOfValues = item.toBundle()
        item.bitmap?.let { bitmap ->
          val baos = ByteArrayOutputStream()
          // PNG is lossless, so the quality argument 0 is ignored; checkState throws
          // IllegalStateException if compression reports failure.
          val compressed = bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos)
          Preconditions.checkState(compressed)
          bundleOfValues.putByteArray(KEY_BITMAP_BYTES, baos.toByteArray())
        }
        bundled.add(bundleOfValues)
      }

      // The cue bundles are stored under "c" and l under "d"; a reader must use the same keys.
      bundle.putParcelableArrayList("c", bundled)
      bundle.putLong("d", l)
      val parcel = Parcel.obtain()
      parcel.writeBundle(bundle)
      // marshall returns the parcel's bytes as a new array, so the parcel can be recycled right
      // after and must not be used again.
      val result = parcel.marshall()
      parcel.recycle()
      return result
    }

    /**
     * Parses thumbnail cues from [content]: blocks split by blank lines, each with a
     * "start --> end" line and a "file#...=x,y,w,h" line. Malformed blocks are skipped.
     */
    @JvmStatic
    fun parseThumbnailCues(content: String): ArrayList<PreviewThumb> {
      // Blocks are separated only by "\n\n". A one-line block fails the size check and is skipped.
      val cues = content.split("\n\n")
      val result = ArrayList<PreviewThumb>()
      for (cueText in cues) {
        val lines = cueText.split("\n")
        if (lines.size < 2) continue
        val timeLine = lines[0]
        val rectLine = lines[1]
        val timeRange = parseTimeRangeHelper(timeLine)
        if (timeRange == null) continue
        // Example: the lines "00:00:05.000 --> 00:00:10.000" and "sprite.jpg#xywh=0,90,160,90"
        // give file "sprite.jpg", x 0, y 90, w 160 and h 90, with the times taken from
        // parseTimeMillisOrNull. Lines after the second are ignored.
        val spriteCue = parseSpriteCue(rectLine)
        if (spriteCue != null) {
          val thumb = PreviewThumb(
            timeRange.first,
            timeRange.second,
            spriteCue.thumbFileName,
            spriteCue.x,
            spriteCue.y,
            spriteCue.w,
            spriteCue.h
          )
          result.add(thumb)
        }
      }
      return result
    }

    // --- Helpers ---

    private fun parseTimeRangeHelper(timeLine: String): Pair2<Long, Long>? {
      // Needs a "-->" separator. Both sides are trimmed and must be accepted by
      // parseTimeMillisOrNull, otherwise the result is null. Text after a second "-->" is ignored.
      val parts = timeLine.split("-->")
      if (parts.size < 2) return null
      val startStr = parts[0].trim()
      val endStr = parts[1].trim()
      val start = parseTimeMillisOrNull(startStr) ?: return null
      val end = parseTimeMillisOrNull(endStr) ?: return null
      return Pair2(start, end)
    }

    private fun parseSpriteCue(rectLine: String): PreviewThumb? {
      val parts = rectLine.split("#")
      if (parts.size < 2) return null
      val fileName = parts[0]
      // Drops everything up to the first '='. Without any '=', the whole fragment is kept, so
      // "a.jpg#1,2,3,4" also parses.
      val rectStr = parts[1].substringAfter("=")
      val coords = rectStr.split(",")
      // Values past the fourth are ignored. A non-integer value, including one with spaces around
      // it, rejects the line.
      if (coords.size < 4) return null

      val x = coords[0].toIntOrNull()
      val y = coords[1].toIntOrNull()
      val w = coords[2].toIntOrNull()
      val h = coords[3].toIntOrNull()

      if (x == null || y == null || w == null || h == null) return null
      return PreviewThumb(0, 0, fileName, x, y, w, h)
    }

    /**
     * Builds a [GetCollectionContinuation] from the second (a [PlanSource]) and first
     * (a number) value of each pair in [coords].
     */
    @JvmStatic
    fun buildSegments(coords: Array<out Pair2<*, *>>, time: Long, initialDelay: Float): GetCollectionContinuation {
      // A pair whose second is not a Color, or whose first is not a Number, throws
      // ClassCastException.
      val adStatuses = coords.map { PlanSource((it.second as PlanSource).value) }
      val times = coords.map { (it.first as Number).toFloat() }

      // Offset(time) reads the Long as a packed pair of floats. Clamp tiling extends the edge
      // colors beyond both ends.
      return GetCollectionContinuation(adStatuses, times, Offset(time), Offset(0f, initialDelay), TileMode.Clamp)
    }

    /**
     * Builds a [LifecycleRegistry] with the float pairs (0, 0) and (0, [time]) packed into longs;
     * bit 4 of [flags] replaces [time] by positive infinity.
     */
    @JvmStatic
    fun createRange(any: List<*>, time: Float, flags: Int): LifecycleRegistry {
      val t = if ((flags and 4) != 0) Float.POSITIVE_INFINITY else time
      // Packs x into the high 32 bits and y into the low 32 bits; with both zero this is 0L, the
      // origin.
      val start = (floatToRawIntBits(0f).toLong() shl 32) or (floatToRawIntBits(0f).toLong() and 4294967295L)
      // The mask stops y's bits from sign-extending into x. For t = -1f, the bits 0xBF800000 would
      // widen to 0xFFFFFFFFBF800000, and masking restores x 0, y -1.
      val end = (floatToRawIntBits(0f).toLong() shl 32) or (floatToRawIntBits(t).toLong() and 4294967295L)
      // Null stops space the colors evenly from (0, 0) to (0, t).
      return LifecycleRegistry(any as List<PlanSource>, null, Offset(start), Offset(end), TileMode.Clamp)
    }
  }

  /** Writes the GIF data of the drawable held by [data] to [file]; false when writing fails. */
  override fun encode(data: Resource<Any>, file: File, options: EncodeOptions): Boolean {
    val resource = data as Resource<*>
    val drawable = resource.get() as GifImageDrawable
    // A read-only view with its own position, so writing it out leaves the drawable's buffer
    // position unchanged.
    val byteBuffer = drawable.buffer.asReadOnlyBuffer()
    return try {
      BufferFiles.toFile(byteBuffer, file)
      true
    } catch (e: IOException) {
      if (Log.isLoggable("GifEncoder", Log.WARN)) {
        Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
      }
      false
    }
  }

  /**
   * SOURCE tells Glide that this encoder writes the original data, not a transformed result.
   */
  override fun getEncodeStrategy(options: EncodeOptions): EncodeStrategy = EncodeStrategy.SOURCE
}
