/*
 * Downloads one media segment or other resource over HTTP and returns its bytes, with request and
 * finish times, in a RequestResult. fetch builds a GET for the media request's URL and adds a
 * Range header when a range is given. It runs the call through the player's OkHttp client and
 * streams the body in chunks, dropping any bytes before the range start when the server ignored
 * the range. Along the way it reports timings, success and failure to the shared loader service
 * and media cache; when P2P is enabled it also records each chunk and the final size in the
 * session tracker and updates the peer manager's segment index. Any error, including a non-2xx
 * status turned into HttpStatusException, is logged, reported as a failure and rethrown unchanged.
 */
package app.download2;

import cdn.ProgressRequest;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.Request;

import app.result.RequestResult;

import telemetry.InputRequest;
import telemetry.MediaRequest;

import app.subscription3.ComposeHelpersKt;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.Map;

import cache.ChunkInfo;

import app.settings.VariableSettings;

import errors.HttpStatusException;

import factory.CoreFactory;
import factory.DownloadUtils;

import app.request.LoaderRequest;

import android.os.SystemClock;
import android.util.Log;

/**
 * The only state held here is the injected factory; the request start time lives in the inherited
 * requestDate field, which fetch sets before each call and reads back when it builds the result.
 */
public final class SegmentHttpFetcher extends LoaderRequest {

  /**
   * Supplies everything fetch uses: the reporter whose playerHandle makes the HTTP calls, the
   * loader service, the media cache, the playback session and the P2P service.
   */
  public final CoreFactory context2;

  public SegmentHttpFetcher(CoreFactory context2) {
      super(1);
      this.context2 = context2;
  }

  /**
   * Joins the chunks in list order into one array. totalLength must equal the sum of the chunk
   * lengths: a smaller value makes arraycopy throw, and a larger one leaves trailing zero bytes.
   * Chunks of 4096 and 1000 bytes with totalLength 5096 fill positions 0..4095 and 4096..5095.
   */
  public static byte[] concatBytes(int totalLength, ArrayList chunks) {
      byte[] result = new byte[totalLength];
      int offset = 0;
      // The raw list is cast per element, so any element that is not a byte array fails here with
      // ClassCastException.
      for (byte[] chunk : (ArrayList<byte[]>) chunks) {
          System.arraycopy(chunk, 0, result, offset, chunk.length);
          offset += chunk.length;
      }
      return result;
  }

  @Override
  public final void cancel() {
  }

