package app.model

/**
 * Where the identity service sends a one-time code: by SMS or by ZNS (Zalo notification).
 */
enum class OtpChannel {
    SMS,
    ZNS,
}
