/*
 * Checks saving the current search as a subscription through the repository that favoritesModule
 * provides. Koin is started in the constructor on the test Application, with an extra module for
 * the named app_retrofit client on a local HTTP server, a Jackson ObjectMapper and a
 * Russian-locale ResourceManager. The server logs method, URI and body for each request and
 * replies with the status and body the fields hold at that moment, so a test can change them
 * between calls. save fetches FavoriteSearchesRepository from Koin and posts search(), and stop
 * shuts Koin down so that the next test's constructor can start it again.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import android.app.Application
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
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
import androidx.test.core.app.ApplicationProvider
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.di.favoritesModule
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchesRepository
import uz.avtoelon.favorite.savedsearch.abtest.domain.model.FavoriteSearchRequestResult

/** The current search is saved as a subscription (POST /search-queries/save). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SaveSearchTest {

    private var status = 200
    private var body = """{"search_id":31,"status":"ok","type":"new"}"""
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}"
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * JUnit makes a new instance for each test, so Koin starts once per test here; a second
     * startKoin without stopKoin in between would throw.
     */
    init {
        val context = ApplicationProvider.getApplicationContext<Application>()
        startKoin {
            androidContext(context)
            modules(favoritesModule, module {
                // Registered under the app_retrofit name, so the repository's client resolves to
                // this server.
                single<Retrofit>(named("app_retrofit")) {
                    Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                        .addConverterFactory(JacksonConverterFactory.create()).build()
                }
                single { ObjectMapper() }
                single<ResourceManager> { LocaleResourceManager(context, SingleLocaleRepository(Locale("ru"))) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop(0)
    }

    /**
     * Category ids 2 and 5 with a nested data map; the test expects catId 2 inside query, not at
     * the top level.
     */
    private fun search() = FavoriteSearchQueryBuilder(
        listOf(2, 5), mutableMapOf("data" to mutableMapOf<String, Any>("auto.car.mm" to "chevrolet"))
    )

    private fun save() = get<FavoriteSearchesRepository>(FavoriteSearchesRepository::class.java).addSearchToFavorite(search())

    @Test
    fun theSearchIsPostedWithItsQueryNestedAndTheNewIdComesBack() {
        val result = (save() as Response.Success).result as FavoriteSearchRequestResult.SuccessResult

        assertEquals(31, result.newSearchId)
        val request = requests.single()
        assertTrue(request, request.startsWith("POST /search-queries/save "))
        // Parses all that follows the path as JSON and reads the builder's fields under query.
        val sent = ObjectMapper().readTree(request.substringAfter("save "))
        assertEquals(2, sent["query"]["catId"].asInt())
        assertEquals("chevrolet", sent["query"]["query"]["data"]["auto.car.mm"].asText())
        assertEquals(false, sent.has("catId") || sent.has("storageId"))
    }

    @Test
    fun aRefusedSaveIsAFailedResultAndAServerFailureIsAnError() {
        // A 200 reply with status error is still a Success, carrying FailedResult; only the 500
        // further down becomes Response.Error.
        body = """{"status":"error","messages":{"title":"Limit"}}"""
        assertTrue((save() as Response.Success).result is FavoriteSearchRequestResult.FailedResult)

        status = 500
        body = "{}"
        assertTrue(save() is Response.Error)
    }
}
