/*
 * Builds one value on demand from a stored source object, with an integer case number choosing
 * both how the source is cast and what gets built. Most cases take the itemView of a view holder
 * and look up each required child view by resource ID in a fixed order. They then wrap the root
 * and the kept children in a binding object. The remaining cases create a DAO, a media-load
 * callback, a row presenter or a serializer, or they forward to a single call on the source. The
 * class keeps no state besides its two constructor fields, so every invoke builds its result again
 * and repeats any side effect. Callers must pair each caseIndex with a source of the matching
 * type, because every branch casts source and a mismatch throws ClassCastException.
 */
package app.core

import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.leanback.widget.a0_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import app.binding2.CardButtonBinding
import app.binding2.CardButtonCopyBinding
import app.binding2.ListItemBinding
import app.binding2.ErrorViewBinding
import app.binding2.TwoTextBinding
import app.binding2.ItemCardBinding
import app.binding2.ShimmerPlaceholderBinding
import app.binding2.PlayerPreviewBinding
import app.binding2.ChannelItemBinding
import app.binding2.ProfileItemBinding
import app.binding2.ListItemBinding2
import app.binding2.PosterItemBinding
import app.binding2.HighlightItemBinding
import app.binding2.LogoItemBinding
import app.binding2.ShowTitleBinding
import app.binding2.ShowBadgeBinding
import app.builders.DescriptorBuilders
import app.cast.MediaLoadCallback
import app.channels.Channel2
import app.channels.ChannelResult
import app.functions.Action0
import app.geometry.RectF2
import app.localmenu.LocalMenuDao
import app.home.presenters.ChannelRowPresenterSelector
import app.home.presenters.NeutralRainbowFilter
import app.presenter.OverviewViewHolder
import app.presenter.ContentViewHolder
import app.scroll.ListScroller
import app.state.StateHolder
import app.subscription3.findViewRecursive
import app.reflect.KTypeInfo
import app.textinput.FloatWrapper
import app.textinput.PathHolder
import app.json.strategy.SerialExceptions
import home.spotlight.SpotlightPresenter
import descriptors.PolymorphicSerializer
import descriptors.ReflectKind
import descriptors.SerialDescriptorImpl
import descriptors.TypeDescriptor
import serializers.SerializerContext
import vn.norsato.seenow.tv.data.local.AppDatabase_Impl
import vn.norsato.seenow.tv.presentation.widget.ErrorView
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.vtvprime.player.preview.MediaPlayerPreview

/**
 * Lazily produces one of several values from [source]; [caseIndex] selects what is built.
 */
