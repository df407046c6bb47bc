package app.playback

/**
 * The DRM failures a playback error maps to, by media3's error codes (the 6000 group); FORBIDDEN
 * is a licence request the server refused (HTTP 403).
 */
enum class DrmErrorCode(val code: Int) {
    UNSPECIFIED(6000),
    DRM_SCHEME_UNSUPPORTED(6001),
    DRM_PROVISIONING_FAILED(6002),
    DRM_CONTENT_ERROR(6003),
    DRM_LICENSE_ACQUISITION_FAILED(6004),
    DRM_DISALLOWED_OPERATION(6005),
    DRM_SYSTEM_ERROR(6006),
    DRM_DEVICE_REVOKED(6007),
    DRM_LICENSE_EXPIRED(6008),
    FORBIDDEN(403),
}
