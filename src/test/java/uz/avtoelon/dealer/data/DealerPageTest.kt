/*
 * Checks the dealer page repository against a local HTTP server that records each request URI and
 * answers with whatever status and body the fields hold at that moment. The repository is built by
 * hand from a Retrofit client on that server, the page mapper, an exception factory and a locale
 * repository fixed to Uzbek, so the locale shows up as the first path segment. Each test may
 * change status or body, then calls getDealerPageData and reads back the recorded URI and the
 * Success or Error response.
 */
package uz.avtoelon.dealer.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.api.thinclient.data.ApiToAdvertisementV2Mapper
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
import uz.avtoelon.dealer.data.mapper.DealerPageApiDataMapper
import uz.avtoelon.dealer.domain.model.DealerInfoData
import uz.avtoelon.dealer.domain.model.DealerPageData
import uz.avtoelon.network.RetrofitExceptionFactory

/** The dealer page loads one dealer's adverts in the user's language. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DealerPageTest {

    /**
     * Mutable so a test can switch the reply before its call; the handler reads status and body on
     * every request, not when the server is built.
     */
    private var status = 200
    /**
     * Leaves out adverts and most info fields and holds a null phone, so the test expects
     * defaults: id -1, empty strings, an empty advert list, and phones ["1", null] reduced to
     * ["1"].
     */
    private var body = """{"offset":20,"nbTotal":41,"deeplink":"dl","info":{"name":"Auto","phones":["1",null]}}"""
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free port; the base URL below reads it back from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.toString()
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    private val locale = SingleLocaleRepository(Locale("uz"))

    // Wired as dealerPageModule does.
    private val repository = DefaultDealerPageRepository(
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(DealerPageDataSource::class.java),
        DealerPageApiDataMapper(ApiToAdvertisementV2Mapper()),
        RetrofitExceptionFactory(
            uz.avtoelon.data.locale.LocaleResourceManager(ApplicationProvider.getApplicationContext(), locale)
        ),
        locale,
    )

    @After
    fun stop() = server.stop(0)

    @Test
    fun dealerPageIsLoadedForTheLocaleAndMissingFieldsGetDefaults() {
        // 12 is the dealer id in the path; the two 20s come out as limit and offset in the
        // recorded query.
        val response = repository.getDealerPageData(12, 20, 20)

        assertEquals("/uz/dealer/12?limit=20&offset=20", requests.single())
        assertEquals(
            DealerPageData(20, 41, "dl", DealerInfoData(-1, "Auto", "", "", "", listOf("1")), emptyList()),
            (response as Response.Success).result
        )
    }

    @Test
    fun serverErrorComesBackAsAnErrorWithItsMessage() {
        // A 500 with a plain-text body; the test expects that text at the start of the
        // ServerResponseException message.
        status = 500
        body = "down"

        val response = repository.getDealerPageData(12, 20, 0)

        val error = (response as Response.Error).error
        assertTrue(error is ServerResponseException && error.message!!.startsWith("down"))
    }
}
