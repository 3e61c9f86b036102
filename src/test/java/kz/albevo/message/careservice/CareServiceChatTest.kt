/*
 * Drives `LoadCareServiceViewModel` against `MessageServer` to see whether it opens the support
 * thread or asks the user to sign in first. The signed-in test has the server name thread "77" and
 * waits for navigation to that thread. The guest test starts with no credentials: the view model
 * asks for auth without calling the server, and after sign-in a reply without a thread id ends in
 * an error. `await` bridges the asynchronous calls by idling the main looper and polling.
 */
package kz.albevo.message.careservice

import android.app.Application
import android.os.Looper
import kz.albevo.message.MessageServer
import kz.albevo.message.conversation.presentation.LoadCareServiceNavigation
import kz.albevo.message.conversation.presentation.LoadCareServiceViewModel
import kz.albevo.network.model.Auth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Support chat: a signed-in user is taken to the care-service thread that the server names. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CareServiceChatTest {

    private val server = MessageServer()

    @After
    fun stop() = server.stop()

    /**
     * Polls up to 200 times with a 20 ms sleep, about 4 s in all, idling the main looper first on
     * each round so that posted LiveData values arrive; throws "no value" if nothing comes.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("no value")
    }

    /**
     * Resolved from the global Koin context, so this works only after `startMessaging`.
     */
    private fun viewModel() = get<LoadCareServiceViewModel>(LoadCareServiceViewModel::class.java)

    @Test
    fun signedInUserOpensTheSupportThread() {
        server.startMessaging()
        // The string "77" is read as thread id 77L.
        server.answers = { 200 to """{"threadId":"77"}""" }
        val viewModel = viewModel()

        viewModel.onCreate()
        val open = await { viewModel.navigationLiveData.value as? LoadCareServiceNavigation.OpenConversations }

        assertEquals(77L, open.threadId)
        // `single()` also fails if the view model made more than one request.
        assertEquals("GET /v1/messages/getCareServiceThread.json", server.requests.single().first)
    }

    @Test
    fun guestSignsInFirstAndAnAnswerWithoutThreadIsAnError() {
        server.startMessaging(object : Auth { override val credentials = emptyMap<String, String>() })
        server.answers = { 200 to "{}" }
        val viewModel = viewModel()

        viewModel.onCreate()
        // No wait is needed: with no credentials, OpenAuth is set during `onCreate` itself.
        assertTrue(viewModel.navigationLiveData.value is LoadCareServiceNavigation.OpenAuth)
        assertEquals(0, server.requests.size)

        viewModel.onAuthSuccess()
        // The reply has no threadId, so success here means errorLiveData gets a value; `await`
        // throws if it never does.
        await { viewModel.errorLiveData.value }
    }
}
