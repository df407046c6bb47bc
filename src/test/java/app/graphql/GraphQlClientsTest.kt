package app.graphql

import androidx.test.core.app.ApplicationProvider
import app.auth.NextStep
import app.config.ClientConfig
import app.content.BillingType
import app.content.ScreenScale
import app.model.SearchContextInput
import app.model.OtpChannel
import app.network.ApiClient
import app.network.ApiClient2
import app.network.ApiException
import app.network.ErrorRequestInformation
import app.network.ErrorType
import app.network.GenericErrorResult
import app.network.UnauthorizedException
import app.secure.SecureStorage
import config.AppConfig
import config.ConfigHolderProvider
import config.ErrorReporter
import config.LocalConfig
import config.PlatformInfo
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import vn.norsato.seenow.tv.data.local.AppDatabase
import model.Platform
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn

/** The GraphQL and identity clients against the backend stand-in, as the app's repositories call them. */
@RunWith(RobolectricTestRunner::class)
class GraphQlClientsTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    /**
     * Receives every ErrorRequestInformation passed to the ErrorReporter installed in setUp. JUnit
     * creates a new test instance for each test, so this list starts empty every time.
     */
    private val reported = mutableListOf<ErrorRequestInformation>()
    private lateinit var api: ApiClient2
    /**
     * The same session object is given to ApiClient2 and to the repositories. A token that the
     * client clears is therefore visible here, which the sign-out test relies on.
     */
    private lateinit var session: ClientConfig

    @Before
    fun setUp() {
        // First attempts send only the persisted-query hash, as a release build does.
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, BackendStandIn.BASE_URL + "/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
            scope = ErrorReporter { reported += it },
        )
        session = ClientConfig(SecureStorage(ApplicationProvider.getApplicationContext()))
        // The client is built over this session, so the tokens it reads and clears are the ones
        // the tests set and check.
        api = ApiClient2(session)
    }

    @Test
    fun channelsArePagedByCursor() = runBlocking {
        val channels = ChannelRepository(api, session)
        // A null cursor asks for the first page, with a page size of 2.
        val first = channels.fetchChannels(null, 2, null)
        assertEquals(2, first.channels.size)
        // The `!!` makes the test fail at once if the first page reports no next cursor.
        val next = channels.fetchChannels(null, 2, first.nextCursor!!)
        assertEquals(2, next.channels.size)
        // This compares the two id lists as whole lists. It proves the pages differ, not that they
        // share no ids.
        assertNotEquals(first.channels.map { it.id }, next.channels.map { it.id })
    }

    @Test
    fun theSideNavigationIsKeptInTheMenuTable() = runBlocking {
        // An in-memory Room database starts with an empty menu table and is discarded when closed
        // below.
        val database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
        val menus = app.content2.HomepageRepository(HomepageRepository(api), database.localMenuDao(), Dispatchers.IO)
        // syncHomepage returns a Result, and getOrThrow turns a failed sync into a test failure.
        val synced = menus.syncHomepage().getOrThrow()
        assertEquals("menu-home", synced.first().menuId)
        assertEquals("Home", synced.first().title)
        // The table's first emission after the sync must equal the returned list. This proves the
        // rows were written to the table and read back, not only passed through.
        assertEquals(synced, menus.observeSideNavSlotsActivity.first())
        database.close()
    }

    @Test
    fun searchFindsCatalogTitles() = runBlocking {
        val result = SearchApi(api).search(SearchContextInput(searchTerm = "Ocean"), 10, 10, null)
        // Search answers in two places: blocks that each have their own item pagination, and an
        // optional VOD pagination. Both are flattened into one list so the title can be found in
        // either.
        val items = result.blocks.flatMap { it.itemPagination.items } + result.vodItemPagination?.items.orEmpty()
        assertTrue(items.any { it.content.title == "Ocean Deep" })
    }

    @Test
    fun anUnknownQueryHashIsSentAgainWithItsText() = runBlocking {
        // The stand-in forgets the texts earlier tests sent, so the channel DRM query's hash is unknown to it. Movie Max carries an OnDrm provider.
        BackendStandIn.forgetPersistedQueries()
        // The call has to succeed after the retry. The cast throws if the channel comes back with
        // any other kind of DRM provider.
        assertEquals("drm-movies", (ChannelRepository(api, session).loadChannel("ch-movies").video.drmProvider as app.model.OnDrmProviderResponse).id)
        // The first answer, PersistedQueryNotFound, was reported before the retry.
        assertTrue(reported.any { it.message == "PersistedQueryNotFound" })
    }

    @Test
    fun aTokenTheServerRefusesSignsTheSessionOut() = runBlocking {
        session.accessToken = "not-issued-here"
        val error = runCatching { ChannelRepository(ApiClient2(session), session).fetchChannels(null, 2, null) }.exceptionOrNull()
        assertTrue(error is UnauthorizedException)
        // On refusal, the client resets the shared session's token to an empty string.
        assertEquals("", session.accessToken)
    }

    @Test
    fun aGraphQlErrorAnswerBecomesAnApiException() = runBlocking {
        val error = runCatching { ChannelRepository(api, session).fetchChannels(null, 2, "not-a-cursor") }.exceptionOrNull()
        assertTrue(error is ApiException)
        assertEquals(ErrorType.GRAPHQL, (error as ApiException).errorType)
        // The server's error text is kept inside the exception message.
        assertTrue(error.message!!.contains("Not a cursor of this server"))
    }

    @Test
    fun aSeriesAndItsEpisodesComeFromTheCatalog() = runBlocking {
        val videos = EpisodeRemoteSource(api, session)
        assertEquals("Family Ties", videos.fetchSeries("se-family").title)
        val episodes = videos.fetchEpisodes(2, 0, "se-family")
        // Comparing the exact list checks both how many episodes came back and their order.
        assertEquals(listOf("ep-family-1", "ep-family-2"), episodes.items.map { it.id })
    }

    @Test
    fun theProductsTiersAndPlansOnOffer() = runBlocking {
        val subscriptions = GraphQlFetcher(api)
        val product = subscriptions.fetchProducts().single()
        val tiers = subscriptions.fetchTiers(product.id)
        assertEquals(listOf("tier-standard", "tier-premium"), tiers.map { it.id })
        // Plans are asked for with the first tier, which the line above fixes as tier-standard.
        assertTrue(subscriptions.fetchPlans(tiers.first().id, BillingType.RECURRING).isNotEmpty())
    }

    @Test
    fun aLocalhostAddressIsRefusedBeforeAnyRequest() = runBlocking {
        // The GraphQL URL now points at localhost, and no error reporter is given.
        ConfigHolderProvider.instance.value = AppConfig(
            LocalConfig(BackendStandIn.BASE_URL, "http://localhost:18080/graphql", "seenow-tv", 10),
            PlatformInfo(Platform.ANDROID_TV, ScreenScale.X1, "test-device", sendFullQuery = false),
        )
        // The error is caught here so the config can be restored before any assertion runs.
        val error = runCatching { EpisodeRemoteSource(api, session).fetchSeries("se-family") }.exceptionOrNull()
        setUp()
        assertEquals(1, (error as ApiException).code)
    }

    @Test
    fun aNewPhoneSignsUpByOtpAndAWrongOtpIsRefused() = runBlocking {
        // The data source takes the plain ApiClient and the GraphQL ApiClient2, both built over
        // the same session.
        val auth = AuthRemoteDataSource(ApiClient(session), api, session)
        val phone = "0912345678"
        val start = auth.signIn(phone, "", "challenge")
        assertEquals(NextStep.OTP_CHANNEL_REQUIRED, start.nextStep)
        assertEquals(true, start.isNewUser)
        auth.requestOtp(start.deviceSession, OtpChannel.SMS)

        // This picks a code that is sure to differ from the issued OTP. It uses "000000", unless
        // that is the OTP, in which case it uses "111111". The refusal arrives as a
        // GenericErrorResult whose nextStep asks for the OTP again.
        val wrong = runCatching { auth.checkPasscode("000000".takeIf { it != BackendStandIn.lastOtp(phone) } ?: "111111", start.deviceSession) }
        assertEquals(NextStep.OTP_REQUIRED, (wrong.exceptionOrNull() as GenericErrorResult).errorResponse?.nextStep)

        // The same deviceSession carries the flow forward, and the right OTP moves it on to
        // setting a passcode.
        val right = auth.checkPasscode(BackendStandIn.lastOtp(phone), start.deviceSession)
        assertEquals(NextStep.PASSCODE_REQUIRED, right.nextStep)
    }

    @Test
    fun aKnownPhoneSignsInWithItsPasscode() = runBlocking {
        val auth = AuthRemoteDataSource(ApiClient(session), api, session)
        // A wrong passcode does not throw. It returns a response that asks for the passcode again
        // and carries a deviceSession.
        val wrong = auth.signIn("0900000001", "999999", "challenge")
        assertEquals(NextStep.PASSCODE_REQUIRED, wrong.nextStep)
        // The retry passes the deviceSession from the refused attempt. Success brings an
        // authorization code and no further step.
        val right = auth.signIn("0900000001", "123456", "challenge", deviceSession = wrong.deviceSession)
        assertNotNull(right.authorizationCode)
        assertTrue(right.nextStep == null)
    }
}
