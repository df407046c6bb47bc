package app.home.presenters

/**
 * How a row of cards looks; ContentRowPresenter picks the card presenter by ordinal, so the order
 * of these entries is fixed.
 */
enum class RowType {
    PREVIEW,
    CHANNEL_POSTER,
    THUMBNAIL,
    CHANNEL,
    THUMBNAIL_MEDIUM,
    SEARCH_TERM,
    PROFILE_CONTENT,
    THUMBNAIL_ART,
    TOP_TEN,
    THUMBNAIL_BIG,
    PROGRAMME_GUIDE,
    HIGHLIGHT,
    STUDIO,
    POSTER,
    EVENT_CALENDAR,
    PROGRAMME_CARD,
    WATCHLIST,
    ACTION,
    LOADING,
    OPTION,
}
