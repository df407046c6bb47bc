package app.navigation

import android.os.Bundle

/**
 * Orders entries by pinned flag, then depth, then presence and number of arguments,
 * then sticky flag.
 */
class NavEntryOrder(
    val destination: EntryInfo,
    val args: Bundle?,
    val pinned: Boolean,
    val depth: Int,
    val sticky: Boolean
) : Comparable<NavEntryOrder> {
    override fun compareTo(other: NavEntryOrder): Int {
        // The pinned flag outranks every later criterion.
        return if (pinned && !other.pinned) {
            1
        } else if (!pinned && other.pinned) {
            -1
        } else {
            val depthComparison = depth - other.depth
            // A deeper entry ranks above a shallower one.
            if (depthComparison > 0) {
                1
            } else if (depthComparison < 0) {
                -1
            } else {
                // Equal depth -> an entry with arguments ranks above one without, then compare number of arguments
                val myArgs = this.args
                val theirArgs = other.args
                if (myArgs != null && theirArgs == null) 1
                else if (myArgs == null && theirArgs != null) -1
                else {
                    // Here the arguments are either both present or both null, so the !! cannot
                    // fail. Two null bundles count as equal in size.
                    val sizeDiff = if (myArgs != null) myArgs.size() - theirArgs!!.size() else 0
                    if (sizeDiff > 0) 1
                    else if (sizeDiff < 0) -1
                    else {
                        // Same number of args -> compare sticky flags
                        if (sticky && !other.sticky) {
                            1
                        } else if (!sticky && other.sticky) {
                            -1
                        } else 0
                    }
                }
            }
        }
    }
}
