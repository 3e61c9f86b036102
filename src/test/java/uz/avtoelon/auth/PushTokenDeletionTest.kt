/*
 * Checks that deleting the push token on log-out posts the saved token to the unset endpoint, and
 * that it returns normally when the server refuses or cannot be reached. Each test instance starts
 * its own HTTP server on a free local port, then a Koin graph whose "api_retrofit" points at that
 * server. The server's handler records each request as URL-decoded "method URI body" text. stop()
 * tears down Koin and the server after every test, because calling startKoin again while a global
 * context is still running throws.
 */
package uz.avtoelon.auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kz.albevo.pushsubscriber.di.PushTokenModule
import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository
import org.junit.After
import org.junit.Assert.assertEquals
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
import uz.avtoelon.di.RequestErrorHandlerDefinition
import uz.avtoelon.di.RetrofitRequestHelperDefinition
import uz.avtoelon.di.avtoelonUserModule

/** On log-out the saved push token is removed on the server (v1/subscriptions/unsetToken.json). */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushTokenDeletionTest {

    /**
     * The handler reads this on each request, so a test can change the status before it calls the
     * delegate.
     */
    private var status = 200
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the OS pick a free port, and the context "/" catches every path.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += URLDecoder.decode(
                "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}", "UTF-8"
            )
            // Every request, whatever its path, gets this body with the current status.
            val bytes = """{"status":"ok"}""".toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    init {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            modules(
                avtoelonUserModule,
                PushTokenModule().create({ error("unused") }, { error("unused") }, { error("unused") }, { error("unused") }, { error("unused") }),
                module {
                    single<Retrofit>(named("api_retrofit")) {
                        // Retrofit needs a base URL that ends in "/". The port is read from the
                        // running server.
                        Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                            .addConverterFactory(JacksonConverterFactory.create()).build()
                    }
                    // Uses the definitions from the app's DI package, so requests get the same
                    // error handling and helper as in the app.
                    factory(definition = RequestErrorHandlerDefinition)
                    factory(definition = RetrofitRequestHelperDefinition)
                },
            )
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop(0)
    }

    /**
     * Looks up the delegate in Koin's global context on every call, so both calls in a test use
     * the same graph.
     */
    private fun logOutToken() = get<PushTokenDeletionDelegate>(PushTokenDeletionDelegate::class.java).deletePushToken()

    @Test
    fun theSavedTokenIsUnsetOnTheServer() {
        get<PushTokenRepository>(PushTokenRepository::class.java).saveToken("tok-1")

        logOutToken()

        // Exactly one request is expected: a POST whose decoded form body carries the token saved
        // above.
        assertEquals(listOf("POST /v1/subscriptions/unsetToken.json token=tok-1"), requests)
    }

    @Test
    fun aRefusalOrNoHostDoesNotStopTheLogOut() {
        // The first call gets a 500. The second, made after the server is stopped, finds no host.
        // Neither call may throw, and only the first is recorded.
        status = 500
        logOutToken()
        server.stop(0)
        logOutToken()

        // No token is saved in this test, so the form body has an empty token value.
        assertEquals(listOf("POST /v1/subscriptions/unsetToken.json token="), requests)
    }
}
