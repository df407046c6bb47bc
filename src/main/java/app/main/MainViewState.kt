/*
 * Immutable snapshot of the menu list and the selected menu, which may be null.
 */
package app.main

import app.menu2.MenuData

data class MainViewState(val menus: List<MenuData>, val selectedMenu: MenuData?)
