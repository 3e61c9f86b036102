/*
 * All fake CDN hosts are served by one JDK HttpServer, which tells them apart by an X-Host header
 * the client's interceptor adds while rewriting each URL to the local port. The Koin app built
 * from CdnModule gets this client, a list URL on api.local and a ping count of 2. The test enables
 * loading, polls until a host is chosen, checks every logged request, and then sends a request
 * through CdnInterceptor to see the cookie appended.
 */
package kz.albevo.cdnmanager

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kz.albevo.cdnmanager.data.CdnInterceptor
import kz.albevo.cdnmanager.di.CdnModule
import kz.albevo.cdnmanager.domain.CdnCookiesFacade
import kz.albevo.cdnmanager.domain.model.CdnPingConfiguration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The host list from `/cdn-new.json` is timed on `/empty.gif`, the fastest host that
 * answers is kept and sent as the CDN cookie. The code builds `https://<host>` URLs without a port,
 * so the client given to the module sends every request to one host on 127.0.0.1, keeping the
 * host name asked for.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CdnSelectionTest {

    /**
     * Handlers run on pool threads while the test thread reads and clears the list, hence a
     * copy-on-write list.
     */
    private val requests = CopyOnWriteArrayList<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // Without an executor the server handles exchanges one at a time on its own thread, so
        // slow.cdn's sleep would also delay the other hosts' answers.
        executor = Executors.newCachedThreadPool()
        createContext("/") { exchange ->
            val host = exchange.requestHeaders.getFirst("X-Host")
            requests += "$host${exchange.requestURI.path} ${exchange.requestHeaders.getFirst("Cookie")}"
            // Both slow.cdn and fast.cdn answer 200; only this 400 ms delay makes fast.cdn the
            // winner.
            if (host == "slow.cdn") Thread.sleep(400)
            val bytes = when {
                exchange.requestURI.path == "/cdn-new.json" -> """["//down.cdn","//slow.cdn","//fast.cdn"]""".toByteArray()
                // down.cdn gets an empty body with status 503, so it answers but fails and must
                // not be chosen.
                host == "down.cdn" -> ByteArray(0)
                else -> GIF
            }
            exchange.sendResponseHeaders(if (host == "down.cdn") 503 else 200, bytes.size.toLong().coerceAtLeast(-1))
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    /**
     * The original host is kept in X-Host, while the scheme, host and port are replaced with the
     * local server's; the path and query stay as they were.
     */
    private val client = OkHttpClient.Builder().addInterceptor { chain ->
        val url = chain.request().url
        chain.proceed(
            chain.request().newBuilder().header("X-Host", url.host)
                .url(url.newBuilder().scheme("http").host("127.0.0.1").port(server.address.port).build()).build()
        )
    }.build()
    /**
     * koinApplication is not registered globally, so it does not clash with other tests and is
     * closed explicitly in stop.
     */
    private val koin = koinApplication {
        androidContext(ApplicationProvider.getApplicationContext<Application>())
        modules(
            module { single { client } },
            // As the app's module gives it, with the API host named api.local.
            CdnModule().create(
                { "https://api.local/cdn-new.json" }, { "/empty.gif" }, { "kluz_cdn_host" }, { true },
                { CdnPingConfiguration(pingCount = 2) }, { "" }
            )
        )
    }.koin

    @After
    fun stop() {
        koin.close()
        server.stop(0)
    }

    @Test
    fun theFastestAnsweringHostIsChosenAndSentAsTheCookie() {
        val facade = koin.get<CdnCookiesFacade>()
        facade.enableLoadCdn()

        // No host yet: the request goes out without the cookie and starts the measuring.
        assertEquals("", facade.getCookies())
        // Polls up to 500 × 20 ms = 10 s and stops sleeping as soon as a host is set; the next
        // assert fails if none was chosen in time.
        repeat(500) { if (facade.getCdnHost() == null) Thread.sleep(20) }
        assertEquals("fast.cdn", facade.getCdnHost())
        assertEquals(
            listOf("api.local/cdn-new.json null") + listOf("down.cdn", "fast.cdn", "slow.cdn").flatMap { h -> List(2) { "$h/empty.gif null" } },
            requests.sorted()
        )

        requests.clear()
        // Copying the client keeps its rewriting interceptor ahead of CdnInterceptor, so the
        // logged host is still api.local and the cookie added by CdnInterceptor reaches the
        // server.
        client.newBuilder().addInterceptor(koin.get<CdnInterceptor>()).build()
            .newCall(Request.Builder().url("https://api.local/v1/x").header("Cookie", "a=1").build()).execute().close()
        // The chosen host is appended after the existing cookie with "; " and keeps the "//"
        // prefix it had in the host list.
        assertEquals(listOf("api.local/v1/x a=1; kluz_cdn_host=//fast.cdn"), requests)
    }

    /**
     * Body for every ping that succeeds; the test returns it but never inspects it.
     */
    private companion object {
        val GIF = byteArrayOf(71, 73, 70, 56, 57, 97, 1, 0, 1, 0, -128, 0, 0, 0, 0, 0, -1, -1, -1, 33, -7, 4, 1, 0, 0, 0, 0, 44, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 68, 1, 0, 59)
    }
}
