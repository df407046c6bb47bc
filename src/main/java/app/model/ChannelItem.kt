package app.model

/** The remote keys that the channel page's rows hand on to the page (ChannelFragment.showChannel). */
enum class ChannelItem {
    KEY_BACK,
    KEY_UP,
    KEY_DOWN,
    KEY_CENTER,
}
