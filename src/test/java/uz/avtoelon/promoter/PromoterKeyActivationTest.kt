/*
 * Exercises promoter key activation end to end against a local HTTP server. The use case posts the
 * key through Retrofit, saves it through the saving repository when the server answers 200, and
 * records an analytics event. The OkHttp client carries the promoter interceptor over the same
 * AppSettings that the saving data source writes to, so a saved key appears as a header on later
 * requests. The server records each request line and its promoter-key header. It answers with the
 * status held in a mutable field, which each test sets before calling execute.
 */
package uz.avtoelon.promoter

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.interceptor.PromoterInterceptor
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import okhttp3.OkHttpClient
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
import uz.avtoelon.AppSettings
import uz.avtoelon.eventNames
import uz.avtoelon.network.RetrofitExceptionFactory
import uz.avtoelon.promoter.data.DefaultPromoterActivateKeyRepository
import uz.avtoelon.promoter.data.DefaultPromoterSavingKeyRepository
import uz.avtoelon.promoter.data.PromoterActivateKeyApiService
import uz.avtoelon.promoter.data.PromoterSavingKeyLocalDataSource
import uz.avtoelon.promoter.domain.analytics.PromoterKeyActivationAnalyticsFacade
import uz.avtoelon.promoter.domain.presenter.ActivateAndSaveKeyPresenter
import uz.avtoelon.promoter.domain.usecase.ActivateAndSaveKeyUseCase

/** Promoter mode: a key the server accepts is saved and then sent with every request. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PromoterKeyActivationTest {

    private val requests = mutableListOf<String>()
    private val headers = mutableListOf<String?>()
    /**
     * This field is read on every exchange, so changing it between execute calls changes the
     * answer to the next request.
     */
    private var status = 200
    /**
     * Port 0 lets the system pick a free port, and the Retrofit base URL reads that port back from
     * server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}"
            // The entry is null when the request has no promoter-key header, and headers[i] lines
            // up with requests[i].
            headers += exchange.requestHeaders.getFirst("promoter-key")
            val answer = "{}".toByteArray()
            exchange.sendResponseHeaders(status, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

    private val editor = AppSettings(ApplicationProvider.getApplicationContext())
    private val events = mutableListOf<String>()
    /**
     * The interceptor and the saving data source share this editor, and that shared store is what
     * links saving a key to sending it.
     */
    private val client = OkHttpClient.Builder().addInterceptor(PromoterInterceptor(editor)).build()
    private val savedKeys = DefaultPromoterSavingKeyRepository(PromoterSavingKeyLocalDataSource(editor))
    private val useCase = ActivateAndSaveKeyUseCase(
        DefaultPromoterActivateKeyRepository(
            Retrofit.Builder()
                .baseUrl("http://127.0.0.1:${server.address.port}/")
                .client(client)
                .addConverterFactory(JacksonConverterFactory.create())
                .build()
                .create(PromoterActivateKeyApiService::class.java),
            RetrofitExceptionFactory(Strings)
        ),
        savedKeys,
        PromoterKeyActivationAnalyticsFacade(eventNames(events))
    )

    private val results = mutableListOf<Any>()
    private val presenter = object : ActivateAndSaveKeyPresenter {
        override fun onKeyActivated() { results += "activated" }
        override fun onError(exception: Exception) { results += exception }
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun acceptedKeyIsSavedAndSentWithLaterRequests() {
        useCase.execute("K1", presenter)

        assertEquals(listOf<Any>("activated"), results)
        // The key travels as a JSON body through the Jackson converter.
        assertEquals("""POST /activatePromoter {"key":"K1"}""", requests[0])
        assertTrue(savedKeys.isKeyExists())
        assertEquals(listOf("activate_promoter_success"), events)

        useCase.execute("K2", presenter)
        // The second request goes out after K1 was saved, so it carries K1 and not K2, which is
        // only being activated.
        assertEquals("K1", headers[1])
    }

    @Test
    fun refusedKeyIsNotSavedAndOnlyNotFoundIsTracked() {
        status = 404
        // A 404 reaches onError as a NotFoundException and records an error event.
        useCase.execute("K1", presenter)
        assertTrue(results.single() is NotFoundException)
        assertEquals(listOf("activate_promoter_error"), events)

        // A 500 gives some other exception type.
        status = 500
        useCase.execute("K1", presenter)
        assertFalse(results[1] is NotFoundException)
        // The event count stays at 1 after the 500, so only the not-found failure was tracked.
        assertEquals(1, events.size)
        assertFalse(savedKeys.isKeyExists())
        // Neither run saved a key, so neither request carried the header.
        assertEquals(listOf<String?>(null, null), headers)
    }

    /**
     * Every lookup returns the same fixed text, which is enough for the exception factory to build
     * its messages.
     */
    private object Strings : ResourceManager {
        override fun getString(stringRes: Int) = "error"
        override fun getString(stringRes: Int, vararg arguments: Any) = "error"
        override fun getLocalizedString(stringRes: Int, locale: Locale) = "error"
        override fun getStringArray(stringRes: Int) = emptyArray<String>()
        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any) = "error"
    }
}
