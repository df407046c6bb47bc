/*
 * Gives Room the insert statement for the local menu table and binds an entity's four text fields
 * to its placeholders, in column order.
 */
package app.localmenu

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.menu.LocalMenuEntity

class LocalMenuEntityInsertAdapter() : EntityInsertAdapter<LocalMenuEntity>() {
    /**
     * A row that conflicts on a unique key is replaced rather than rejected.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `LocalMenuEntity` (`menuID`,`title`,`icon`,`pageName`) VALUES (?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: LocalMenuEntity) {
        statement.bindText(1, entity.menuId)
        statement.bindText(2, entity.title)
        statement.bindText(3, entity.icon)
        statement.bindText(4, entity.pageName)
    }
}
