/*
 * Tests the advert details repository against an HTTP server on 127.0.0.1. DetailsHost answers
 * each path with a body chosen by prefix and records every request URI together with its currency
 * header. It builds the repository in a standalone Koin application whose Retrofit instances,
 * credentials and network managers all point at that server. The private load helper asks for
 * advert 42 in live storage, with 9 as the second argument, and casts the answer to
 * Response.Success, so any error response makes the test throw. The two test classes then check
 * which calls a load makes and how each answer fills in the details.
 */
package uz.avtoelon.advert.details.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.auth.BasicNetworkCredentials
import kz.albevo.sdk.auth.NetworkCredentials
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.LocaleRepository
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.qualifier.named
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.AppSettings
import uz.avtoelon.advert.details.domain.model.AdvertDetailsRequest
import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsRepository
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsType
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.network.ExceptionFactory
import uz.avtoelon.network.RetrofitExceptionFactory
import uz.avtoelon.di.MsViewsClientDefinition
import uz.avtoelon.di.advertDetailsModule
import uz.avtoelon.di.advertContentModule
import kz.albevo.sdk.di.advertsJsonParsingModule
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.util.domain.global.application.ResourceManager

/** A host on 127.0.0.1 that answers each path with the body of the first matching prefix. */
class DetailsHost : AutoCloseable {
    /**
     * Kept in insertion order, and the handler takes the first key the URI starts with. An
     * earlier, shorter prefix therefore hides a longer one that is added after it.
     */
    val bodies = linkedMapOf<String, Pair<Int, String>>()
    /**
     * Each entry is the request URI with its query, followed by " currency=X" when the request
     * carries an app-currency header.
     */
    val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which url reads back, so tests can run side by
     * side.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val uri = exchange.requestURI.toString()
            requests += uri + (exchange.requestHeaders.getFirst("app-currency")?.let { " currency=$it" } ?: "")
            // A URI that matches no prefix gets status 404 with the body "{}".
            val (status, body) = bodies.entries.firstOrNull { uri.startsWith(it.key) }?.value ?: (404 to "{}")
            val bytes = body.toByteArray()
            // The exact byte count is sent as the content length before the body is written.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    val url = "http://127.0.0.1:${server.address.port}"
    /**
     * stop(0) shuts the server down at once, without waiting for open exchanges.
     */
    override fun close() = server.stop(0)

    /** The details repository as advertDetailsModule builds it, with the app's clients pointed here. */
    fun repository(): AdvertDetailsRepository {
        val context = ApplicationProvider.getApplicationContext<Application>()
        Settings.initialize(AppSettings(context))
        // Retrofit needs a base URL that ends in "/", which is why one is appended to url.
        val retrofit = Retrofit.Builder().baseUrl("$url/")
            .addConverterFactory(JacksonConverterFactory.create(ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)))
            .build()
        // koinApplication builds a graph that is not started globally, so each call gets fresh
        // singletons and nothing is cached between calls. The final get() resolves
        // AdvertDetailsRepository from the declared return type.
        return koinApplication {
            modules(advertsJsonParsingModule, advertDetailsModule, advertContentModule, module {
                // Both named Retrofit qualifiers resolve to the same instance, so every client the
                // modules build sends its requests to this host.
                single(named("app_retrofit")) { retrofit }
                single(named("api_retrofit")) { retrofit }
                single<LocaleRepository> { SingleLocaleRepository(Locale("ru")) }
                single<ResourceManager> { LocaleResourceManager(context, get()) }
                factory<ExceptionFactory> { RetrofitExceptionFactory(get()) }
                single<NetworkCredentials> { BasicNetworkCredentials(url, url, url, "avtoelon", "id", "key") }
                single<NetworkManager>(named("ms_views_network_manager")) { NetworkManagerBuilder(url).build() }
                single(definition = MsViewsClientDefinition)
            })
        }.koin.get()
    }
}

/**
 * Only the flags for similar adverts and average price vary between tests. For example, load(true,
 * false) makes the similar and views calls but no analytics call.
 */
