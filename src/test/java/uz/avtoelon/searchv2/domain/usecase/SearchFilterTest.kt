/*
 * Tests the filter-parameters use case and then the use case that opens a search from the chosen
 * parameters. The parameters use case is wired with a Retrofit data source aimed at a local
 * server, a file cache in the app's files directory and the response mapper. The server returns
 * three screen parameters (a switch, a from–to input in group "data" and one of unknown type) with
 * a status code a test can change, and it logs every request as method and URI. Each success or
 * exception reaches a presenter that appends it to loads, so tests check how many loads arrived
 * and in what order. The cache for category 3 is expected in cat_id_3.json.
 */
package uz.avtoelon.searchv2.domain.usecase

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.lang.reflect.Proxy
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.searchv2.data.datasource.SearchFilterParametersCacheDataSource
import uz.avtoelon.searchv2.data.datasource.SearchFilterParametersNetworkDataSource
import uz.avtoelon.searchv2.data.mapper.SearchFilterParametersResponseMapper
import uz.avtoelon.searchv2.data.mapper.SearchFilterQueryBuilderSelectedParamsFactory
import uz.avtoelon.searchv2.data.mapper.SearchFilterScreenParameterMapper
import uz.avtoelon.searchv2.data.repository.DefaultSearchFilterParametersRepository
import uz.avtoelon.searchv2.domain.model.RangeValue
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterParametersResponse
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter

/** The filter screen loads its parameters (GET /filter/{catId}) cache-first and opens a search from them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchFilterTest {

    /**
     * The status is read on each request, so setting it to 500 makes later network calls fail
     * while the same body is still sent.
     */
    private var status = 200
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI}"
            // The parameter of unknown type is expected to be dropped by the mapper, leaving type
            // and auto.year.
            val bytes = """{"screenParameters":[{"name":"type","type":"switch"},
                {"name":"auto.year","group":"data","type":"inputFromTo"},{"name":"x","type":"unknown"}]}""".toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val loads = mutableListOf<Any>()
    /**
     * Successes and exceptions go into one list in arrival order; isCleared is ignored.
     */
    private val presenter = object : LoadSearchFilterParametersPresenter {
        override fun onLoadSearchFilterParametersSuccess(response: SearchFilterParametersResponse, isCleared: Boolean) {
            loads += response
        }
        override fun onLoadSearchFilterParametersError(exception: Exception) {
            loads += exception
        }
    }

    /** Repositories the selected-parameter factory reads only for region and mark parameters. */
    private inline fun <reified T> notReached(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not reached") } as T

    // As SearchAdvertsModule wires it.
    private val useCase = LoadSearchFilterParametersUseCase(
        DefaultSearchFilterParametersRepository(
            networkDataSource = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                .addConverterFactory(JacksonConverterFactory.create()).build()
                .create(SearchFilterParametersNetworkDataSource::class.java),
            cacheDataSource = SearchFilterParametersCacheDataSource(context, ObjectMapper()),
            responseMapper = SearchFilterParametersResponseMapper(
                SearchFilterScreenParameterMapper(),
                SearchFilterQueryBuilderSelectedParamsFactory(
                    notReached(), notReached(), notReached(),
                    LocaleResourceManager(context, SingleLocaleRepository(Locale("ru"))), notReached<Settings.Editor>()
                )
            )
        )
    )
    /**
     * Category 3 is the one that the request path /filter/3 and the cache file name cat_id_3.json
     * carry.
     */
    private val cars = SearchQueryBuilder().apply { setCatId(3) }
    /**
     * The second test writes unreadable text here to see the file removed.
     */
    private val cacheFile = File(context.filesDir, "search/common/cat_id_3.json")

    @After
    fun stop() = server.stop(0)

    /**
     * execute is expected to call back before it returns. If openSearchResults was never called,
     * for example when openLatestSearchResults was called instead, the !! on the result fails the
     * test.
     */
    private fun open(parameters: List<SearchFilterScreenParameter>): SearchQueryBuilder {
        var query: SearchQueryBuilder? = null
        OpenSearchResultsUseCase().execute(parameters, 3L, object : OpenSearchResultsPresenter {
            override fun openSearchResults(searchQueryBuilder: SearchQueryBuilder) { query = searchQueryBuilder }
            override fun openLatestSearchResults(searchQueryBuilder: SearchQueryBuilder, latestSearchDate: String, latestSearchId: String) = Unit
        })
        return query!!
    }

    private fun SearchFilterParametersResponse.names() = screenParameters.map { it.name }

    @Test
    fun parametersComeFromTheServerThenFromTheCacheAndOpenASearch() {
        // With no cache yet, this gives exactly one GET and one successful load.
        useCase.execute(cars, emptyList(), presenter)

        assertEquals(listOf("GET /filter/3"), requests)
        val loaded = loads.single() as SearchFilterParametersResponse
        assertEquals(listOf("type", "auto.year"), loaded.names())

        // The switch is checked, and the year range gets "2 010" with a space, as a user might
        // type it.
        val chosen = loaded.screenParameters.map {
            when (it) {
                is SearchFilterSwitchParameter -> it.copy(isChecked = true)
                is SearchFilterInputFromToParameter -> it.copy(rangeValue = RangeValue(from = "2 010"))
                else -> it
            }
        }
        val query = open(chosen)
        assertEquals(listOf(3), query.catIds)
        // A checked switch goes into extra under its own name.
        assertEquals("2", query.extra["type"])
        // The range is filed under its group "data" and its name, with the space removed so that
        // "2 010" becomes "2010".
        assertEquals(mapOf("from" to "2010"), query.query["data"]!!["auto.year"])

        // The next opening shows the cached copy at once, then the refreshed one; a failed refresh is dropped.
        loads.clear()
        // The cache file exists now, so this run shows the cached copy and then the refreshed one,
        // giving two loads. With status 500, the next run shows the cached copy and drops the
        // failed refresh, adding one load.
        useCase.execute(cars, emptyList(), presenter)
        status = 500
        useCase.execute(cars, emptyList(), presenter)
        // Three loads: two from the first rerun and one cached copy from the failing run.
        assertEquals(3, loads.size)
        assertEquals(listOf("type", "auto.year"), (loads.last() as SearchFilterParametersResponse).names())
    }

    @Test
    fun anUnreadableCacheIsDroppedAndWithNoNetworkTheErrorIsShown() {
        // mkdirs is needed because search/common may not exist in a fresh files directory.
        cacheFile.parentFile!!.mkdirs()
        cacheFile.writeText("not json")
        status = 500

        useCase.execute(cars, emptyList(), presenter)

        // The unreadable file is deleted, the server is still asked, and its 500 reaches the
        // presenter as the only load, an Exception.
        assertFalse(cacheFile.exists())
        assertEquals(listOf("GET /filter/3"), requests)
        assertTrue(loads.single() is Exception)
    }

    @Test
    fun anUncheckedSwitchAndEmptyRangeAddNothing() {
        // The parameters are left unchanged: the switch stays unchecked and the range stays empty.
        useCase.execute(cars, emptyList(), presenter)
        val query = open((loads.single() as SearchFilterParametersResponse).screenParameters)

        assertFalse(query.extra.containsKey("type"))
        // The "data" group map still exists, since !! would throw otherwise, but it has no
        // auto.year key.
        assertFalse(query.query["data"]!!.containsKey("auto.year"))
    }
}
