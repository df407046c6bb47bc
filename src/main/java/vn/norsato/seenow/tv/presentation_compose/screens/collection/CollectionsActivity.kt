package vn.norsato.seenow.tv.presentation_compose.screens.collection

import app.flow.ActivityInjector
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.collection.CollectionScreen
import app.collection.CollectionViewModel
import app.collection.selectCollectionItem
import app.config.AppTheme
import app.tv.lifecycle.InjectableActivity

/** A collection's page (EXTRA_ACTIVITY_DATA: the collection's id); picking an item plays it as part of the collection. */
class CollectionsActivity : InjectableActivity() {
    var injected = false

    val viewModel: CollectionViewModel by viewModels()

    /** Injection through the activities' context-available injector (ActivityInjector kind 6). */
    override fun injectIfNeeded() = ActivityInjector(this, 6).onContextAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(isInDarkTheme = true) {
                CollectionScreen(viewModel) { item, page -> selectCollectionItem(item, page.playlist, this@CollectionsActivity, page.itemPagination, viewModel) }
            }
        }
    }
}