private fun AdvertDetailsRepository.load(similar: Boolean, averagePrice: Boolean, id: Long = 42L) =
    (getAdvertDetails(AdvertDetailsRequest(id, 9L, Storage.LIVE, null, similar, averagePrice)) as Response.Success).result

/** Advert details gather the similar adverts and view counters of the advert. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertDetailsTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own server and
     * request log.
     */
    private val host = DetailsHost()

    @After
    fun stop() = host.close()

    @Test
    fun similarAdvertsAndViewsAreLoadedForTheAdvertAndKeptForTheScreen() {
        host.bodies["/ms/views/"] = 200 to """{"data":{"42":{"nb_views":15,"nb_phone_views":3}}}"""
        host.bodies["/v2/ru/similar/42"] = 200 to """{"nbTotal":"12","type":"dealer","title":"Similar","adverts":[]}"""
        val repository = host.repository()

        val details = repository.load(similar = true, averagePrice = false)

        // Sorting and then reversing gives a fixed order whatever order the two calls arrived in:
        // "/v2…" sorts after "/ms…", so it comes first.
        assertEquals(listOf("/v2/ru/similar/42?limit=6&withRegion=1&currency=${AppSettings.getCurrency()}", "/ms/views/avtoelon/live/42/?"),
            host.requests.sorted().reversed())
        val similar = details.similarAdvertsData!!
        // advertUserId is the 9 passed in the request, nbTotal stays the string "12", and "dealer"
        // maps to SimilarAdvertsType.Dealer.
        assertEquals(listOf<Any>(9, "12", SimilarAdvertsType.Dealer, "Similar"), listOf(similar.advertUserId, similar.totalCount, similar.type, similar.title))
        assertEquals(15L to 3L, details.nbViewsResponse!!.getNbViewsFor("42").let { it.nbViews to it.nbPhoneViews })
        assertNull(details.averagePriceResponse)
        // The second load uses other flags but returns equal details, and the request count below
        // stays at 2. The result of the first load is therefore reused, not fetched again.
        assertEquals(details, repository.load(similar = false, averagePrice = true))
        assertEquals(2, host.requests.size)
    }
}

/** The market-price estimate shown for an advert. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertAveragePriceTest {
    private val host = DetailsHost()

    @After
    fun stop() = host.close()

    @Test
    fun averagePriceIsAskedInTheChosenCurrency() {
        host.bodies["/analytics/averagePrice/42"] = 200 to """{"result":{"title":"Market","average":"9 000","segment":2,"diffPriceText":"-5%"}}"""
        Settings.initialize(AppSettings(ApplicationProvider.getApplicationContext()))

        val price = host.repository().load(similar = false, averagePrice = true).averagePriceResponse!!

        // The request line ends with the currency header value, so the price is asked for in the
        // currency AppSettings holds.
        assertEquals("/analytics/averagePrice/42 currency=${AppSettings.getCurrency()}", host.requests.first { it.startsWith("/analytics") })
        assertEquals(listOf<Any?>("Market", "9 000", 2, "-5%"), listOf(price.title, price.average, price.segment, price.diffPriceText))
    }

    @Test
    fun aFailedEstimateLeavesOnlyThatPartEmptyAndIsNotAskedUnlessWanted() {
        // The "/analytics/" prefix makes every estimate request fail with 500.
        host.bodies["/analytics/"] = 500 to """{"error":"down"}"""
        // An unknown type such as "similar" maps to SimilarAdvertsType.Default, as the assertion
        // below expects.
        host.bodies["/v2/ru/similar/"] = 200 to """{"nbTotal":"3","type":"similar"}"""
        val withoutPrice = host.repository().load(similar = true, averagePrice = true)
        // load's cast to Success did not throw, so the failed estimate empties only
        // averagePriceResponse and the details still load.
        assertNull(withoutPrice.averagePriceResponse)
        assertEquals(SimilarAdvertsType.Default, withoutPrice.similarAdvertsData!!.type)

        // The next repository() call builds a new graph, so this load cannot be answered from a
        // result kept by the first one.
        host.requests.clear()
        host.repository().load(similar = false, averagePrice = false)
        assertEquals(listOf<String>(), host.requests.filter { it.startsWith("/analytics") })
    }
}
