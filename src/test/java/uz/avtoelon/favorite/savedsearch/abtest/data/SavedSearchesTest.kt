/*
 * Tests two saved-search repositories directly against a local HTTP server that logs method and
 * URI and always returns the same advert list JSON, at a status a test can change. Both share one
 * Retrofit client and a DefaultRetrofitExceptionFactory fed by a ResourceManager that gives fixed
 * text for every lookup. Koin is started with only advertsJsonParsingModule in the constructor and
 * stopped after each test, along with the server.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.authentication.data.exception.DefaultRetrofitExceptionFactory
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.di.advertsJsonParsingModule
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** Saved searches: a subscription's adverts are fetched and parsed; merging after login reports refusals. */
class SavedSearchesTest {

    private val requests = mutableListOf<String>()
    private var status = 200
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI}"
            // identifiers lists 4 and 5 while adverts holds only 4, so the id list and the parsed
            // adverts can be told apart.
            val answer = """{"limit":20,"offset":0,"nbTotal":2,"identifiers":[4,5],"adverts":[{"id":4,"storage_id":"live"}]}"""
                .toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }
    private val retrofit = Retrofit.Builder()
        .baseUrl("http://127.0.0.1:${server.address.port}/")
        .addConverterFactory(JacksonConverterFactory.create())
        .build()
    /**
     * Strings returns the same text for every resource, so error messages are not under test here.
     */
    private val exceptionFactory = DefaultRetrofitExceptionFactory(Strings)

    init {
        startKoin { modules(advertsJsonParsingModule) }
    }

    @After
    fun stop() {
        server.stop(0)
        stopKoin()
    }

    @Test
    fun subscriptionAdvertsAreRequestedWithAdvertDataAndParsed() {
        val repository = DefaultFavoriteSearchSubscriptionAdvertsRepository(
            retrofit.create(FavoriteSearchSubscriptionDataSource::class.java), exceptionFactory
        )

        // 3 becomes the path id, then limit 20, offset 0 and sort_by=date;
        // withAdvertisementData=true is added without being passed.
        val result = repository.getSearchAdverts(3, 20, 0, "date") as Response.Success

        assertEquals(listOf(4L, 5L), result.result.identifiers)
        assertEquals(listOf(4L), result.result.advertisements.map { it.id })
        assertEquals(
            "GET /search-queries/adverts/3?limit=20&offset=0&sort_by=date&withAdvertisementData=true", requests.single()
        )
    }

    @Test
    fun mergeSucceedsOnOkAndReportsAuthenticationOnRefusal() {
        val repository = DefaultMergeSavedSearchesRepository(
            retrofit.create(MergeSavedSearchesDataSource::class.java), exceptionFactory
        )
        assertTrue(repository.mergeSavedSearches() is Response.Success)
        assertEquals("GET /search-queries/merge", requests.single())

        // A 401 is expected to map to AuthenticationError, not a generic server error.
        status = 401
        val refused = repository.mergeSavedSearches() as Response.Error
        assertTrue(refused.error is ResponseError.AuthenticationError)
    }

    /**
     * Every method gives fixed text or an empty array, whatever resource is asked for.
     */
    private object Strings : ResourceManager {
        override fun getString(stringRes: Int) = "error"
        override fun getString(stringRes: Int, vararg arguments: Any) = "error"
        override fun getLocalizedString(stringRes: Int, locale: Locale) = "error"
        override fun getStringArray(stringRes: Int) = emptyArray<String>()
        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any) = "error"
    }
}
