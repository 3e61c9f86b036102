/*
 * Runs the tiles module's Koin graph against a local HTTP server. The server answers every path
 * with the current body and records each request's URI together with its Cache-control header.
 * Koin starts in the constructor with the server's port, so each test gets its own server and
 * graph, and the After step stops both. The tests check that the segment returned by the first
 * answer is sent with the next request, and that lookups reach categories nested inside section
 * groups. They also check that an unreadable body is fetched again with no-cache before it becomes
 * an error.
 */
package uz.avtoelon.menu.tiles

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.get
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.AppSettings
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.di.sectionTilesModule
import uz.avtoelon.menu.tiles.domain.GetTilesUseCase
import uz.avtoelon.menu.tiles.domain.TilesCachedRepository
import uz.avtoelon.menu.tiles.domain.TilesLoadPresenter
import uz.avtoelon.menu.tiles.domain.model.Tiles
import uz.avtoelon.menu.tiles.domain.model.TilesBanner
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.network.RetrofitExceptionFactory

/** Home tiles and section groups come from GET /sections/rows, then from the caches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TilesTest {

    /**
     * A var so a test can swap in a broken body before the first request. The row holds a section,
     * a section group and a tile of unknown type, and segment B is what the next request carries.
     */
    private var body = """{"segment":"B","rows":[{"tiles":[
        {"type":"section","id":1,"name":"cars","categories":[{"id":2}]},
        {"type":"sectionGroup","name":"more","sections":[{"type":"section","id":5,"name":"moto","categories":[{"id":7}]}]},
        {"type":"mystery"}]}]}"""
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port; the record is trimmed, so a request without
     * Cache-control is recorded as its bare URI.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestURI} ${exchange.requestHeaders.getFirst("Cache-control").orEmpty()}".trim()
            val bytes = body.toByteArray()
            // Always 200 with the exact length, even for a broken body, so a failure can come only
            // from parsing.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * Runs after the server property above it is initialised, so its port is already known here.
     */
    init {
        val context = ApplicationProvider.getApplicationContext<Application>()
        startKoin {
            androidContext(context)
            modules(sectionTilesModule, tilesHostModule(context, "http://127.0.0.1:${server.address.port}/"))
        }
    }

    @After
    fun stop() {
        // Koin's global context must be stopped, or the next test's startKoin throws because Koin
        // is already started.
        stopKoin()
        server.stop(0)
    }

    private val shown = mutableListOf<Tiles>()
    private val presenter = object : TilesLoadPresenter {
        override fun onTilesLoaded(tiles: Tiles) { shown += tiles }
        override fun onBannerTilesBannerLoaded(tilesBanner: TilesBanner?) = Unit
    }

    @Test
    fun tilesAreLoadedOnceAndTheSegmentIsSentNextTime() {
        val useCase = get<GetTilesUseCase>(GetTilesUseCase::class.java)
        // The first call asks with no segment; the second adds segment=B, taken from the first
        // answer, as the recorded requests show.
        useCase.getTiles(presenter)
        useCase.getTiles(presenter)

        assertEquals(listOf("/sections/rows", "/sections/rows?segment=B"), requests)
        assertEquals(2, shown.size)
        // Three tiles in the body but two in the row, so the tile of type mystery is not kept.
        assertEquals(2, shown.first().tilesRow.single().tiles.size)
    }

    @Test
    fun categoriesAreFoundInSectionsAndInSectionGroups() {
        val repository = get<TilesCachedRepository>(TilesCachedRepository::class.java)
        repository.getTilesFromNetwork()

        // Category 2 sits directly in section 1, and category 7 only inside the group "more" yet
        // is still found. Section 5 appears only inside the group and is not found by id. The
        // unknown section 99 gives an empty list rather than null.
        assertEquals(1L, repository.getSectionTileByCategoryId(2).get()!!.id)
        assertEquals(7L, repository.getCategoryById(7).get()!!.id)
        assertEquals(null, repository.getSectionTileById(5).get())
        assertEquals(emptyList<Any>(), repository.getCategoriesBySectionId(99).get())
    }

    @Test
    fun anUnreadableBodyIsAskedAgainPastTheCacheThenIsAnError() {
        // "[1,2" is cut-off JSON that cannot be parsed.
        body = "[1,2"
        val repository = get<TilesCachedRepository>(TilesCachedRepository::class.java)

        assertTrue(repository.getTilesFromNetwork() is Response.Error)
        // After the first failure the repository asks again with Cache-control no-cache, and when
        // that also fails it returns Response.Error.
        assertEquals(listOf("/sections/rows", "/sections/rows no-cache"), requests)
    }
}

/** The tiles' cached API Retrofit on [url], with the JSON, settings and error mapping the tiles module takes from the app. */
fun tilesHostModule(context: Application, url: String) = module {
    // Registered under the qualifier api_cached_retrofit, with Jackson decoding the bodies from
    // the test server's base URL.
    single<Retrofit>(named("api_cached_retrofit")) {
        Retrofit.Builder().baseUrl(url).addConverterFactory(JacksonConverterFactory.create()).build()
    }
    single { ObjectMapper() }
    single<Settings.Editor> { AppSettings(context) }
    // Errors are mapped with Russian resources, matching the reminder tests' locale.
    single<ExceptionFactory> { RetrofitExceptionFactory(LocaleResourceManager(context, SingleLocaleRepository(Locale("ru")))) }
}
