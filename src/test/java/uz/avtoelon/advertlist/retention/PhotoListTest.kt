/*
 * Runs the photo feed view model against an in-process HttpServer that answers by path from a
 * mutable map. Koin is built from the retention, search-result and advert-parsing modules plus
 * local bindings. Both named network managers point at that server, and collaborators the tests
 * never exercise are replaced by inert proxies. For a link, the view model first posts it to
 * /deep-link/parse/, builds a search with photos from the answer, and requests
 * /ru/v2/adverts/search.json. shownFor runs the main looper until the state leaves Loading.
 */
package uz.avtoelon.advertlist.retention

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.Locale
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.authentication.di.authenticationModule
import kz.albevo.network.model.Auth
import kz.albevo.sdk.di.advertsJsonParsingModule
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.data.app.AvtoelonAppClient
import uz.avtoelon.advertlist.retention.presentation.PhotoListViewModel
import uz.avtoelon.advertlist.retention.presentation.model.PhotoListState
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.di.retentionModule
import uz.avtoelon.di.searchResultModule

/**
 * The photo feed opened from a search link asks the server for that search, then shows the
 * adverts with photos; with nothing to show it shows the error stub.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoListTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Path to (status, body). Tests replace entries before opening the feed; any other path gets a
     * 404 with "{}".
     */
    private val bodies = mutableMapOf(
        "/deep-link/parse/" to (200 to """{"catId":[3]}"""),
        "/ru/v2/adverts/search.json" to (200 to """{"uuid":"s-1","adverts":[
            {"id":5,"advertisementData":{"storage":"live","id":5,"ownerId":9,"title":"Cobalt"}},
            {"id":6,"advertisementData":{"storage":"live","id":6,"ownerId":9,"title":"Nexia"}}]}"""),
    )
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString()
            // Each request is recorded as path, "?", raw query, then the form body, all decoded. A
            // form-only POST therefore reads like "/deep-link/parse/?url=…".
            requests += URLDecoder.decode("${exchange.requestURI.path}?${exchange.requestURI.rawQuery.orEmpty()}$form", "UTF-8")
            val (status, body) = bodies[exchange.requestURI.path] ?: (404 to "{}")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * Builds a dynamic proxy for the interface T. Each method returns false when its return type
     * is primitive boolean, and null otherwise.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.returnType == Boolean::class.javaPrimitiveType) false else null
        } as T

    private val koin = run {
        Settings.initialize(AppSettings(context))
        val network = NetworkManagerBuilder("http://127.0.0.1:${server.address.port}").build()
        startKoin {
            androidContext(context)
            modules(
                retentionModule, searchResultModule, advertsJsonParsingModule,
                authenticationModule(reportRouter = { error("unused") }, safetyCallback = { error("unused") }),
                module {
                    // Both qualifiers resolve to the same manager, so deep-link parsing and the
                    // search both reach the local server.
                    single<NetworkManager>(named("api_network_manager")) { network }
                    single<NetworkManager>(named("app_network_manager")) { network }
                    single<AvtoelonAppClient>(definition = uz.avtoelon.di.AvtoelonAppClientDefinition)
                    single(definition = uz.avtoelon.di.AdvertsSearchApiDataSourceSingle)
                    // The "ru" locale gives the /ru/ prefix that the body map is keyed by.
                    single<LocaleRepository> { SingleLocaleRepository(Locale("ru")) }
                    single<ResourceManager> { LocaleResourceManager(context, get()) }
                    single(definition = uz.avtoelon.di.CurrencyChangeNotifierDefinition)
                    single(named("paid_package_default_icon_provider"), definition = uz.avtoelon.di.PaidPackageDefaultIconProviderDefinition)
                    single<kz.albevo.crashlytics.Crashlytics> { unused() }
                    // The credential storage comes from authenticationModule.
                    single<Auth> { uz.avtoelon.auth.UserAuth(credentialStorage = get()) }
                    single<uz.avtoelon.favorite.domain.FavoritesRepository> { unused() }
                    single<uz.avtoelon.favorite.domain.FavoriteAdvertsObservable> { unused() }
                    single<uz.avtoelon.advert.details.domain.repositories.AdvertEventsSaveRepository> { unused() }
                    single<kz.albevo.analytics.core.AnalyticsFacade> { unused() }
                }
            )
        }.koin
    }

    @After
    fun stop() {
        stopKoin()
        server.stop(0)
    }

    private fun shownFor(link: String): PhotoListState {
        // The link is passed to the view model as its Koin parameter.
        val viewModel = koin.get<PhotoListViewModel> { parametersOf(URI(link)) }
        viewModel.onStart()
        // The page loads on the IO dispatcher and is shown on the main looper: run that looper
        // until the state leaves Loading, for at most 10 s.
        val deadline = System.nanoTime() + 10_000_000_000L
        // If 10 s pass while still Loading, the Loading state is returned, and the caller's cast
        // then fails the test.
        while (viewModel.uiStateFlow.value is PhotoListState.Loading && System.nanoTime() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.yield()
        }
        return viewModel.uiStateFlow.value
    }

    @Test
    fun feedFromASearchLinkShowsTheAdvertsWithPhotosOfThatSearch() {
        // The link carries listing_sw=phl_nad, which the parse request leaves out.
        val state = shownFor("https://avtoelon.uz/avto/?listing_sw=phl_nad&a=1") as PhotoListState.Loaded

        assertEquals(listOf(5L, 6L), state.photoList.map { it.advertId })
        // The title comes from the advert's advertisementData and searchId from the search
        // answer's uuid, "s-1".
        assertEquals(listOf("Cobalt", "s-1"), listOf(state.photoList.first().title, state.photoList.first().searchId))
        // The server reads the search from the link without the test group key.
        assertEquals("/deep-link/parse/?url=https://avtoelon.uz/avto/?a=1", requests.first())
        // requests[1] is the search that follows the parse. The parse answer {"catId":[3]} shows
        // up as catId[0]=3, next to the photo filter, offset 0 and limit 40.
        val search = requests[1]
        listOf("catId[0]=3&", "[_sys.hasphoto]=1", "offset=0", "limit=40").forEach { assertTrue("$it in $search", search.contains(it)) }
    }

    @Test
    fun anUnreadableLinkFallsBackToCarsAndAnEmptyAnswerShowsTheErrorStub() {
        // Parsing now fails with 500 and the search finds no adverts.
        bodies["/deep-link/parse/"] = 500 to "down"
        bodies["/ru/v2/adverts/search.json"] = 200 to """{"adverts":[]}"""

        val state = shownFor("https://avtoelon.uz/avto/?a=1") as PhotoListState.Error

        assertEquals(context.getString(R.string.layout_error_stub_view_unknown_error_title), state.errorData.titleText)
        // The last request is still a search, filtered by category 2 and photos, even though the
        // link could not be parsed.
        val search = requests.last()
        listOf("catId[0]=2&", "[_sys.hasphoto]=1").forEach { assertTrue("$it in $search", search.contains(it)) }
    }
}
