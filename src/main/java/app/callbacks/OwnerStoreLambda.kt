package app.callbacks

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.internal.Lambda

// Even kinds up to 18 return the owner's ViewModelStore; all other kinds return
// the owner's default CreationExtras, or CreationExtras.Empty when it has none.
class OwnerStoreLambda(val owner: Lazy<ViewModelStoreOwner>, val kind: Int) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            // Reading owner.value initializes the lazy owner on the first call. Even kinds up to
            // 18 return its store; others return extras.
            0, 2, 4, 6, 8, 10, 12, 14, 16, 18 -> owner.value.viewModelStore
            else -> (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
        }
    }
}
