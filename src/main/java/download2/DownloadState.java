package download2;

import app.result.RequestResult;

import errors.HttpStatusException;

/**
 * Mutable holder for one download's outcome; no field is synchronized here.
 */
public final class DownloadState {
    public RequestResult response;
    public byte[] data;
    public int statusCode;
    public String errorMessage;
    public Exception exception;
    public boolean hasData;
    public boolean cancelled;
    public boolean finished;
    public HttpStatusException loader;
    /** The peer that served the data, or null when the server did. */
    public String peerId;
}
