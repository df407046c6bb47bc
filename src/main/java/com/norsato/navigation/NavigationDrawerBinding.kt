/*
 * Holds the views of the inflated drawer layout so the drawer can reach each row without repeated
 * lookups. inflate attaches the layout to the given parent and looks up every view by its id once.
 * rows builds a new list on each read.
 */
package com.norsato.navigation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import vn.norsato.seenow.tv.R

/** The rows of the navigation drawer (layout view_navigation_drawer), from the profile down to the settings. */
class NavigationDrawerBinding(
    val root: View,
    val viewProfile: View,
    val imgAvatar: ImageView,
    val txtInitialName: TextView,
    val viewSearch: View,
    val viewItem1: View,
    val viewItem2: View,
    val viewOrder1: View,
    val viewOrder2: View,
    val viewOrder3: View,
    val viewOrder4: View,
    val viewSetting: View,
) {
    /** The menu rows in drawer order, each with its icon (drawer_icon) and title (drawer_title). */
    val rows: List<View>
        get() = listOf(viewProfile, viewSearch, viewItem1, viewItem2, viewOrder1, viewOrder2, viewOrder3, viewOrder4, viewSetting)

    companion object {
        // parent becomes both the attach target and the search root for every id.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): NavigationDrawerBinding {
            // With attachToRoot true, inflate returns parent, not the layout's top view. So root
            // is parent, and findViewById searches everything under it.
            val root = inflater.inflate(R.layout.view_navigation_drawer, parent, true)
            // Each lookup takes its type from the matching parameter. A missing id gives null, and
            // the constructor rejects null for these non-null parameters, so a layout without one
            // of these ids fails at inflate.
            return NavigationDrawerBinding(
                root,
                root.findViewById(R.id.viewProfile),
                root.findViewById(R.id.imgAvatar),
                root.findViewById(R.id.txtInitialName),
                root.findViewById(R.id.viewSearch),
                root.findViewById(R.id.viewItem1),
                root.findViewById(R.id.viewItem2),
                root.findViewById(R.id.viewOrder1),
                root.findViewById(R.id.viewOrder2),
                root.findViewById(R.id.viewOrder3),
                root.findViewById(R.id.viewOrder4),
                root.findViewById(R.id.viewSetting),
            )
        }
    }
}
