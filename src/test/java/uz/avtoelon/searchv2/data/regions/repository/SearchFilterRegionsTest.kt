/*
 * Checks the regions repository against a local HTTP server that always returns one fixed regions
 * body and records each request URI. The repository is built with a Retrofit data source aimed at
 * that server, a file cache in the app's files directory and the mappers. A first lookup goes to
 * the network, and later lookups are expected to be answered without a second request, even from a
 * newly built repository. The second test checks that entries without a label are left out and
 * that lookups of unknown keys come back as Response.Error holding a NoSuchElementException.
 */
package uz.avtoelon.searchv2.data.regions.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.network.RetrofitExceptionFactory
import uz.avtoelon.recorder
import uz.avtoelon.searchv2.data.regions.analytics.DefaultRegionsRequestTimeAnalyticsFacade
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsCacheFileDataSource
import uz.avtoelon.searchv2.data.regions.datasource.SearchFilterRegionsNetworkDataSource
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsResponseMapper
import uz.avtoelon.searchv2.data.regions.mapper.SearchFilterRegionsToSearchDependentHtmlValueMapper

/** Regions and cities for a search come from GET /filter/regions, then from the caches. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchFilterRegionsTest {

    /**
     * The body has one popular region and two regions under "all". The first has a name but no
     * label, and its city "xc" does have a label. The second is reg1, with the labelled city city1
     * (parentValue reg1) and the unlabelled city "bare". The tests expect only reg1 and city1 to
     * survive mapping.
     */
    private val body = """{"popular":[{"label":{"ru":"T","uz":"T","en":"T"},"query":{"value":"tashkent"}}],
        "all":[{"name":"nolabel","query":{"value":"x"},"cities":[{"label":{"ru":"X","uz":"X","en":"X"},"query":{"value":"xc"}}]},
               {"label":{"ru":"R","uz":"R","en":"R"},"query":{"value":"reg1"},
                "cities":[{"label":{"ru":"C","uz":"C","en":"C"},"query":{"parentValue":"reg1","value":"city1"}},{"query":{"value":"bare"}}]}]}"""
    /**
     * Each entry is the request URI with its query string, so a test can count network calls and
     * check the catId parameter.
     */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free port, which repository() reads back through
     * server.address.port. The server is started in the initializer, so each test instance gets
     * its own.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            // The content length is sent before the body is written, and use closes the stream,
            // which ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val locale = SingleLocaleRepository(Locale("ru"))
    private val noAnalytics = recorder<AnalyticsFacade>(mutableListOf())
    /**
     * Only the cache data source and the repository get this snake-case mapper. The Retrofit
     * converter is created with its own default mapper.
     */
    private val objectMapper = ObjectMapper().apply { propertyNamingStrategy = PropertyNamingStrategies.SNAKE_CASE }

    // Wired as SearchAdvertsModule does.
    private fun repository() = DefaultSearchFilterRegionsRepository(
        regionsNetworkDataSource = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(SearchFilterRegionsNetworkDataSource::class.java),
        regionsCacheFileDataSource = SearchFilterRegionsCacheFileDataSource(context, objectMapper),
        mapper = SearchFilterRegionsResponseMapper(),
        htmlValueMapper = SearchFilterRegionsToSearchDependentHtmlValueMapper(),
        analyticsFacade = DefaultRegionsRequestTimeAnalyticsFacade(noAnalytics),
        exceptionFactory = RetrofitExceptionFactory(uz.avtoelon.data.locale.LocaleResourceManager(context, locale)),
        objectMapper = objectMapper,
    )

    /**
     * LocaleHelper is initialised for each test instance and destroyed in stop, so its state does
     * not carry over between tests.
     */
    init {
        LocaleHelper.init(context)
    }

    @After
    fun stop() {
        // A delay of 0 closes the server at once, so the next test can open its own.
        server.stop(0)
        LocaleHelper.destroy()
    }

    @Test
    fun cityIsFoundInItsRegionFromTheServerThenFromTheCaches() {
        val repository = repository()

        // The city is looked up under category 2, and the result is its parent region, reg1,
        // marked as a parent.
        val region = (repository.getRegionByCity("city1", 2) as Response.Success).result
        assertEquals("reg1", region.key)
        assertTrue(region.isParent)
        // Exactly one network call so far, with the category passed as the catId query parameter.
        assertEquals(listOf("/filter/regions?catId=2"), requests)

        // Only city1 is listed for reg1, because the unlabelled city "bare" is dropped.
        assertEquals(listOf("city1"), (repository.getAllCities("reg1", 2) as Response.Success).result.map { it.key })
        // A newly built repository asks for category 3, yet the request count below stays at one,
        // so this answer comes from the cache file written by the first call.
        assertEquals("tashkent", (repository().getPopularCities(3) as Response.Success).result.single().key)
        assertEquals(1, requests.size)
    }

    @Test
    fun entriesWithoutLabelAreDroppedAndUnknownKeysAreErrors() {
        val repository = repository()

        // Only reg1 is listed, because the region that has a name but no label is dropped.
        assertEquals(listOf("reg1"), (repository.getAllRegions(2) as Response.Success).result.map { it.key })
        // xc belongs to the dropped region, so it cannot be found even though the city itself has
        // a label.
        assertTrue((repository.getCity("xc", 2) as Response.Error).error is NoSuchElementException)
        assertTrue((repository.getAllCities("nope", 2) as Response.Error).error is NoSuchElementException)
    }
}
