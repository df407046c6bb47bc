/*
 * Stateless static helpers for the download side. They map media type strings to MediaKind, pass
 * stack traces, millisecond-to-microsecond conversion and xs:dateTime parsing through to Log and
 * media3's Util, and read a whole stream into a byte array. Three names share the media type
 * mapping and two share the stack trace text.
 */
package factory;

import android.util.Log;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.Util;
import cache.MediaKind;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

/** Small helpers of the download side: media kinds, stack traces, time units, stream reading. */
public final class DownloadUtils {
    /**
     * One shared zero-length array that callers can use instead of allocating their own.
     */
    public static final byte[] EMPTY = new byte[0];
    /** xs:dateTime, as in manifests' UTC timing values. */
    public static final Pattern DATE_PATTERN = Pattern.compile(
            "(\\d\\d\\d\\d)\\-(\\d\\d)\\-(\\d\\d)[Tt](\\d\\d):(\\d\\d):(\\d\\d)([\\.,](\\d+))?([Zz]|((\\+|\\-)(\\d?\\d):?(\\d\\d)))?");

    private DownloadUtils() {
    }

    /** "video", "audio", "text"; anything else is OTHER. */
    public static MediaKind toMediaKind(String mediaType) {
        // Null is answered with OTHER before toLowerCase, which would otherwise throw.
        if (mediaType == null) {
            return MediaKind.OTHER;
        }
        // Lowercasing lets "Video" and "VIDEO" both map to VIDEO. It uses the default locale.
        switch (mediaType.toLowerCase()) {
            case "video":
                return MediaKind.VIDEO;
            case "audio":
                return MediaKind.AUDIO;
            case "text":
                return MediaKind.TEXT;
            default:
                return MediaKind.OTHER;
        }
    }

    public static MediaKind mediaKindOf(String mediaType) {
        return toMediaKind(mediaType);
    }

    public static MediaKind toMediaKey(String mediaType) {
        return toMediaKind(mediaType);
    }

    public static String formatStackTrace(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static String stackTraceOf(Throwable e) {
        return Log.getStackTraceString(e);
    }

    public static long msToUs(long timeMs) {
        return Util.msToUs(timeMs);
    }

    /** Milliseconds since the epoch of an xs:dateTime value. */
    public static long parseIsoTimeMs(String value) throws ParserException {
        return Util.parseXsDateTime(value);
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        // Reads until read returns -1 and writes only the bytes read each time. For example, a
        // 10000-byte stream is copied as 8192 bytes and then 1808. The stream is not closed here.
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
