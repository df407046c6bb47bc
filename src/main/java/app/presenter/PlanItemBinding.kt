/*
 * Builds the view binding for a ContentViewHolder card, or shows its title, depending on the kind
 * passed in. For kind 0, invoke looks up fifteen required child ids under host.itemView one after
 * another, and a single id variable tracks which lookup is pending. The first failed lookup ends
 * the chain, and the thrown error names that id's resource. Nine of the found views, plus root,
 * are handed to ThumbnailItemBinding; the other six are only checked for presence. Any other kind
 * works on host.contentBinding instead and returns Unit.
 */
package app.presenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ThumbnailItemBinding

/**
 * ContentViewHolder's thumbnail card (VIEW_TYPE_THUMBNAIL): kind 0 binds its ThumbnailItemBinding
 * from host.itemView (the lazy binding); any other kind only makes the card's title visible (where
 * its title art fails to load) and returns Unit.
 */
class PlanItemBinding(
    val host: ContentViewHolder,
    val kind: Int
) : () -> Any {
    /**
     * Returns either a new ThumbnailItemBinding or Unit, so the Any result has to be cast
     * according to kind.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                // Every lookup searches from this root, and root itself becomes the binding's
                // LinearLayout at the end.
                val root = host.itemView
                // id of the first required child that could not be found
                var id = 2131427548
                // Each step writes the next id into id before looking it up, so when a lookup
                // yields null, id still holds exactly that missing view's id. Typed casts such as
                // as ConstraintLayout? throw ClassCastException if a view exists but has another
                // class, and that exception escapes before the resource-name message is built.
                if (findViewRecursive(2131427548, root) as ConstraintLayout? != null) {
                    id = 2131427619
                    // topView and bottomView stay plain View with no cast, so any view class is
                    // accepted for these two ids.
                    val topView = findViewRecursive(2131427619, root)
                    if (topView != null) {
                        id = 2131427737
                        if (findViewRecursive(2131427737, root) as ConstraintLayout? != null) {
                            id = 2131427820
                            val imageView = findViewRecursive(2131427820, root) as ImageView?
                            if (imageView != null) {
                                id = 2131427834
                                if (findViewRecursive(2131427834, root) as AppCompatImageView? != null) {
                                    id = 2131427837
                                    val iconView = findViewRecursive(2131427837, root) as AppCompatImageView?
                                    if (iconView != null) {
                                        id = 2131428155
                                        if (findViewRecursive(2131428155, root) as ConstraintLayout? != null) {
                                            id = 2131428368
                                            val labelView = findViewRecursive(2131428368, root) as AppCompatTextView?
                                            if (labelView != null) {
                                                id = 2131428373
                                                val firstText = findViewRecursive(2131428373, root) as TextView?
                                                if (firstText != null) {
                                                    id = 2131428375
                                                    val secondText = findViewRecursive(2131428375, root) as TextView?
                                                    if (secondText != null) {
                                                        id = 2131428406
                                                        val thirdText = findViewRecursive(2131428406, root) as TextView?
                                                        if (thirdText != null) {
                                                            id = 2131428429
                                                            if (findViewRecursive(2131428429, root) as TextView? != null) {
                                                                id = 2131428431
                                                                if (findViewRecursive(2131428431, root) as TextView? != null) {
                                                                    id = 2131428455
                                                                    val bottomView = findViewRecursive(2131428455, root)
                                                                    if (bottomView != null) {
                                                                        id = 2131428476
                                                                        val badgeView = findViewRecursive(2131428476, root) as AppCompatImageView?
                                                                        if (badgeView != null) {
                                                                            // Reached only when all fifteen lookups succeed;
                                                                            // casting root to LinearLayout throws
                                                                            // ClassCastException if itemView is some other
                                                                            // layout.
                                                                            return ThumbnailItemBinding(
                                                                                root as LinearLayout, topView, imageView,
                                                                                iconView, labelView, firstText, secondText, thirdText,
                                                                                bottomView, badgeView
                                                                            )
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Falling out of the nest means some lookup failed; getResourceName turns the
                // pending id into its resource name and itself throws Resources.NotFoundException
                // if the id is not a known resource.
                val resourceName = root.resources.getResourceName(id)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                val binding = host.contentBinding
                // Only the title's visibility changes here; no other field of the binding is
                // touched.
                binding.txtTitle.visibility = View.VISIBLE
                Unit
            }
        }
    }
}
