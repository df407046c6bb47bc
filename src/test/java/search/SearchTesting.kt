package search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import app.config.ClientConfig
import app.content.ScreenScale
import app.content2.ContentRepository3
import app.content2.RemoteConfigManager
import app.graphql.CategoryApi
import app.graphql.EpisodeRemoteSource
import app.graphql.SearchApi
import app.network.ApiClient2
import app.remoteconfig.RemoteConfigClient
import app.response.PlainHttpClient
import app.secure.SecureStorage
import app.serialization.AppConfig as JsonConfig
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import config.AppConfig
import config.ConfigHolderProvider
import config.LocalConfig
import config.PlatformInfo
import kotlinx.coroutines.Dispatchers
import model.Platform
import testing.BackendStandIn

/** The app's data layer pointed at the backend stand-in, as MainApplication configures it. */
object StandInData {
    val context: Context get() = ApplicationProvider.getApplicationContext()

    fun configure(online: Boolean = true): ApiClient2 {
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = true),
            networkHolder = lazy { config.NetworkHelper { online } },
        )
        return ApiClient2(ClientConfig(SecureStorage(context)))
    }

    fun searchRepository(api: ApiClient2): ContentRepository3 {
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        val remoteConfig = RemoteConfigManager(
            FirebaseRemoteConfig.getInstance(), RemoteConfigClient(PlainHttpClient()), Dispatchers.IO, context, JsonConfig.json,
        )
        return ContentRepository3(SearchApi(api), EpisodeRemoteSource(api, ClientConfig(SecureStorage(context))), CategoryApi(api), remoteConfig, Dispatchers.IO)
    }
}

/** The Compose semantics under [root]: every node, depth first. */
fun semanticsNodes(root: View): List<SemanticsNode> {
    val out = mutableListOf<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        out += node
        node.children.forEach(::walk)
    }
    fun find(view: View) {
        if (view is ViewRootForTest) walk(view.semanticsOwner.unmergedRootSemanticsNode)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))
    }
    find(root)
    return out
}

/** The texts shown under [root], in order. */
fun shownTexts(root: View): List<String> = semanticsNodes(root).flatMap { node ->
    node.config.getOrNull(SemanticsProperties.EditableText)?.let { listOf(it.text) }
        ?: node.config.getOrNull(SemanticsProperties.Text)?.map { it.text }
        ?: emptyList()
}

/** Clicks the clickable node showing [text] (a key, a button, a card title's card). */
fun click(root: View, text: String) {
    val nodes = semanticsNodes(root)
    val shown = nodes.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
    var node: SemanticsNode? = shown
    while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
    checkNotNull(node) { "nothing clickable shows $text" }.config[SemanticsActions.OnClick].action!!.invoke()
}
