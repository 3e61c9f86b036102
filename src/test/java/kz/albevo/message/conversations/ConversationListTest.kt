/*
 * Checks the conversation list repository against a local server: one page is parsed into threads,
 * and an error_code in the body becomes an error. Each test scripts the reply, calls
 * getConversations, and reads the result as Response.Success or Response.Error.
 */
package kz.albevo.message.conversations

import android.app.Application
import kz.albevo.message.MessageServer
import kz.albevo.message.domain.ConversationListRepository
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Messages tab: the list of the user's conversations comes from /v1/messages/getAllThreads.json. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationListTest {

    private val server = MessageServer().apply { startMessaging() }

    @After
    fun stop() = server.stop()

    @Test
    fun listShowsTheServersThreadsForEveryAdvert() {
        // The second thread has no advert, unread count or last message, so parsing must tolerate
        // missing fields.
        server.answers = {
            200 to """{"nbTotal":3,"nbUnread":1,"threads":[
                {"id":11,"subject":"Cobalt","advert_id":5,"unread_count":2,"last_message":{"id":99,"text":"Hello"}},
                {"id":12,"subject":"Nexia","is_pinned":true}]}"""
        }

        // The first argument is sent as limit and the second as offset.
        val response = get<ConversationListRepository>(ConversationListRepository::class.java).getConversations(20, 40)

        // The cast throws if the repository returned an error, which fails the test.
        val page = (response as Response.Success).result
        assertEquals(listOf(11L, 12L), page.conversations.map { it.id })
        assertEquals("Hello", page.conversations[0].lastMessageText)
        assertEquals(2, page.conversations[0].unreadMessagesCount)
        // total comes from nbTotal, so it is 3 even though only two threads are on this page.
        assertEquals(3L, page.total)
        val (request, _) = server.requests.single()
        assertTrue(request, request.startsWith("GET /v1/messages/getAllThreads.json?"))
        assertEquals(setOf("limit=20", "offset=40"), request.substringAfter('?').split('&').toSet())
        // The request must carry the x-auth header with the session token.
        assertEquals("token", server.headers.single()["x-auth"])
    }

    @Test
    fun serverErrorCodeInTheBodyIsAnErrorNotAnEmptyList() {
        // The reply has an empty threads array, but the error_code must still win over it.
        server.answers = { 200 to """{"error_code":401,"error":"Session expired","threads":[]}""" }

        val response = get<ConversationListRepository>(ConversationListRepository::class.java).getConversations(20, 0)

        val error = (response as Response.Error).error
        assertTrue(error is ServerResponseException)
        assertTrue(error.message!!.startsWith("Session expired"))
    }
}
