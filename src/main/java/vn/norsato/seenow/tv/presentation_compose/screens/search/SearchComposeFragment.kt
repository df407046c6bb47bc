package vn.norsato.seenow.tv.presentation_compose.screens.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsEvent
import app.binding2.ComposeFrameBinding
import app.codec.PlayerLauncher
import app.callbacks.SearchFragmentAction
import app.callbacks.SearchViewModel
import app.host.ActivityHost
import app.ui.modifiers.setScreenContent
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import search.SearchRoute
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/**
 * The search screen of the main menu (Compose in a fragment): the on-screen keyboard, the
 * suggestions and the results of [SearchViewModel]. Choosing a result opens it.
 */
open class SearchComposeFragment : Fragment(), GeneratedComponentManager<Any> {

    /** The main activity, set when the fragment is created for the search menu. */
    var listener: ActivityHost? = null

    val screenHost: ActivityHost? get() = listener

    val viewModelLazy: Lazy<SearchViewModel> = viewModels()

    val state: Lazy<SearchViewModel> get() = viewModelLazy

    var binding: ComposeFrameBinding? = null

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frameBinding = ComposeFrameBinding.inflate(inflater, container, false)
        binding = frameBinding
        // Built before the composition, so the states its jobs start filling at once exist before the
        // screen first reads them.
        val viewModel = state.value
        setScreenContent(frameBinding.contentView) {
            SearchRoute(null, viewModel, SearchFragmentAction(this, 0), ::openItem, SearchFragmentAction(this, 1))
        }
        return frameBinding.root
    }

    fun restoreFocus() {
        binding?.contentView?.requestFocus()
    }

    /** A result was chosen: it is reported, then opened. */
    fun openItem(item: Any?) {
        val content = item as? OverviewItem ?: return
        val viewModel = viewModelLazy.value
        viewModel.analytics.logEvent(
            AnalyticsEvent(
                "search_result_click",
                mapOf("search_term" to viewModel.getSearchTerm(), "content_id" to content.id)
            )
        )
        PlayerLauncher.openPlayerFromFragment(this, content)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
