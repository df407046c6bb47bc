package viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of a row or item layout with one named view besides its root; [kind] tells the layouts
 * apart: 7 a placeholder row, whose root is its shimmer (ShimmerViewHolder), 6 an item with its name
 * (ItemViewHolder); ConstraintViewHolder holds a row's, rooted in a ConstraintLayout.
 */
class RowBinding(@JvmField val kind: Int, @JvmField val rootView: View, @JvmField val shimmer: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
