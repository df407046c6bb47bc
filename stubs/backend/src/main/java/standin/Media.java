/*
 * Part of the backend stand-in: the CDN (/media). It serves clear HLS, a few seconds of one solid
 * colour per stream (standin/media/<colour>/seg0..2.ts, made once with ffmpeg: see the README), and
 * the app's pictures as solid-colour PNGs drawn from the request path.
 *
 *   GET /media/hls/<stream>/index.m3u8?duration=<s>  on-demand playlist: the segments in a loop for <s> seconds
 *   GET /media/hls/<stream>/live.m3u8                live playlist: a window that moves with the clock
 *   ...?drm=widevine                                 the same playlist naming a Widevine key (a protected video's):
 *                                                    players then ask the licence server (/drm), which refuses
 *   GET /media/hls/<stream>/seg<n>.ts                segment n (the stream's segment n mod 3)
 *   GET /media/hls/<stream>/thumbs.vtt?duration=<s>  the seek bar's preview cues: every 10 s of <s>, a tile of sprite.png
 *   GET /media/hls/<stream>/sprite.png               the cues' sprite: 5 x 5 tiles of 160x90, one plain colour
 *   GET /media/images/<anything>.png                 a picture in a colour of its path
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class Media implements HttpHandler {
    private static final int SEGMENTS = 3;
    private static final int SEGMENT_SECONDS = 2;
    private static final int LIVE_WINDOW = 3;
    private static final Pattern HLS = Pattern.compile("/media/hls/([a-z]+)/(index\\.m3u8|live\\.m3u8|thumbs\\.vtt|sprite\\.png|seg(\\d+)\\.ts)");
    private static final int THUMB_SECONDS = 10;
    private static final int SPRITE_TILES = 5;

    private final Map<String, byte[]> segments = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            Matcher hls = HLS.matcher(path);
            if (path.startsWith("/media/images/") && path.endsWith(".png")) {
                image(exchange, path);
            } else if (hls.matches() && segment(hls.group(1), 0) != null) {
                String stream = hls.group(1);
                boolean drm = Http.query(exchange).containsKey("drm");
                if (hls.group(2).equals("sprite.png")) {
                    image(exchange, path, SPRITE_TILES * 160, SPRITE_TILES * 90);
                } else if (hls.group(2).equals("thumbs.vtt")) {
                    String duration = Http.query(exchange).getOrDefault("duration", "60");
                    Http.send(exchange, 200, "text/vtt", thumbnails(Long.parseLong(duration.matches("\\d{1,7}") ? duration : "60"))
                            .getBytes(StandardCharsets.UTF_8));
                } else if (hls.group(3) != null) {
                    Http.send(exchange, 200, "video/mp2t", segment(stream, Integer.parseInt(hls.group(3)) % SEGMENTS));
                } else if (hls.group(2).equals("live.m3u8")) {
                    Http.send(exchange, 200, "application/vnd.apple.mpegurl", live(drm).getBytes(StandardCharsets.UTF_8));
                } else {
                    String duration = Http.query(exchange).getOrDefault("duration", "60");
                    Http.send(exchange, 200, "application/vnd.apple.mpegurl",
                            onDemand(Math.max(SEGMENT_SECONDS, Long.parseLong(duration.matches("\\d{1,7}") ? duration : "60")), drm)
                                    .getBytes(StandardCharsets.UTF_8));
                }
            } else {
                Http.sendJson(exchange, 404, Http.error("No such media: " + path));
            }
        }
    }

    private byte[] segment(String stream, int index) throws IOException {
        String resource = "/standin/media/" + stream + "/seg" + index + ".ts";
        byte[] cached = segments.get(resource);
        if (cached != null) return cached;
        try (InputStream in = Media.class.getResourceAsStream(resource)) {
            if (in == null) return null;
            byte[] bytes = in.readAllBytes();
            segments.put(resource, bytes);
            return bytes;
        }
    }

    /** The segments in a loop for the duration; each loop starts its timestamps again, so it is a discontinuity. */
    private static String onDemand(long seconds, boolean drm) {
        StringBuilder playlist = header(0, 0, drm);
        long count = (seconds + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS;
        for (long n = 0; n < count; n++) entry(playlist, n, 0);
        return playlist.append("#EXT-X-ENDLIST\n").toString();
    }

    /** The last LIVE_WINDOW segments of a stream that has run since the epoch. */
    private static String live(boolean drm) {
        long newest = Instant.now().getEpochSecond() / SEGMENT_SECONDS;
        long first = newest - LIVE_WINDOW + 1;
        StringBuilder playlist = header(first, first / SEGMENTS, drm);
        for (long n = first; n <= newest; n++) entry(playlist, n, first);
        return playlist.toString();
    }

    private static StringBuilder header(long mediaSequence, long discontinuitySequence, boolean drm) {
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:").append(SEGMENT_SECONDS)
                .append("\n#EXT-X-MEDIA-SEQUENCE:").append(mediaSequence)
                .append("\n#EXT-X-DISCONTINUITY-SEQUENCE:").append(discontinuitySequence).append('\n');
        // A Widevine key for every segment: an empty PSSH box (Widevine's system id, no data).
        if (drm) playlist.append("#EXT-X-KEY:METHOD=SAMPLE-AES,URI=\"data:text/plain;base64,AAAAIHBzc2gAAAAA7e+LqXnWSs6jyCfc1R0h7QAAAAA=\",")
                .append("KEYFORMAT=\"urn:uuid:edef8ba9-79d6-4ace-a3c8-27dcd51d21ed\",KEYFORMATVERSIONS=\"1\"\n");
        return playlist;
    }

    /** Segment n; a loop of the segments starts again at each multiple of SEGMENTS after the playlist's first. */
    private static void entry(StringBuilder playlist, long n, long first) {
        if (n % SEGMENTS == 0 && n > first) playlist.append("#EXT-X-DISCONTINUITY\n");
        playlist.append("#EXTINF:").append(SEGMENT_SECONDS).append(".0,\nseg").append(n).append(".ts\n");
    }

    /** A cue every THUMB_SECONDS for the duration, each a tile of the sprite, row by row, then again from the first. */
    private static String thumbnails(long seconds) {
        StringBuilder cues = new StringBuilder("WEBVTT\n");
        for (long start = 0, n = 0; start < seconds; start += THUMB_SECONDS, n++) {
            long tile = n % (SPRITE_TILES * SPRITE_TILES);
            cues.append('\n').append(time(start)).append(" --> ").append(time(Math.min(start + THUMB_SECONDS, seconds)))
                    .append("\nsprite.png#xywh=").append(tile % SPRITE_TILES * 160).append(',').append(tile / SPRITE_TILES * 90)
                    .append(",160,90\n");
        }
        return cues.toString();
    }

    private static String time(long seconds) {
        return String.format("%02d:%02d:%02d.000", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    // ---- pictures ----

    private static void image(HttpExchange exchange, String path) throws IOException {
        int width = path.contains("banner") || path.contains("Banner") ? 640 : path.contains("logo") || path.contains("avatar")
                || path.contains("profileImage") || path.contains("icon") ? 128 : 320;
        int height = width == 128 ? 128 : width == 640 ? 240 : 180;
        image(exchange, path, width, height);
    }

    private static void image(HttpExchange exchange, String path, int width, int height) throws IOException {
        int hash = path.hashCode();
        int rgb = 0x404040 | (hash & 0xBFBFBF);
        Http.send(exchange, 200, "image/png", png(width, height, rgb));
    }

    /** A PNG of one colour: 8-bit RGB, every row filter 0. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        byte[] raw = new byte[height * (1 + width * 3)];
        for (int y = 0, i = 0; y < height; y++) {
            raw[i++] = 0;
            for (int x = 0; x < width; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater(Deflater.BEST_COMPRESSION);
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        while (!deflater.finished()) compressed.write(buffer, 0, deflater.deflate(buffer));
        deflater.end();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2)
                .put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        png.write(ByteBuffer.allocate(4).putInt(data.length).array());
        png.write(typeBytes);
        png.write(data);
        png.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
