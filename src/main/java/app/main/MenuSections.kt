package app.main

import app.menu.LocalMenuEntity
import app.menu2.MenuData
import app.menu2.MenuSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The drawer's menus from the stored side-navigation slots: each slot opens the section of its
 * position in [sections], a slot past their end a submenu.
 */
fun Flow<List<LocalMenuEntity>>.withSections(sections: List<MenuSection>): Flow<List<MenuData>> =
    map { slots ->
        slots.mapIndexed { index, slot ->
            MenuData(slot.menuId, slot.title, slot.icon, sections.getOrElse(index) { MenuSection.SUBMENU })
        }
    }
