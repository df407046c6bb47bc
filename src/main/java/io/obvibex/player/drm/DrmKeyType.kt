package io.obvibex.player.drm

/** How the licence server is spoken to: a plain Widevine server, or DRMtoday's proxy. */
enum class DrmKeyType {
    DEFAULT,
    DRM_TODAY,
}
