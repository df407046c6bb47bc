package model

/**
 * The stream protocol a platform plays; its name goes to the backend as the protocolType.
 */
enum class StreamingType {
    HLS,
    DASH,
    UNKNOWN,
}
