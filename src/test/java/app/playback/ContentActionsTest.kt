/*
 * Builds the content API and an analytics PeerConnectionManager over clients signed in with a
 * token from the backend rule. It then runs ContentActionHandler kinds 0 to 3 on one VOD and reads
 * the VOD's liked and saved flags back with a query after each step.
 */
package app.playback

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.adapter.AuthActions
import app.adapter.ContentActionHandler
import app.adapter.MultiAdapter
import app.config.ClientConfig
import app.content.ContentType2
import app.content2.AnalyticsTracker
import app.content2.ContentApi
import app.drm.AuthRepository
import app.graphql.AuthRemoteDataSource
import app.graphql.ContentRepository
import app.graphql.EpisodeRemoteSource
import app.graphql.HomepageRepository
import app.graphql.StudioProfileRepository
import app.network.ApiClient
import app.network.ApiClient2
import app.secure.SecureStorage
import app.webrtc.PeerConnectionManager
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/** The player's like and save actions (ContentActionHandler's four kinds) reach the stand-in through the content API. */
@RunWith(RobolectricTestRunner::class)
class ContentActionsTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    @Test
    fun likeSaveUnlikeAndUnsaveAreKeptByTheBackend() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val remoteConfig = useStandIn(context)
        val session = ClientConfig(SecureStorage(context))
        val token = standInToken()
        // The actions and flags() use this same token, so the flags read back are the ones the
        // actions wrote for that user.
        session.accessToken = token
        val api = ApiClient2(session)
        val contentApi = ContentApi(HomepageRepository(api), StudioProfileRepository(api), ContentRepository(api), EpisodeRemoteSource(api, session), remoteConfig)
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), api, session), session, MultiAdapter(0, false), context, Dispatchers.IO)
        val analytics = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0))
        // Each action runs to completion before the next, and getOrThrow turns a failed dispatch
        // into a test failure.
        fun act(kind: Int) = runBlocking { ContentActionHandler(contentApi, analytics, kind).dispatch(ContentType2.VOD, "vod-chef").getOrThrow() }
        // Reads liked and saved from the query result and joins them as "liked saved", for example
        // "true true".
        fun flags() = standInQuery(token, """{ vod(id: "vod-chef") { liked saved } }""")["vod"]!!.jsonObject.let { "${it["liked"]} ${it["saved"]}" }

        act(0)
        act(1)
        assertEquals("true true", flags())
        // Kinds 0 and 1 together set both flags; kind 2 clears only liked, and kind 3 then clears
        // saved.
        act(2)
        assertEquals("false true", flags())
        act(3)
        assertEquals("false false", flags())
    }
}
