/*
 * Leanback row carrying a block id and the items its pages show.
 */
package home.spotlight

import androidx.leanback.widget.Row as U_2
import app.home.HomePageItem

class SpotlightBlock(
    val blockId: String,
    val items: ArrayList<HomePageItem>
) : U_2()
