package app.flow

import androidx.activity.ComponentActivity as ComponentHost
import androidx.activity.contextaware.OnContextAvailableListener as ContextListener
import com.google.android.tv.ads.controls.FallbackImageActivity

// The kind of ActivityInjector that R8 merged in from a library: AppCompat's own context-available
// listener, on the IMA library's FallbackImageActivity (not in the build). Kept out of the build.
class ActivityInjectorMerged(val activity: ComponentHost, val kind: Int) : ContextListener {
  override fun onContextAvailable(owner: android.content.Context) {
    when (kind) {
      8 -> {
        val activity = activity as FallbackImageActivity
        // No injection happens for this kind. The delegate calls surround the registry lookup
        // under "androidx:appcompat" and run on every inject.
        val delegate = activity.delegate
        delegate.a()
        activity.savedStateRegistry.a("androidx:appcompat")
        delegate.d()
        return
      }
    }
  }
}
