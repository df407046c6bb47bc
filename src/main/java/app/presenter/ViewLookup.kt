// Java callers name this file's class as the first commit does (ItemViewHolder).
@file:JvmName("ComposeHelpersKt")

package app.presenter

import android.view.View
import androidx.viewbinding.ViewBindings

/** The descendant of [root] with [id], as the view bindings look their views up. */
fun findViewRecursive(id: Int, root: View): View? = ViewBindings.findChildViewById(root, id)
