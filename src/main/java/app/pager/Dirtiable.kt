/*
 * Supplies the pages of a RecyclerView-based pager. Each URL in imageUrls becomes one page: an
 * ImageView built to fill its parent, with a centre crop, and loaded by position with
 * bg_placeholder passed as both drawable arguments of loadImage.
 */
package app.pager

import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.image.loadImage
import vn.norsato.seenow.tv.R

/** The pages of a spotlight banner: one full-size image per item. */
class Dirtiable(
    private val fragment: Fragment,
    private val imageUrls: List<String>,
) : RecyclerView.Adapter<Dirtiable.PageHolder>() {

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(parent.context).apply {
            // Both dimensions match the parent, so each page's image covers the whole banner.
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        holder.image.loadImage(imageUrls[position], R.drawable.bg_placeholder, R.drawable.bg_placeholder)
    }

    /**
     * There is one page per URL, so an empty list gives no pages.
     */
    override fun getItemCount(): Int = imageUrls.size
}
