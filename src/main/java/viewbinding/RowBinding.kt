package viewbinding

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * The binding of a row layout whose root is also the one view it names (the shimmer of a
 * placeholder row); [kind] tells the layouts apart.
 */
class RowBinding(@JvmField val kind: Int, @JvmField val rootView: View, @JvmField val shimmer: View) : ViewBinding {
    override fun getRoot(): View = rootView
}