    @Override
    public final RequestResult fetch(MediaRequest mediaRequest, InputRequest segmentDownloadRequest) throws IOException {
                CoreFactory playerContext = this.context2;
                // Monotonic base for every timing below: build time, network response time, the
                // duration passed to onResponse and the first-byte delay.
                long startRealtime = SystemClock.elapsedRealtime();
                try {
                    VariableSettings playerEngine = playerContext.getReporter();
                    ProgressRequest shortTermBuffer = playerContext.loaderService;
                    // The type only changes the log wording: video logs the download request's
                    // index, audio logs the media request's segment number, and any other type
                    // logs the URL.
                    if (mediaRequest.getType().equals("video")) {
                        ComposeHelpersKt.logInfo("DOWNLOADER" + " " + playerContext.getPlaybackSession().logPrefix, mediaRequest.getTag() + " : Start HTTP fetch request for video segment " + BigDecimal.valueOf(segmentDownloadRequest.getIndex()).toPlainString());
                    } else {
                        if (mediaRequest.getType().equals("audio")) {
                            ComposeHelpersKt.logInfo("DOWNLOADER" + " " + playerContext.getPlaybackSession().logPrefix, mediaRequest.getTag() + " : Start HTTP request for audio segment " + BigDecimal.valueOf(mediaRequest.getSegmentNumber()).toPlainString());
                        } else {
                            ComposeHelpersKt.logInfo("DOWNLOADER" + " " + playerContext.getPlaybackSession().logPrefix, mediaRequest.getTag() + " : Start HTTP request for url " + segmentDownloadRequest.url);
                        }
                    }
                    // Wall-clock start, read back for the RequestResult and for the end-of-request
                    // log lines.
                    requestDate = new Date();
                    Request.Builder requestBuilder = new Request.Builder();
                    requestBuilder.url(mediaRequest.getUrl());
                    
                    long builtRealtime = SystemClock.elapsedRealtime();
                    ComposeHelpersKt.logVerbose("HTTP_PERF", mediaRequest.getTag() + " : Request built in " + (builtRealtime - startRealtime) + "ms");
                    boolean hasRange = false;
                    if (mediaRequest.getRange() != null) {
                        // Open-ended when no end is set: start 1000 with end 1999 gives
                        // bytes=1000-1999, and start 1000 alone gives bytes=1000-.
                        String rangeHeader = "bytes=" + mediaRequest.getRange().getStart() + '-';
                        if (mediaRequest.getRange().end != null) {
                            rangeHeader = rangeHeader + mediaRequest.getRange().end;
                        }
                        requestBuilder.addHeader("Range", rangeHeader);
                        ComposeHelpersKt.logInfo("DOWNLOADER", mediaRequest.getTag() + " : HTTP fetch request for segment " + mediaRequest.getSegmentNumber() + " with range " + rangeHeader + " inputRequest Progress: " + segmentDownloadRequest.progressSent);
                        hasRange = true;
                    }
                    Request request = requestBuilder.build();
                    // Blocking call: it executes on the calling thread through the Firebase
                    // Performance wrapper and returns once the response headers arrive; the body
                    // is streamed afterwards.
                    Response response = FirebasePerfOkHttpClient.execute(playerEngine.playerHandle.newCall(request));
                    long responseRealtime = SystemClock.elapsedRealtime();
                    ComposeHelpersKt.logVerbose("HTTP_PERF", mediaRequest.getTag() + " : Network response in " + (responseRealtime - builtRealtime) + "ms");
                    if (segmentDownloadRequest.isManifest) {
                        // For manifest requests the dispatcher's start time is reset as soon as
                        // the response arrives.
                        playerContext.eventDispatcher.startRealtimeMs = SystemClock.elapsedRealtime();
                    }
                    long timedRealtime = SystemClock.elapsedRealtime();
                    // shortTermBuffer is the same loaderService object that later gets onSuccess
                    // or onFailure; here it receives the milliseconds from start to response.
                    shortTermBuffer.onResponse(mediaRequest.getUrl(), (double) timedRealtime - startRealtime);
                    boolean successful = response.isSuccessful();
                    ResponseBody responseBody = response.body();
                    int statusCode = response.code();
                    Headers headers = response.headers();
                    if (successful) {
                        // Unless a ranged request got a partial response, the bytes before the range start are skipped
                        boolean copyAll = mediaRequest.getRange() == null || statusCode == 206;
                        // offset is the absolute position in the whole resource of the next byte
                        // read. For a 206 it starts at the range start. Otherwise it starts at 0,
                        // because a 200 answer to a ranged request carries the resource from its
                        // first byte.
                        long offset = (mediaRequest.getRange() == null || statusCode != 206) ? 0L : mediaRequest.getRange().getStart().longValue();
                        long contentLength = 0;
                        if (headers.get("Content-Length") != null) {
                            String lengthHeader = headers.get("Content-Length");
                            Objects.requireNonNull(lengthHeader);
                            contentLength = Long.parseLong(lengthHeader);
                            // With a range, Content-Length gives only the size of the part, so it
                            // is zeroed and the total must come from Content-Range instead.
                            if (hasRange) {
                                contentLength = 0;
                            }
                        }
                        long totalSize = contentLength;
                        if (hasRange && headers.get("Content-Range") != null) {
                            String contentRange = headers.get("Content-Range");
                            Objects.requireNonNull(contentRange);
                            // Takes the total after the last slash, so bytes 1000-1999/5000 gives
                            // 5000; an empty total or * keeps the earlier value, which is 0 for
                            // ranged requests.
                            int slashIndex = contentRange.lastIndexOf("/");
                            if (slashIndex > -1) {
                                String totalValue = contentRange.substring(slashIndex + 1);
                                if (!totalValue.equals("") && !totalValue.equals("*")) {
                                    totalSize = Long.parseLong(totalValue);
                                }
                            }
                        }
                        // Recorded before any data arrives, even with P2P off, and possibly still
                        // 0; when P2P is on it is written again after reading.
                        playerContext.getP2pService().p2pFactory.sessionTracker.putPartialDataSize(DownloadUtils.toMediaKey(segmentDownloadRequest.getMediaType()), playerContext.getPlaybackSession().getSessionId(), segmentDownloadRequest.getIndex(), segmentDownloadRequest.getQuality(), totalSize, segmentDownloadRequest.getMetadata());
                        long headersRealtime = SystemClock.elapsedRealtime();
                        ComposeHelpersKt.logVerbose("HTTP_PERF", mediaRequest.getTag() + " : Headers processed in " + (headersRealtime - responseRealtime) + "ms");
                        Objects.requireNonNull(responseBody);
                        InputStream inputStream = responseBody.byteStream();
                        ArrayList chunks = new ArrayList();
                        int totalLength = 0;
                        long readStartRealtime = SystemClock.elapsedRealtime();
                        ComposeHelpersKt.logVerbose("HTTP_PERF", mediaRequest.getTag() + " : Start reading data stream");
                        // Yields the body as byte arrays until readChunk returns null at end of
                        // stream; its readerThread is interrupted in the finally block once
                        // reading stops.
                        ProgressRequest reading = new ProgressRequest(inputStream);
                        boolean firstChunk = true;
                        try {
                            while (true) {
                                byte[] chunk = reading.readChunk();
                                if (chunk == null) {
                                    break;
                                }
                                int length = chunk.length;
                                if (firstChunk) {
                                    // Measured from startRealtime, so the delay includes request
                                    // building; a media cache failure is ignored so it cannot
                                    // abort the download.
                                    long firstByteDelay = SystemClock.elapsedRealtime() - startRealtime;
                                    try {
                                        playerContext.getMediaCache().onFirstByte(firstByteDelay, mediaRequest.getUrl());
                                    } catch (Exception ignored) {
                                    }
                                    firstChunk = false;
                                }
                                SystemClock.elapsedRealtime();
                                if (copyAll) {
                                    // For unranged or 206 responses every chunk is kept; with P2P
                                    // enabled it is also handed to the session tracker, tagged
                                    // with its absolute offset and length.
                                    chunks.add(chunk);
                                    totalLength += length;
                                    if (segmentDownloadRequest.isP2pEnabled()) {
                                        ChunkInfo chunkInfo = new ChunkInfo(offset, length);
                                        playerContext.getP2pService().p2pFactory.sessionTracker.putPartialData(DownloadUtils.toMediaKey(segmentDownloadRequest.getMediaType()), playerContext.getPlaybackSession().getSessionId(), segmentDownloadRequest.getIndex(), segmentDownloadRequest.getQuality(), chunkInfo, totalSize, segmentDownloadRequest.getMetadata(), chunk);
                                    }
                                } else if (length + offset > mediaRequest.getRange().getStart() && mediaRequest.getRange().getStart() <= offset) {
                                    // A chunk starting at or after the range start is kept whole;
                                    // chunks ending at or before it match no branch and are
                                    // dropped, only advancing offset.
                                    chunks.add(chunk);
                                    totalLength += length;
                                } else if (length + offset > mediaRequest.getRange().getStart() && mediaRequest.getRange().getStart() > offset) {
                                    // Keep only the part of the chunk from the range start on
                                    byte[] trimmed = new byte[((int) (length - (mediaRequest.getRange().getStart() - offset)))];
                                    // Example: with range start 1000 and a 500-byte chunk at
                                    // offset 800, skipped is 200 and remaining is 300, so resource
                                    // bytes 1000..1299 are kept. Chunks taken in this 200 path are
                                    // not passed to the P2P tracker.
                                    int skipped = (int) (mediaRequest.getRange().getStart() - offset);
                                    int remaining = length - skipped;
                                    if (remaining >= 0) {
                                        System.arraycopy(chunk, skipped, trimmed, 0, remaining);
                                    }
                                    chunks.add(trimmed);
                                    totalLength += trimmed.length;
                                }
                                // Advanced for every chunk, kept or not, so it stays the absolute
                                // position; it ends as the range start plus bytes read for a 206,
                                // or as the bytes read otherwise.
                                offset += length;
                            }
                        } catch (Exception readError) {
                            // A failed read fails the fetch, so a partial segment is not returned
                            response.close();
                            throw readError;
                        } finally {
                            // Runs on both success and failure so that any reader thread
                            // ProgressRequest started is stopped; errors from interrupt are
                            // ignored.
                            Thread readerThread = (Thread) reading.readerThread;
                            if (readerThread != null) {
                                try {
                                    readerThread.interrupt();
                                } catch (Exception ignored) {
                                }
                            }
                        }
                        long readEndRealtime = SystemClock.elapsedRealtime();
                        ComposeHelpersKt.logVerbose("HTTP_PERF", mediaRequest.getTag() + " : Data reading completed in " + (readEndRealtime - readStartRealtime) + "ms");
                        // totalLength counts only kept bytes, which matches the chunks list as
                        // concatBytes requires.
                        byte[] bytes = concatBytes(totalLength, chunks);
                        ComposeHelpersKt.logVerbose("HTTP_PERF", mediaRequest.getTag() + " : Data finalization in " + (SystemClock.elapsedRealtime() - readEndRealtime) + "ms");
                        // The stream is closed only after every chunk has been copied; clearing
                        // the list drops its references to the chunk arrays.
                        inputStream.close();
                        chunks.clear();
                        if (segmentDownloadRequest.isP2pEnabled()) {
                            // When no total was found, the final offset is used instead: an
                            // unranged body read as 4096 and 1000 bytes gives 5096.
                            if (totalSize == 0) {
                                totalSize = offset;
                            }
                            playerContext.getP2pService().p2pFactory.sessionTracker.putPartialDataSize(DownloadUtils.toMediaKey(segmentDownloadRequest.getMediaType()), playerContext.getPlaybackSession().getSessionId(), segmentDownloadRequest.getIndex(), segmentDownloadRequest.getQuality(), totalSize, segmentDownloadRequest.getMetadata());
                        }
                        Date date = new Date();
                        // The length is the kept byte count, so for a 200 answer to a ranged
                        // request it leaves out the skipped prefix.
                        RequestResult result = new RequestResult((Date) requestDate, date, bytes.length, bytes);
                        if (mediaRequest.getType().equals("video")) {
                            ComposeHelpersKt.logInfo("DOWNLOADER", mediaRequest.getTag() + " : End HTTP request for video segment " + BigDecimal.valueOf(mediaRequest.getSegmentNumber()).toPlainString() + " in " + (new Date().getTime() - ((Date) requestDate).getTime()));
                        } else if (mediaRequest.getType().equals("audio")) {
                            ComposeHelpersKt.logInfo("DOWNLOADER", mediaRequest.getTag() + " : End HTTP request for audio segment " + BigDecimal.valueOf(mediaRequest.getSegmentNumber()).toPlainString() + " in " + (new Date().getTime() - ((Date) requestDate).getTime()));
                        }
                        // Success is reported before the P2P index update, so the loader service
                        // hears of it even if that update fails.
                        shortTermBuffer.onSuccess(mediaRequest.getUrl(), result.getContent());
                        try {
                            // Stores the latest HTTP-downloaded index per media type in the peer
                            // manager; failures are only logged so the built result is still
                            // returned.
                            if (segmentDownloadRequest.isP2pEnabled()) {
                                if (segmentDownloadRequest.getMediaType().equals("video")) {
                                    playerContext.getP2pService().p2pFactory.peerManager.videoSegmentIndex = segmentDownloadRequest.getIndex();
                                } else if (segmentDownloadRequest.getMediaType().equals("audio")) {
                                    playerContext.getP2pService().p2pFactory.peerManager.audioSegmentIndex = segmentDownloadRequest.getIndex();
                                }
                            }
                        } catch (Exception segmentError) {
                            ComposeHelpersKt.logError("DOWNLOADER", "Error while setting segment number after HTTP download : " + segmentError.getMessage());
                        }
                        return result;
                    }
                    // Non-2xx path: headers and body are gathered for HttpStatusException, and a
                    // failed body read gives DownloadUtils.EMPTY so the status error is still
                    // thrown.
                    Map responseHeaders = headers.toMultimap();
                    InputStream errorStream = responseBody.byteStream();
                    byte[] errorBody;
                    try {
                        errorBody = DownloadUtils.readBytes(errorStream);
                    } catch (IOException readError) {
                        errorBody = DownloadUtils.EMPTY;
                    }
                    // Closed after the body is read; the exception thrown below is caught by the
                    // outer catch like any other error.
                    response.close();
                    try {
                        playerContext.getMediaCache().onHttpError(statusCode, mediaRequest.getUrl());
                    } catch (Exception ignored) {
                    }
                    throw new HttpStatusException(statusCode, response.message(), responseHeaders, errorBody);
                } catch (Exception error) {
                    // Every failure ends here, whether an HTTP status or a read error: it is
                    // logged, reported to the loader service with nulls and 1.0 while ignoring any
                    // error from reporting, then rethrown.
                    if (mediaRequest.getType().equals("video")) {
                        ComposeHelpersKt.logInfo("DOWNLOADER", mediaRequest.getTag() + " : Stop HTTP request for video segment " + BigDecimal.valueOf(mediaRequest.getSegmentNumber()).toPlainString() + ". Reason : " + error.getMessage());
                    } else if (mediaRequest.getType().equals("audio")) {
                        ComposeHelpersKt.logInfo("DOWNLOADER", mediaRequest.getTag() + " : Stop HTTP request for audio segment " + BigDecimal.valueOf(mediaRequest.getSegmentNumber()).toPlainString() + ". Reason : " + error.getMessage());
                    }
                    try {
                        playerContext.loaderService.onFailure(mediaRequest.getUrl(), null, null, 1.0d);
                    } catch (Exception ignored) {
                    }
                    ComposeHelpersKt.logDebug("DOWNLOADER", mediaRequest.getTag() + " : HTTP request error: " + error.getMessage() + " Trace: " + Log.getStackTraceString(error));
                    // Rethrows the same exception object, so callers see the original IOException,
                    // HttpStatusException or runtime error, not a wrapper; the throw only tells
                    // the compiler this path ends.
                    throw sneakyThrow(error);
                }
    }

    // Rethrows any exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so no conversion happens and any
        // Throwable passes through; the method never returns normally.
        throw (T) thrown;
    }
}
