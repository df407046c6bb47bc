package app.menu2

/**
 * The screen a drawer menu opens. The side-nav slots come from the server in a fixed order, and
 * [defaultMenus] gives the section of each position (slots past its end open a submenu); search,
 * settings and profile are the drawer's own rows.
 */
enum class MenuSection {
    SEARCH,
    SUBMENU,
    HOME,
    CHANNEL,
    CONTENT_1,
    CONTENT_2,
    CONTENT_3,
    SETTINGS,
    PROFILE;

    companion object {
        val defaultMenus: List<MenuSection> =
            listOf(HOME, CHANNEL, CONTENT_1, CONTENT_2, CONTENT_3)
    }
}
