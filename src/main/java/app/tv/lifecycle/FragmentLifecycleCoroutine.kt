/*
 * Reruns the fragment's observation each time its lifecycle reaches CREATED, and cancels it if the
 * lifecycle drops below that state.
 */
package app.tv.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import vn.norsato.seenow.tv.base.view.BaseFragment

internal suspend fun FragmentLifecycleCoroutine(fragment: BaseFragment) {
    fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) { FragmentObserverCoroutine(scope = this, fragment = fragment) }

}
