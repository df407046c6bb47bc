/*
 * Forwards the scope from the lifecycle loop to the fragment's observeWhileCreated call.
 */
package app.tv.lifecycle

import kotlinx.coroutines.CoroutineScope
import vn.norsato.seenow.tv.base.view.BaseFragment

internal suspend fun FragmentObserverCoroutine(scope: CoroutineScope, fragment: BaseFragment) {
    fragment.observeWhileCreated(scope)

}
