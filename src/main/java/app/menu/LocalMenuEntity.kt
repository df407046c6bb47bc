/*
 * Holds one menu entry's id, title, icon and page name as immutable strings.
 */
package app.menu

data class LocalMenuEntity(
   val menuId:String,
   val title:String,
   val icon:String,
   val pageName: String,
)
