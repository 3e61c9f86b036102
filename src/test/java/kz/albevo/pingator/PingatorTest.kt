/*
 * Runs Pingator against a local HttpServer that serves the ping config, one reachable URL and one
 * URL that answers 404. A second local host serves experiments. setUp resets the WorkManager
 * singleton and initializes it with an executor that drops every task, so scheduled work is
 * inspected rather than run. Each test builds its own, non-global Koin application and calls
 * startPing. The asserts read the logged requests and the initial delay of the unique repeating
 * work right after startPing returns.
 */
package kz.albevo.pingator

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kz.albevo.experiments.di.ExperimentsModule
import kz.albevo.experiments.domain.Experiments
import kz.albevo.experiments.domain.model.ExperimentsConfig
import kz.albevo.fetcher.di.FetcherModule
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.pingator.di.PingatorModule
import kz.albevo.sdk.util.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.di.ObjectMapperDefinition

/**
 * A repeating ping run asks the ping service for its URLs (`/getconfig-uz.json`), times
 * each one, posts the report to `/v1/ping` and schedules the next run after the server's TTL.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PingatorTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val requests = mutableListOf<String>()
    /**
     * Status returned for the report post; the second test sets it to 500.
     */
    private var resultStatus = 200
    private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            // Logs method, path without query, and body, trimmed so a GET without a body leaves no
            // trailing space.
            requests += "${exchange.requestMethod} ${exchange.requestURI.path} $body".trim()
            // The config names two URLs on this server: empty.gif answers 200, while gone falls to
            // the else branch and answers 404. The ttl is 60000.
            val (status, answer) = when (exchange.requestURI.path) {
                "/getconfig-uz.json" -> 200 to """{"ttl":60000,"isOn":true,"urls":["$base/empty.gif","$base/gone"]}"""
                "/v1/ping" -> resultStatus to "{}"
                "/empty.gif" -> 200 to "GIF"
                else -> 404 to "no"
            }
            // answer.length counts chars; every answer here is ASCII, so it equals the byte count
            // written next.
            exchange.sendResponseHeaders(status, answer.length.toLong())
            exchange.responseBody.use { it.write(answer.toByteArray()) }
        }
        start()
    }
    /**
     * A getter, so the handler above can use it; it is only read once the server is running.
     */
    private val base: String get() = "http://127.0.0.1:${server.address.port}"
    private val experimentsHost = LocalApiHost()

    @Before
    fun setUp() {
        // Must run before koin(), whose module resolves Settings.getInstance().
        Settings.initialize(AppSettings(context))
        // WorkManager.initialize throws if an instance already exists, so the static default
        // instance and delegate are cleared for each test in the same process.
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        // The empty Executor drops every worker task, so queued runs never execute and their
        // WorkInfo stays readable.
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executor { }).setTaskExecutor(Executors.newSingleThreadExecutor()).build())
    }

    @After
    fun tearDown() {
        server.stop(0)
        experimentsHost.close()
    }

    /** avtoelonPingatorModule's wiring, with the ping service on the local host. */
    private fun koin(): Koin = koinApplication {
        androidContext(context)
        modules(
            module {
                single(definition = ObjectMapperDefinition)
                single<Settings.Editor> { Settings.getInstance().editor }
            },
            FetcherModule().create({ ObjectMapper() }, { mapOf("default_pingator_delay_time" to 1000L, "avtoelon_ping_manager_is_on" to true) }),
            ExperimentsModule().create({ experimentsHost.retrofit }, { it.get() }, { it.get() }, { ExperimentsConfig("p") }),
            PingatorModule().create(
                appVersion = { "24.11.27" }, xPhoneId = { "phone-1" }, userId = { 5L }, project = { "kluz" },
                isEnabled = { get<kz.albevo.fetcher.Fetcher>().getBoolean("avtoelon_ping_manager_is_on") },
                networkManager = { NetworkManagerBuilder(base).build() },
                config = { PingConfig(infoPath = "/getconfig-uz.json", resultPath = "/v1/ping") },
            ),
        )
    }.koin.apply { get<Experiments>().init() }

    /**
     * single() fails the test unless exactly one work entry exists under the unique name.
     */
    private fun nextRunDelay(): Long =
        WorkManager.getInstance(context).getWorkInfosForUniqueWork("repeating_pingator_worker").get().single().initialDelayMillis

    @Test
    fun repeatingRunReportsEveryUrlAndWaitsForTheServersTtl() {
        koin().get<Pingator>().startPing(isRepeating = true, context = context)

        // Config first, then each URL in config order.
        assertEquals(listOf("GET /getconfig-uz.json", "GET /empty.gif", "GET /gone"), requests.take(3))
        // The fourth request's body, after the method and path prefix, is the report JSON.
        val report = ObjectMapper().readTree(requests[3].substringAfter("POST /v1/ping "))
        // The reachable URL reports 200; the 404 URL is reported as -1.
        assertEquals(listOf(200, -1), report["report"].map { it["code"].asInt() })
        assertEquals(listOf("phone-1", "5", "kluz"), listOf(report["xPhoneId"].asText(), report["userId"].asText(), report["client"]["project"].asText()))
        // Exactly four requests: no retries and no second report.
        assertEquals(4, requests.size)
        // The server's ttl is 60000 ms; the window 45000 to 74999 ms is centred on it.
        assertTrue(nextRunDelay() in 45_000L until 75_000L)
    }

    @Test
    fun aRejectedReportKeepsTheDefaultDelay() {
        resultStatus = 500
        koin().get<Pingator>().startPing(isRepeating = true, context = context)

        // 13 is the length of "POST /v1/ping", so the last request must be the report.
        assertEquals("POST /v1/ping", requests.last().take(13))
        // With the report rejected the delay stays near the fetcher's 1000 ms, inside 750 to 1249
        // ms.
        assertTrue(nextRunDelay() in 750L until 1_250L)
    }
}
