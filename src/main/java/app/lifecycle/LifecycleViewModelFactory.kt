/*
 * Creates any requested ViewModel by resolving its Java class and passing it to
 * instantiateViewModel; the creation extras are ignored.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.common.instantiateViewModel
import app.util2.getJavaClass
import kotlin.reflect.KClass

object LifecycleViewModelFactory : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T {
        val parametrizedClazz = modelClass.getJavaClass()
        return instantiateViewModel(parametrizedClazz)
    }
}
