package cache;

/** Kind of a stored segment; the names are the SDK's media types in upper case. */
public enum MediaKind {
    VIDEO,
    AUDIO,
    TEXT,
    OTHER
}
