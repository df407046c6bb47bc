/*
 * Shows a shimmering placeholder row while home content loads. Creating a row inflates the shimmer
 * layout and wraps it in a binding. Binding starts the shimmer and asks the home fragment to show
 * its loading state, while unbinding only stops the shimmer.
 */
package app.home.presenters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.leanback.widget.RowPresenter.ViewHolder as Z_2
import androidx.leanback.widget.RowPresenter as a0_2
import com.facebook.shimmer.ShimmerFrameLayout
import app.presenter.findViewRecursive
import viewbinding.RowBinding
import vn.norsato.seenow.tv.presentation.main.home.HomeContentFragment

class ShimmerRowPresenter(val spotlightCallBack: HomeContentFragment) : a0_2() {

    override fun createRowViewHolder(group: ViewGroup): Z_2 {
        val view = LayoutInflater.from(group?.context).inflate(2131624057, group, false)
        val layout = view as ShimmerFrameLayout
        // The inflated row must contain its placeholder container
        if ((findViewRecursive(2131428270, view) as FrameLayout?) == null) {
            // Fails at creation with the missing view's resource name in the message rather than
            // later on first use.
            val resourceName = view.resources.getResourceName(2131428270)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        val binding = RowBinding(7, layout, layout)
        return ShimmerViewHolder(binding)
    }

    override fun onBindRowViewHolder(holder: Z_2, item: Any?) {
        super.onBindRowViewHolder(holder, item)
        (holder as? ShimmerViewHolder)?.let { (it.binding.shimmer as ShimmerFrameLayout).startShimmer() }
        // Runs on every bind, so each shimmer row that gets bound raises the loading state again.
        spotlightCallBack.showLoading(true)
    }

    override fun onUnbindRowViewHolder(holder: Z_2) {
        super.onUnbindRowViewHolder(holder)
        (holder as? ShimmerViewHolder)?.let { (it.binding.shimmer as ShimmerFrameLayout).stopShimmer() }
    }
}
