package app.player

/** Why the player stopped: the DRM licence or provider failed, the device lacks the DRM, the content needs authorization, or another error. */
enum class PlayerErrorCode {
    UNKNOWN,
    DRM_PROVIDER_LICENSE_ERROR,
    DRM_PROVIDER_ERROR,
    DRM_NOT_SUPPORTED_DEVICE_ERROR,
    PLAYER_AUTHORIZATION_REQUIRED,
}
