package app.codec;

import app.media2.Range;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import telemetry.InputRequest;

/**
 * Data verification service of the core: reads a byte range of a segment from its origin so that
 * data received from a peer can be checked against it. Built with the core's service kind.
 */
public final class FileDownloader {
    public final int kind;

    public FileDownloader(int kind) {
        this.kind = kind;
    }

    /** The bytes of range (inclusive) of the request's origin URL. */
    public static byte[] readRange(InputRequest request, Range range) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(String.valueOf(request.originUrl)).openConnection();
        try {
            connection.setRequestProperty("Range", "bytes=" + range.start + "-" + range.end);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            if (code != 200 && code != 206) {
                throw new IOException("HTTP " + code + " reading " + request.originUrl);
            }
            try (InputStream in = connection.getInputStream()) {
                byte[] all = in.readAllBytes();
                if (code == 200) {
                    int from = (int) Math.min(range.start, all.length);
                    int to = (int) Math.min(range.end + 1, all.length);
                    byte[] part = new byte[to - from];
                    System.arraycopy(all, from, part, 0, part.length);
                    return part;
                }
                return all;
            }
        } finally {
            connection.disconnect();
        }
    }
}
