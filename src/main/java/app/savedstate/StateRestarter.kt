/*
 * Runs a restore callback and registers a lifecycle observer for an owner, in that order, once per
 * instance. Only the two-argument constructor sets owner and onRestore, which attach() needs.
 * attach() must be called while the owner's lifecycle is still INITIALIZED.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import app.common.TaggedObject
import app.lifecycle.LifecycleObserverAdapter
import app.owner.RestorableOwner
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMap
import io.ktor.http.cio.a_2
import java.io.Serializable
import java.util.LinkedHashMap

class StateRestarter {
    constructor(owner: RestorableOwner, onRestore: a_2) {
        registry = TaggedObject(3)
        savedState = LinkedHashMap<Any?, Any?>()
        consumed = true
        this.owner = owner
        this.onRestore = onRestore
    }

    constructor() {
        registry = ImmutableMap.of<Any, Any>()
        initialized = true
        savedState = ImmutableList.of<Any?>()
    }

    constructor(kind: Int)

    private var attached = false

    private var callback: Cloneable? = null

    private var consumed = false

    private var initialized = false

    private var registry: Any? = null

    private var savedState: Serializable? = null

    private var owner: Any? = null

    private var onRestore: Any? = null

    /**
     * Attaches once, and only while the owner's lifecycle is still INITIALIZED.
     */
    fun attach() {
        // The cast throws when this was built by a constructor that leaves owner null.
        val owner = this.owner as RestorableOwner
        check(owner.lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during " +
                "owner's initialization stage"
        }
        check(!attached) { "SavedStateRegistry was already attached." }
        (onRestore as a_2).invoke()
        owner.lifecycle.a(LifecycleObserverAdapter(this, 2))
        // The flag is set only after the callback and the registration both finish. If either one
        // throws, attached stays false and a later call passes the second check.
        attached = true
    }
}
