/*
 * Checks the NPS survey flow against a local HTTP server that records each request's URI with its
 * app-platform, x-auth-token and app-version headers, and always answers with one shown question
 * "q1". The Koin graph is built once per test instance. Before it is built, the NPS endpoint is
 * pointed at that server, the installation id is fixed, and a credential for user 7 with token
 * "tkn" is stored. load drives LoadNpsUseCase through a presenter and a latch. Each test then
 * compares the outcome with the recorded requests. stop closes Koin, resets the endpoint and stops
 * the server.
 */
package uz.avtoelon.nps

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URI
import java.net.URLDecoder
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kz.albevo.authentication.data.storage.PreferenceCredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.fetcher.Fetcher
import kz.albevo.network.model.InstallationId
import kz.albevo.npsavtoelon.data.datasource.GET_QUESTION_ENDPOINT
import kz.albevo.npsavtoelon.domain.model.NpsData
import kz.albevo.npsavtoelon.domain.model.NpsSendAnswerData
import kz.albevo.npsavtoelon.domain.presenter.LoadNpsPresenter
import kz.albevo.npsavtoelon.domain.repository.NpsRepository
import kz.albevo.npsavtoelon.domain.usecase.LoadNpsUseCase
import kz.albevo.npsavtoelon.presentation.bottomdialog.NpsBottomDialogPresenter
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.Storage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.MapFetcher
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.di.getAvtoelonSharedModules
import uz.avtoelon.nps.presentation.NpsCredentialsProvider

/** The NPS question is asked of the NPS host with the app's headers and shown, and a closed survey waits out its cool-down. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NpsSurveyTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Holds one line per request: the URI, then the three header values, joined by single spaces.
     * A header that is absent appears as the text "null".
     */
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system choose a free port, which is read back through server.address.port.
     * The server starts while the instance is being built, so it is already listening when koin
     * reads its port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val headers = exchange.requestHeaders
            requests += "${exchange.requestURI} ${headers.getFirst("app-platform")} ${headers.getFirst("x-auth-token")} " +
                "${headers.getFirst("app-version")}"
            // Every path gets this same body, including the send-answer call. The tests only look
            // at what was asked, not at this reply.
            val bytes = """{"status":"ok","show":true,"question":{"id":"q1"}}""".toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            // The exact byte length is declared, so the body must be written in full. Closing the
            // stream through use then completes the exchange.
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * Property initializers run in declaration order, so server already exists here. The settings,
     * endpoint and installation id are set before koinApplication builds the graph.
     */
    private val koin = run {
        Settings.initialize(AppSettings(context))
        // The expected request path in the first test begins with this "/ms/nps/" prefix.
        BuildConfigController.npsEndpoint = "http://127.0.0.1:${server.address.port}/ms/nps/"
        InstallationId.init(object : Storage<String> {
            // Every key reads the same id, and writes are ignored.
            override fun read(key: String) = "phone-1"
            override fun write(key: String, value: String?) = Unit
        })
        val credentials = PreferenceCredentialStorage(context.getSharedPreferences("auth", Context.MODE_PRIVATE))
        // This token is what the first test expects in the x-auth-token header.
        credentials.write(Credential(7, "tkn"))
        koinApplication {
            androidContext(context)
            // This property's value is what the first test expects in the app-version header.
            properties(mapOf("app_version_key" to "24.11.27"))
            modules(getAvtoelonSharedModules() + module {
                single<Settings.Editor> { Settings.getInstance().editor }
                single<Fetcher> {
                    // Fixed answers for the NPS flag and expiry settings, so the survey rules do
                    // not depend on any live remote config.
                    MapFetcher(mapOf("nps_enabled" to true, "nps_answered_expire_day" to 7,
                        "nps_unanswered_expire_hour" to 24, "nps_unshown_expire_minutes" to 30))
                }
                single { NpsCredentialsProvider(credentials) }
            })
        }.koin
    }

    @After
    fun stop() {
        koin.close()
        BuildConfigController.reset()
        server.stop(0)
    }

    /** Runs the survey load for [event] and waits for its answer. */
    private fun load(event: String, force: Boolean = false): String {
        // execute reports back through a callback, so load waits up to ten seconds and fails the
        // test if no callback comes. Whatever happens before countDown is visible after await
        // returns, so outcome is read safely.
        val done = CountDownLatch(1)
        var outcome = ""
        // The second argument, 5, and the event reach the query as rate_count and event_name, as
        // the first test's expected URI shows.
        koin.get<LoadNpsUseCase>().execute(object : LoadNpsPresenter {
            override fun onLoadNpsSuccess(data: NpsData, forceShow: Boolean) { outcome = "shown ${data.questionData.id}"; done.countDown() }
            override fun onLoadNpsFail(exception: Exception) { outcome = "failed ${exception.message}"; done.countDown() }
        }, 5, event, force)
        assertTrue(done.await(10, TimeUnit.SECONDS))
        return outcome
    }

    @Test
    fun questionIsAskedOfTheNpsHostWithTheSignedInUsersHeaders() {
        assertEquals("shown q1", load("after_call", force = true))

        // Exactly one request: the question path with both query parameters, platform "android",
        // the stored token and the configured version.
        assertEquals(listOf("/ms/nps/$GET_QUESTION_ENDPOINT?rate_count=5&event_name=after_call android tkn 24.11.27"), requests)
    }

    @Test
    fun aClosedSurveyIsNotAskedForAgainForItsEventOnly() {
        // Dispatchers.Unconfined runs the close handling at once, so it is recorded before load
        // runs.
        NpsBottomDialogPresenter(koin.get(), Dispatchers.Unconfined).onCloseDialogClick("after_call")

        // The use case fails with this message without calling the server, which is why no request
        // is recorded.
        assertEquals("failed App should not request question", load("after_call"))
        assertEquals(emptyList<String>(), requests)
        // Closing applies only to "after_call": another event still makes one request.
        load("after_post")
        assertEquals(1, requests.size)
    }

    /** An answer's comment with "&", "#" and "+" in it, and the phone with its leading "+", reach the NPS host whole. */
    @Test
    fun anAnswersCommentAndPhoneReachTheHostWhole() {
        // "&", "#" and "+" all carry special meaning in a query string, so each one must be
        // percent-encoded to survive.
        val comment = "Fast & friendly, 10/10 #1+"
        val answer = NpsSendAnswerData("android", "+998901234567", "7", true, null, null, "q1", "profile", 4, 5, emptySet(), comment)

        runBlocking { koin.get<NpsRepository>().sendAnswer(answer) }

        // Takes the URI (the first field of the record), splits its raw query on "&" and decodes
        // each value. An unencoded "&" in the comment would cut it in two. An unencoded "+" would
        // decode to a space.
        val query = URI(requests.single().substringBefore(' ')).rawQuery.split('&')
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        // Both values must come back exactly as they were sent.
        assertEquals(comment to "+998901234567", query["comment"] to query["user"])
    }
}
