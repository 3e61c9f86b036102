/*
 * Drives the account-removal view model against a local HTTP server. The server records each
 * request's method and path, and answers every request with status 200 and whatever body `answer`
 * holds. The Koin module builds the repository over a Retrofit client aimed at that server. The
 * view model gets that repository, an analytics facade over `events` and an unconfined dispatcher.
 * Each test calls remove() and then reads the view model's LiveData, the recorded requests and the
 * events.
 */
package kz.albevo.account.remove

import android.app.Application
import android.os.Looper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kotlinx.coroutines.Dispatchers
import kz.albevo.account.remove.di.AccountRemoveModule
import kz.albevo.account.remove.domain.analytics.AccountRemoveAnalyticsFacade
import kz.albevo.account.remove.domain.repository.AccountRemoveRepository
import kz.albevo.account.remove.presentation.bottom_dialog.AccountRemoveBottomDialogViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.eventNames

/** Delete my account: confirming posts /v1/user/remove.json; only an "ok" answer signs the user out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountRemoveTest {

    private var answer = """{"status":"ok"}"""
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the system pick a free port, which is read back through server.address.port.
     * JUnit makes a new instance per test, so each test gets its own server, which stop() shuts
     * down.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestMethod + " " + exchange.requestURI.path
            val body = answer.toByteArray()
            // The HTTP status is 200 even for the refusal answer, so the refusal test shows that
            // the body's status field, not the HTTP code, decides the outcome.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    private val events = mutableListOf<String>()
    private val analytics = eventNames(events)

    private val koin = koinApplication {
        // The second factory throws if Koin ever calls it, so the repository these tests resolve
        // must be built from the Retrofit factory alone.
        modules(
            AccountRemoveModule().create(
                {
                    Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
                        .addConverterFactory(JacksonConverterFactory.create()).build()
                },
                { error("not used") }
            )
        )
    }.koin

    /**
     * With Dispatchers.Unconfined, the view model's coroutine starts in the calling thread and
     * runs there until its first suspension.
     */
    private val viewModel = AccountRemoveBottomDialogViewModel(
        koin.get<AccountRemoveRepository>(), AccountRemoveAnalyticsFacade(analytics), Dispatchers.Unconfined
    )

    @After
    fun stop() = server.stop(0)

    private fun remove() {
        viewModel.onRemoveClicked()
        // Idling the main looper runs everything posted to it, so values posted to the main thread
        // land before the asserts read them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmedRemovalPostsAndReportsRemoved() {
        remove()

        assertEquals(Unit, viewModel.accountRemovedLiveData.value)
        assertEquals(false, viewModel.progressLiveData.value)
        assertEquals(listOf("POST /v1/user/remove.json"), requests)
        assertEquals(listOf("account_remove_confirm"), events)
    }

    @Test
    fun refusalShowsTheServerMessageAndKeepsTheAccount() {
        answer = """{"status":"error","error_code":7,"message":"Close your adverts first"}"""

        remove()

        // accountRemovedLiveData stays null because the answer's status is not "ok", while the
        // server's message reaches errorLiveData unchanged.
        assertNull(viewModel.accountRemovedLiveData.value)
        assertEquals("Close your adverts first", viewModel.errorLiveData.value)
    }
}
