/*
 * Picks a screen from the content type's ordinal and starts it. Ordinal 3 gets a SeriesInfo under
 * "EXTRA_ACTIVITY_DATA". Ordinals 4 and 9 get the bare content id under the same key. Any other
 * ordinal goes to openPlayer with the whole PlayerArgs. The activity entry point takes ready-made
 * args; the fragment one builds them from an OverviewItem first and starts screens through the
 * fragment.
 */
package app.codec

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.mapper.PlayerArgsMapper
import app.ui.helpers.openPlayer
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.presentation_compose.screens.collection.CollectionsActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity
import vn.norsato.seenow.tv.presentation_compose.screens.studio_profile.StudioProfileActivity

/**
 * The openers of the app's screens (moved out of the merged AbstractDecoder): series, collection and
 * studio pages by content type, the player for the rest.
 */
public object PlayerLauncher {

        /**
         * Example: args with ordinal 3 and no episodeOffset, opened from any activity but
         * DetailSeriesActivity, start DetailSeriesActivity with SeriesInfo(contentId, -1); the
         * same args opened from DetailSeriesActivity go straight to the player.
         */
        @JvmStatic
        public fun openPlayerActivity(activity: Activity, args: PlayerArgs) {
            val cid = args.contentId
            when (args.contentType.ordinal) {
                3 -> {
                    // On the series page itself the pick plays, so that page does not open another
                    // copy of itself.
                    if (activity !is DetailSeriesActivity) {
                        // -1 is passed when the args carry no episode offset.
                        val contentId = args.episodeOffset ?: -1
                        val info = SeriesInfo(cid, contentId)
                        val intent = Intent(activity, DetailSeriesActivity::class.java)
                        intent.putExtras(bundleOf("EXTRA_ACTIVITY_DATA" to info))
                        activity.startActivity(intent)
                    } else {
                        activity.openPlayer(args)
                    }
                }
                4 -> {
                    val intent = Intent(activity, CollectionsActivity::class.java)
                    intent.putExtras(bundleOf("EXTRA_ACTIVITY_DATA" to cid))
                    activity.startActivity(intent)
                }
                9 -> {
                    val intent = Intent(activity, StudioProfileActivity::class.java)
                    intent.putExtras(bundleOf("EXTRA_ACTIVITY_DATA" to cid))
                    activity.startActivity(intent)
                }
                else -> activity.openPlayer(args)
            }
        }

        /**
         * Maps the item with no collection id, then routes as openPlayerActivity does, except that
         * ordinal 3 always opens the series page, with no check of the current activity.
         */
        @JvmStatic
        public fun openPlayerFromFragment(fragment: Fragment, overviewItem: OverviewItem) {
            val args = PlayerArgsMapper.toPlayerArgs(overviewItem, null)
            val cid = args.contentId
            when (args.contentType.ordinal) {
                3 -> {
                    val contentId = args.episodeOffset ?: -1
                    val info = SeriesInfo(cid, contentId)
                    val intent = Intent(fragment.activity, DetailSeriesActivity::class.java)
                    intent.putExtras(bundleOf("EXTRA_ACTIVITY_DATA" to info))
                    fragment.startActivity(intent)
                }
                4 -> {
                    val intent = Intent(fragment.activity, CollectionsActivity::class.java)
                    intent.putExtras(bundleOf("EXTRA_ACTIVITY_DATA" to cid))
                    fragment.startActivity(intent)
                }
                9 -> {
                    val intent = Intent(fragment.activity, StudioProfileActivity::class.java)
                    intent.putExtras(bundleOf("EXTRA_ACTIVITY_DATA" to cid))
                    fragment.startActivity(intent)
                }
                else -> {
                    // When the fragment is not attached, activity is null and the pick opens
                    // nothing.
                    fragment.activity?.let {
                        it.openPlayer(args)
                    }
                }
            }
        }
}
