/*
 * Holds one drawer menu entry; nav ties it to a MenuSection used for lookups.
 */
package app.menu2

data class MenuData(
    val id: String,
    val name: String,
    val icon: String,
    val nav: MenuSection
)