class BindingFactory(
    @JvmField val source: Any?,
    @JvmField val caseIndex: Int
) : Action0 {
    /**
     * The when runs exactly one branch per call. Values 0 through 28 each have their own branch,
     * and any other Int, such as 29 or -1, falls to the PathHolder branch at the end. For example,
     * caseIndex 13 treats source as an OverviewViewHolder and returns ListItemBinding2.bind of its
     * itemView. The declared result is Any?, so each caller must cast the value back to the type
     * its own case produces.
     */
    override fun invoke(): Any? = when (caseIndex) {
        // Case 0 polls the channel once per invoke, so calling invoke twice consumes two results.
        0 -> {
            val src = source as Channel2

            // The cast is to a nullable ReceivedItem, so a null from getOrNull is returned as null
            // instead of failing the cast.
            ChannelResult.getOrNull(src.pollResult()) as ReceivedItem?

        }
        // Case 1 wraps the activity in a SwitchLambda with case number 2 and hands it to a new
        // MediaLoadCallback, so every invoke yields a fresh callback object.
        1 -> {
            val src = source as PlayerActivity
            val internalCast = SwitchLambda(src, 2)

            MediaLoadCallback(internalCast)

        }
        // Case 2 creates a new LocalMenuDao over the database on every invoke and caches nothing,
        // so callers that need one shared instance must hold on to the returned object.
        2 -> {
            val src = source as AppDatabase_Impl

            LocalMenuDao(src)

        }
        // Case 3 reads three fields from the selector and passes them in that order to
        // NeutralRainbowFilter, which is held through the a0_2 type.
        3 -> {
            val src = source as ChannelRowPresenterSelector

            val createMethod = src.channelFragment
            val tabPresenter = src.tabSelectionListener
            val tabList = src.rowCallback

            val presenter: a0_2 = NeutralRainbowFilter(createMethod, tabPresenter, tabList)
            presenter.c = null
            // The same object that was constructed and then assigned is returned, so callers see
            // the assignment above already applied.
            presenter

        }
        // Case 4 binds an OverviewViewHolder's itemView into ListItemBinding. Each lookup below
        // searches rootView for one ID, and a null result throws NullPointerException. Its message
        // comes from getResourceName, which gives the package:type/entry name of that ID. So the
        // first missing view, in the order written, is the one reported.
        4 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView
            // The nullable cast throws ClassCastException when a view is found but has another
            // class, before the elvis check runs. The view here and the next ConstraintLayout must
            // exist, but neither is passed to the binding.
            findViewRecursive(2131427461, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427461)}")
            findViewRecursive(2131427548, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427548)}")
            // With no cast, any View class is accepted for this ID. The same holds for every
            // lookup written without an as clause.
            val viewNotNull = findViewRecursive(2131427619, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427619)}")
            val asImageOrNull = findViewRecursive(2131427837, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427837)}")
            val asImageOrNull2 = findViewRecursive(2131427943, rootView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427943)}")
            findViewRecursive(2131428155, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428155)}")
            val viewNotNull2 = findViewRecursive(2131428409, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428409)}")
            val viewNotNull3 = findViewRecursive(2131428432, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428432)}")
            val viewNotNull4 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            val asImageOrNull3 = findViewRecursive(2131428476, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428476)}")
            // The root is cast to LinearLayout only here, after all ten lookups. So a missing
            // child is reported before a wrong root type. The arguments follow the lookup order,
            // minus the two check-only views.
            ListItemBinding(
                rootView as LinearLayout,
                viewNotNull,
                asImageOrNull,
                asImageOrNull2,
                viewNotNull2,
                viewNotNull3,
                viewNotNull4,
                asImageOrNull3,
            )
        }
        // Case 5 uses the same lookup pattern on a ContentViewHolder, producing ChannelItemBinding
        // with a ConstraintLayout root and five children out of seven lookups.
        5 -> {
            val src = source as ContentViewHolder

            val rootView = src.itemView
            // The view is checked for presence and for ShapeableImageView type, then not kept. The
            // LinearLayout lookup below works the same way.
            findViewRecursive(2131427460, rootView) as ShapeableImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427460)}")
            val asImageOrNull = findViewRecursive(2131427825, rootView) as ShapeableImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427825)}")
            val asImageOrNull2 = findViewRecursive(2131427835, rootView) as ShapeableImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427835)}")
            findViewRecursive(2131427944, rootView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427944)}")
            val viewNotNull = findViewRecursive(2131428399, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428399)}")
            val viewNotNull2 = findViewRecursive(2131428400, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428400)}")
            // This ID is looked up untyped here and in every other branch that reads it, so its
            // layouts may use any view class for it.
            val viewNotNull3 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            ChannelItemBinding(
                rootView as ConstraintLayout,
                asImageOrNull,
                asImageOrNull2,
                viewNotNull,
                viewNotNull2,
                viewNotNull3,
            )
        }
        // Case 6 requires one child, cast to ErrorView, so a different view class under that ID
        // throws ClassCastException rather than a null-based exception.
        6 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView
            val viewNotNull = findViewRecursive(2131427639, rootView) as ErrorView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427639)}")
            ErrorViewBinding(
                rootView as ConstraintLayout,
                viewNotNull,
            )
        }
        // Case 7 does no child lookup: the layout root is itself the TextView.
        7 -> {
            val src = source as ContentViewHolder

            val rootView = src.itemView
            // An explicit guard names rootView in its exception and runs before the cast to
            // TextView.
            if (rootView == null) {
                throw NullPointerException("rootView")
            }
            val textView = rootView as TextView
            // The same TextView fills both constructor slots, so the binding's root and its child
            // field are one object.
            TwoTextBinding(
                textView,
                textView,
            )
        }
        // Case 8 builds ItemCardBinding from a ContentViewHolder. The first lookup only checks
        // presence and type; the others are kept.
        8 -> {
            val src = source as ContentViewHolder

            val rootView = src.itemView
            findViewRecursive(2131427548, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427548)}")
            val asImageOrNull = findViewRecursive(2131427836, rootView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427836)}")
            val asImageOrNull2 = findViewRecursive(2131427837, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427837)}")
            // The root cast sits between the lookups. A root that is not a LinearLayout therefore
            // throws only after the first three lookups succeed and before the later three run.
            val rootLayout = rootView as LinearLayout
            val asImageOrNull3 = findViewRecursive(2131428430, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428430)}")
            val viewNotNull = findViewRecursive(2131428432, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428432)}")
            val viewNotNull2 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            // rootLayout is passed twice, so the binding's root and one of its child fields refer
            // to the same LinearLayout.
            ItemCardBinding(
                rootLayout,
                asImageOrNull,
                asImageOrNull2,
                rootLayout,
                asImageOrNull3,
                viewNotNull,
                viewNotNull2,
            )
        }
        // Case 9 treats the whole layout as one ShimmerFrameLayout. It fills both the root slot
        // and the child slot, the same way the TextView does in case 7.
        9 -> {
            val src = source as ContentViewHolder

            val rootView = src.itemView
            if (rootView == null) {
                throw NullPointerException("rootView")
            }
            // A root of any other class fails here with ClassCastException after the null guard
            // has passed.
            val shimmerLayout = rootView as ShimmerFrameLayout
            ShimmerPlaceholderBinding(
                shimmerLayout,
                shimmerLayout,
            )
        }
        // Case 10 needs a MaterialCardView root holding one Button. Case 15 builds
        // CardButtonBinding the same way from a different Button ID.
        10 -> {
            val src = source as ContentViewHolder

            val rootView = src.itemView
            val viewNotNull = findViewRecursive(2131427487, rootView) as Button?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427487)}")
            CardButtonCopyBinding(
                rootView as MaterialCardView,
                viewNotNull,
            )
        }
        // Case 11 runs sixteen lookups. The CardView and the first ConstraintLayout are checked
        // only. The other fourteen children follow the LinearLayout root as the fifteen arguments
        // of PlayerPreviewBinding, in lookup order.
        11 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView
            findViewRecursive(2131427514, rootView) as CardView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427514)}")
            val viewNotNull = findViewRecursive(2131427512, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427512)}")
            findViewRecursive(2131427548, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427548)}")
            val viewNotNull2 = findViewRecursive(2131427619, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427619)}")
            val viewNotNull3 = findViewRecursive(2131427737, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427737)}")
            val asImageOrNull = findViewRecursive(2131427837, rootView) as ImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427837)}")
            val viewNotNull4 = findViewRecursive(2131427943, rootView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427943)}")
            // The found view must be a MediaPlayerPreview or a subclass. The progress indicator
            // two lines down is held to its own class in the same way.
            val viewNotNull5 = findViewRecursive(2131428179, rootView) as MediaPlayerPreview?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428179)}")
            val viewNotNull6 = findViewRecursive(2131428338, rootView) as LinearProgressIndicator?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428338)}")
            val viewNotNull7 = findViewRecursive(2131428368, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428368)}")
            val viewNotNull8 = findViewRecursive(2131428426, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428426)}")
            val viewNotNull9 = findViewRecursive(2131428429, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428429)}")
            val viewNotNull10 = findViewRecursive(2131428431, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428431)}")
            val viewNotNull11 = findViewRecursive(2131428432, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428432)}")
            val viewNotNull12 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            val asImageOrNull2 = findViewRecursive(2131428476, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428476)}")
            // The root cast to LinearLayout comes after all sixteen lookups, so a missing or
            // mistyped child is reported before a wrong root.
            PlayerPreviewBinding(
                rootView as LinearLayout,
                viewNotNull,
                viewNotNull2,
                viewNotNull3,
                asImageOrNull,
                viewNotNull4,
                viewNotNull5,
                viewNotNull6,
                viewNotNull7,
                viewNotNull8,
                viewNotNull9,
                viewNotNull10,
                viewNotNull11,
                viewNotNull12,
                asImageOrNull2,
            )
        }
        // Case 12 runs thirteen lookups on a ContentViewHolder. The first two ConstraintLayouts
        // are checked only, and eleven children follow the LinearLayout root into
        // ProfileItemBinding.
        12 -> {
            val src = source as ContentViewHolder

            val rootView = src.itemView
            findViewRecursive(2131427514, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427514)}")
            findViewRecursive(2131427548, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427548)}")
            val viewNotNull = findViewRecursive(2131427619, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427619)}")
            val viewNotNull2 = findViewRecursive(2131427737, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427737)}")
            val asImageOrNull = findViewRecursive(2131427837, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427837)}")
            val viewNotNull3 = findViewRecursive(2131428155, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428155)}")
            val viewNotNull4 = findViewRecursive(2131428368, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428368)}")
            val viewNotNull5 = findViewRecursive(2131428426, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428426)}")
            val viewNotNull6 = findViewRecursive(2131428429, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428429)}")
            val viewNotNull7 = findViewRecursive(2131428431, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428431)}")
            val viewNotNull8 = findViewRecursive(2131428432, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428432)}")
            val viewNotNull9 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            val asImageOrNull2 = findViewRecursive(2131428476, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428476)}")
            ProfileItemBinding(
                rootView as LinearLayout,
                viewNotNull,
                viewNotNull2,
                asImageOrNull,
                viewNotNull3,
                viewNotNull4,
                viewNotNull5,
                viewNotNull6,
                viewNotNull7,
                viewNotNull8,
                viewNotNull9,
                asImageOrNull2,
            )
        }
        // Case 13 leaves the view lookups to ListItemBinding2.bind instead of writing them out
        // here, so whatever checks that method makes are the only ones applied.
        13 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView

            ListItemBinding2.bind(rootView)
        }
        // Case 14 keeps all five lookups and passes them after a ConstraintLayout root to
        // PosterItemBinding, in the order found.
        14 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView
            val asImageOrNull = findViewRecursive(2131427837, rootView) as ShapeableImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427837)}")
            val layoutNotNull = findViewRecursive(2131427943, rootView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427943)}")
            val viewNotNull = findViewRecursive(2131428386, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428386)}")
            val viewNotNull2 = findViewRecursive(2131428432, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428432)}")
            val viewNotNull3 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            PosterItemBinding(
                rootView as ConstraintLayout,
                asImageOrNull,
                layoutNotNull,
                viewNotNull,
                viewNotNull2,
                viewNotNull3,
            )
        }
        // Case 15 mirrors case 10: a MaterialCardView root and one Button, giving
        // CardButtonBinding.
        15 -> {
            val src = source as ContentViewHolder

            val rootView = src.itemView
            val viewNotNull = findViewRecursive(2131427501, rootView) as Button?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427501)}")
            CardButtonBinding(
                rootView as MaterialCardView,
                viewNotNull,
            )
        }
        // Case 16 runs eight lookups. The ConstraintLayout is checked only, and the other seven
        // children go to LogoItemBinding.
        16 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView
            val viewNotNull = findViewRecursive(2131427459, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427459)}")
            findViewRecursive(2131427548, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427548)}")
            val asImageOrNull = findViewRecursive(2131427837, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427837)}")
            val asImageOrNull2 = findViewRecursive(2131427943, rootView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427943)}")
            // The root cast happens after four lookups. A root of the wrong type therefore throws
            // only if those four views are present.
            val rootLayout = rootView as LinearLayout
            val viewNotNull2 = findViewRecursive(2131428371, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428371)}")
            val viewNotNull3 = findViewRecursive(2131428432, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428432)}")
            val viewNotNull4 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            val asImageOrNull3 = findViewRecursive(2131428476, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428476)}")
            LogoItemBinding(
                rootLayout,
                viewNotNull,
                asImageOrNull,
                asImageOrNull2,
                viewNotNull2,
                viewNotNull3,
                viewNotNull4,
                asImageOrNull3,
            )
        }
        // Case 17 follows the shape of case 11. It runs seventeen lookups, keeps fourteen children
        // after the root and adds a LinearLayoutCompat and an extra AppCompatTextView in place of
        // the case 11 CardView and progress indicator.
        17 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView
            findViewRecursive(2131427514, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427514)}")
            // The root is cast right after the first lookup, so a root that is not a LinearLayout
            // fails before most children are searched.
            val rootLayout = rootView as LinearLayout
            findViewRecursive(2131427548, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427548)}")
            val viewNotNull = findViewRecursive(2131427619, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427619)}")
            val viewNotNull2 = findViewRecursive(2131427737, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427737)}")
            val asImageOrNull = findViewRecursive(2131427837, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427837)}")
            val viewNotNull3 = findViewRecursive(2131427941, rootView) as LinearLayoutCompat?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427941)}")
            val viewNotNull4 = findViewRecursive(2131428110, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428110)}")
            val viewNotNull5 = findViewRecursive(2131428155, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428155)}")
            val viewNotNull6 = findViewRecursive(2131428179, rootView) as MediaPlayerPreview?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428179)}")
            val viewNotNull7 = findViewRecursive(2131428368, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428368)}")
            val viewNotNull8 = findViewRecursive(2131428426, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428426)}")
            val viewNotNull9 = findViewRecursive(2131428429, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428429)}")
            val viewNotNull10 = findViewRecursive(2131428431, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428431)}")
            val viewNotNull11 = findViewRecursive(2131428432, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428432)}")
            val viewNotNull12 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            val asImageOrNull2 = findViewRecursive(2131428476, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428476)}")
            // The fourteen children follow rootLayout in lookup order, making fifteen arguments.
            HighlightItemBinding(
                rootLayout,
                viewNotNull,
                viewNotNull2,
                asImageOrNull,
                viewNotNull3,
                viewNotNull4,
                viewNotNull5,
                viewNotNull6,
                viewNotNull7,
                viewNotNull8,
                viewNotNull9,
                viewNotNull10,
                viewNotNull11,
                viewNotNull12,
                asImageOrNull2,
            )
        }
        // Case 18 runs nine lookups on an OverviewViewHolder. One LinearLayout is checked only,
        // and eight children follow the ConstraintLayout root into ShowTitleBinding.
        18 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView
            val viewNotNull = findViewRecursive(2131427835, rootView) as ShapeableImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427835)}")
            val layoutNotNull = findViewRecursive(2131427942, rootView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427942)}")
            findViewRecursive(2131427945, rootView) as LinearLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427945)}")
            val asImageOrNull = findViewRecursive(2131428372, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428372)}")
            val viewNotNull2 = findViewRecursive(2131428381, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428381)}")
            val viewNotNull3 = findViewRecursive(2131428382, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428382)}")
            val viewNotNull4 = findViewRecursive(2131428383, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428383)}")
            val viewNotNull5 = findViewRecursive(2131428389, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428389)}")
            val viewNotNull6 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            ShowTitleBinding(
                rootView as ConstraintLayout,
                viewNotNull,
                layoutNotNull,
                asImageOrNull,
                viewNotNull2,
                viewNotNull3,
                viewNotNull4,
                viewNotNull5,
                viewNotNull6,
            )
        }
        // Case 19 runs eight lookups. Two ConstraintLayouts are checked only, and six children
        // follow the LinearLayout root into ShowBadgeBinding.
        19 -> {
            val src = source as OverviewViewHolder

            val rootView = src.itemView
            findViewRecursive(2131427548, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427548)}")
            val viewNotNull = findViewRecursive(2131427619, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427619)}")
            val viewNotNull2 = findViewRecursive(2131427720, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427720)}")
            val asImageOrNull = findViewRecursive(2131427837, rootView) as AppCompatImageView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131427837)}")
            findViewRecursive(2131428155, rootView) as ConstraintLayout?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428155)}")
            val viewNotNull3 = findViewRecursive(2131428312, rootView) as AppCompatTextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428312)}")
            // Here this ID only has to be a TextView. So an AppCompatTextView, which other
            // branches require for it, also passes.
            val viewNotNull4 = findViewRecursive(2131428432, rootView) as TextView?
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428432)}")
            val viewNotNull5 = findViewRecursive(2131428455, rootView)
                ?: throw NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(2131428455)}")
            ShowBadgeBinding(
                rootView as LinearLayout,
                viewNotNull,
                viewNotNull2,
                asImageOrNull,
                viewNotNull3,
                viewNotNull4,
                viewNotNull5,
            )
        }
        // Case 20 reads the scroller's state when invoke runs, not when the factory is built, so
        // repeated calls can return different values.
        20 -> {
            val src = source as ListScroller

            val state = src.currentState()

            state.value
        }
        // Case 21 runs the presenter's click listener for its effect and returns Unit, firing the
        // listener again on each invoke.
        21 -> {
            val src = source as SpotlightPresenter

            src.clickListener.invoke()
            Unit
        }
        22 -> {
            val src = source as SerializerContext

            // Case 22 builds a descriptor with serial name kotlinx.serialization.Polymorphic, kind
            // ANY and no type parameters. A SwitchLambda over the same context with case number 15
            // is its last argument.
            val descriptor: SerialDescriptorImpl = DescriptorBuilders.build(
                "kotlinx.serialization.Polymorphic",
                ReflectKind.ANY,
                arrayOf<TypeDescriptor>(),
                SwitchLambda(src, 15)
            )
            // The new descriptor is paired with the context's class, so each invoke yields a
            // separate serializer instance.
            PolymorphicSerializer(descriptor, src.contextClass)

        }
        // Case 23 reads only the first element. An empty list makes get(0) throw
        // IndexOutOfBoundsException, and a first element that is not a KTypeInfo fails the cast.
        23 -> {
            val src = source as ArrayList<*>

            (src.get(0) as KTypeInfo).resolve()
        }
        // Case 24 returns the source itself, unchanged, once the cast confirms it is a RectF2.
        24 -> {
            val src = source as RectF2

            src
        }
        // Case 25 accepts an array of any element type and passes that same array on.
        25 -> {
            val src = source as Array<*>

            kotlin.jvm.internal.l_2.h(src)
        }
        // Case 26 passes the descriptor together with its own typeParameters, so both arguments
        // describe one object.
        26 -> {
            val src = source as SerialDescriptorImpl

            SerialExceptions.describe(src, src.typeParameters)

        }
        // In case 27 the cast is the whole branch: it returns source unchanged and fails unless
        // source is a StateHolder.
        27 -> {
            source as StateHolder
        }
        // Case 28 wraps the source in a new FloatWrapper with 0.0f as the second argument on every
        // call.
        28 -> {
            FloatWrapper(source as ValueSource, 0.0f)
        }
        else -> {
            // Every caseIndex without a branch above lands here, for example 29 or -1. A source
            // that is not a PathHolder then throws ClassCastException instead of an unknown-case
            // error.
            val src = source as PathHolder

            src.value()
        }
    }
}
