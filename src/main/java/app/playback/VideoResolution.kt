package app.playback

/** The quality steps a video track is shown under, lowest first; [height] is the step's line count. */
enum class VideoResolution(val height: Int) {
    VR_144P(144),
    VR_240P(240),
    VR_360P(360),
    VR_480P(480),
    VR_720P(720),
    VR_1080P(1080),
    VR_1440P(1440),
    VR_2160P(2160),
}
