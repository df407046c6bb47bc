package model

/**
 * The platform a client runs on; its name goes to the backend as the clientType. getPlatform()
 * and getStreamingType() read it by ordinal, so keep the order.
 */
enum class Platform {
    WEB,
    IOS_MOBILE,
    ANDROID_MOBILE,
    ANDROID_TV,
    WEB_TV,
    APPLE_TV,
    SMART_TV,
    WEB_MOBILE,
    IOS_TABLET,
    ANDROID_TABLET,
    UNKNOWN,
}
