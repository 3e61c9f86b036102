/*
 * Points the real search data source at an in-process HttpServer on a free local port. The server
 * records each request's path and URL-decoded query and answers with the current body. The tests
 * check the locale segment of the path and which builder fields reach the query. They also check
 * how a raw query string replaces those fields and its malformed pairs are dropped, and that an
 * unparsable answer surfaces as ServerResponseException.
 */
package uz.avtoelon.advertlist.data

import android.app.Application
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The advert feed asks the search endpoint in the user's language and reads the answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertsSearchTest {

    /**
     * A var, so a test can swap the answer before calling. The identifier "x" is not a number and
     * comes back as 0, so [7,"x"] reads as [7, 0].
     */
    private var body = """{"nbTotal":42,"offset":20,"identifiers":[7,"x"],"uuid":"u-1","adverts":[]}"""
    private val queries = mutableListOf<String>()
    private val paths = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which the data source reads back from
     * server.address.port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            paths += exchange.requestURI.path
            // rawQuery is null for a request without a query; orEmpty turns that into "". Decoding
            // makes the asserted pairs match literally.
            queries += URLDecoder.decode(exchange.requestURI.rawQuery.orEmpty(), "UTF-8")
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The body length is declared before the body is written, as HttpServer requires.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * The "uz" locale supplies the /uz/ prefix of the asserted path.
     */
    private val locale = SingleLocaleRepository(Locale("uz"))

    private val dataSource = DefaultAdvertsSearchApiDataSource(
        NetworkManagerBuilder("http://127.0.0.1:${server.address.port}").build(), locale
    )

    @After
    fun stop() = server.stop(0)

    @Test
    fun searchSendsTheBuilderInTheLocalePathAndParsesTheAnswer() {
        val builder = SearchQueryBuilder().setCatId(1).setOffset(20)

        // With null as the last argument, the query says fromLatestSearch=false and carries no
        // latestSearchDate.
        val response = dataSource.searchAdvertisements(builder, null, null, true, null)

        assertEquals("/uz/v2/adverts/search.json", paths.single())
        val query = queries.single()
        listOf("offset=20", "packagesVersion=2", "viewType=full", "withAdvertisementData=true", "fromLatestSearch=false")
            .forEach { assertTrue("$it in $query", query.contains(it)) }
        assertFalse(query.contains("latestSearchDate"))
        // nbTotal in the answer becomes total.
        assertEquals(42L, response.total)
        assertEquals(listOf(7L, 0L), response.identifiers)
    }

    @Test
    fun rawQueryStringReplacesTheBuilderAndKeepsOnlyWholePairs() {
        // Of "price=100&broken&a=1=2", only price=100 survives: a key without "=" and a pair with
        // two "=" are both dropped. The builder's offset and the default packagesVersion and
        // viewType do not appear. A date as the last argument adds fromLatestSearch=true and
        // latestSearchDate.
        dataSource.searchAdvertisements(
            SearchQueryBuilder().setOffset(40), null, "price=100&broken&a=1=2", false, "2024-01-01"
        )

        val query = queries.single()
        assertTrue(query, query.contains("price=100"))
        assertTrue(query, query.contains("fromLatestSearch=true"))
        assertTrue(query, query.contains("latestSearchDate=2024-01-01"))
        listOf("broken", "a=1", "offset", "packagesVersion", "viewType").forEach {
            assertFalse("$it in $query", query.contains(it))
        }
    }

    @Test(expected = ServerResponseException::class)
    fun malformedSortsInTheAnswerBecomeAServerResponseError() {
        // sorts is a string where a list is read, so parsing the answer fails.
        body = """{"sorts":"not-a-list"}"""
        dataSource.searchAdvertisements(SearchQueryBuilder(), null, null, false, null)
    }
}
