/*
 * Runs a loopback HTTP server and points the app's messaging modules at it, so tests can script
 * replies and inspect what was sent. The server records each request's line, URL-decoded body and
 * headers in arrival order, and replies through `answers`, which it looks up by path on every
 * call. `startMessaging` starts the global Koin context with an `Auth` and a `ResourceManager`,
 * then loads the messaging modules over a snake_case Jackson Retrofit aimed at this server. Call
 * it before resolving anything from Koin, and call `stop` after each test so the next `startKoin`
 * does not find a context already running.
 */
package kz.albevo.message

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kz.albevo.di.MessageModuleLoader
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import java.util.Locale
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory

/** A local messaging server, and the app's messaging modules pointed at it the way the app loads them. */
internal class MessageServer {

    /** Each request as "METHOD /path?query", with its decoded body. */
    val requests = mutableListOf<Pair<String, String>>()
    /**
     * One map per request, in the same order as `requests`; keys are lowercased and only each
     * header's first value is kept, so tests can look up "x-auth" whatever casing the client used.
     */
    val headers = mutableListOf<Map<String, String>>()
    /**
     * Called with the request path only, without the query, so "/a/adverts?x=1" is matched as
     * "/a/adverts"; it is read on each request, so a test may replace it at any time before the
     * call.
     */
    var answers: (String) -> Pair<Int, String> = { 200 to "{}" }

    /**
     * Port 0 lets the OS choose a free port, which `url` reads back; the server starts here, so it
     * is listening as soon as the object exists.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val uri = exchange.requestURI
            // Only the query is decoded, so "a%3Db" is recorded as "a=b"; URLDecoder also turns
            // '+' into a space.
            val line = exchange.requestMethod + " " + uri.path + (uri.rawQuery?.let { "?" + URLDecoder.decode(it, "UTF-8") } ?: "")
            // The whole body is decoded at once, so a form body such as "lat=41.3&lon=69.2" can
            // still be split on '&' by the tests.
            requests += line to URLDecoder.decode(exchange.requestBody.readBytes().decodeToString(), "UTF-8")
            headers += exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() }
            val (status, body) = answers(uri.path)
            val bytes = body.toByteArray()
            // Headers must go out before the body is written; an empty body gives length 0, which
            // HttpServer treats as a chunked response rather than one with no body.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // Closing the response stream ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * No trailing slash here; Retrofit's base URL below adds one.
     */
    val url = "http://127.0.0.1:${server.address.port}"

    /**
     * By default every call carries an "X-Auth" credential; passing an Auth with no credentials
     * makes the app act as a guest.
     */
    fun startMessaging(auth: Auth = object : Auth { override val credentials = mapOf("X-Auth" to "token") }) {
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext<Application>())
            modules(module {
                single<Auth> { auth }
                single<ResourceManager> { Strings(ApplicationProvider.getApplicationContext()) }
            })
        }
        val retrofit = Retrofit.Builder().baseUrl("$url/")
            .addConverterFactory(JacksonConverterFactory.create(
                ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
            )).build()
        // Dependencies backed by `error("not used")` throw IllegalStateException if the modules
        // ever resolve them, so a test that reaches them fails at once instead of running on a
        // dummy.
        MessageModuleLoader.loadModules(
            webSocketUrl = { "ws://127.0.0.1:${server.address.port}/connection" },
            userCredentials = { error("not used") },
            apiRetrofit = { retrofit },
            appRetrofit = { retrofit },
            apiNetworkManager = { NetworkManagerBuilder(url).build() },
            messagePhotoPlaceHolderFactory = { error("not used") },
            messagePriceFormatter = { error("not used") },
            fileProviderAuthorities = { "uz.avtoelon.provider" },
            messagingServiceProvider = { error("not used") },
        )
    }

    /**
     * Koin is stopped before the server, and `stop(0)` returns without waiting for exchanges still
     * in progress.
     */
    fun stop() {
        stopKoin()
        server.stop(0)
    }
}

private class Strings(private val context: Application) : ResourceManager {
    override fun getString(stringRes: Int) = context.getString(stringRes)
    override fun getString(stringRes: Int, vararg arguments: Any) = context.getString(stringRes, *arguments)
    /**
     * The locale argument is ignored: the string comes back in the context's current locale.
     */
    override fun getLocalizedString(stringRes: Int, locale: Locale) = context.getString(stringRes)
    override fun getStringArray(stringRes: Int): Array<String> = context.resources.getStringArray(stringRes)
    override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any) =
        context.resources.getQuantityString(id, quantity, *formatArgs)
}
