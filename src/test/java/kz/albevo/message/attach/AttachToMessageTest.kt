/*
 * Checks two messaging repositories directly against `MessageServer`, with no screens involved.
 * The first test lists the user's own adverts in the Russian locale, then sends a place; the
 * server's scripted replies and its recorded requests show what was kept, how the price was
 * formatted, and which form fields the geo message sent. The second test registers a photo URI
 * whose stream fails on read and checks that sending it gives a failed result. Each test gets its
 * own server and Koin context from the field initializer, and the locale it changes is put back in
 * `stop`.
 */
package kz.albevo.message.attach

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import kz.albevo.message.MessageServer
import kz.albevo.message.conversation.attach.advert.domain.OwnAdvertRepository
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.MessageReceiver
import kz.albevo.message.domain.model.message.OutgoingImageMessage
import kz.albevo.message.domain.model.message.OutgoingLocationMessage
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Attach: my active adverts are offered for a message; a chosen place goes to the chat as a geo message. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AttachToMessageTest {

    /**
     * JUnit builds a new instance for each test, so every test starts its own server and Koin
     * context here.
     */
    private val server = MessageServer().apply { startMessaging() }
    /**
     * Saved before any test changes it, so `stop` can put it back for the tests that follow.
     */
    private val deviceLocale = Locale.getDefault()

    @After
    fun stop() {
        Locale.setDefault(deviceLocale)
        server.stop()
    }

    @Test
    fun myAdvertsAreOfferedAndALocationIsSentToTheChat() {
        // The Russian locale puts "/ru/" in the adverts path and sets the grouping of the price
        // checked below.
        Locale.setDefault(Locale("ru"))
        // Any path ending in "/adverts" gets a page with one valid advert and one without an id;
        // every other path gets a successful send.
        server.answers = { path ->
            if (path.endsWith("/adverts")) 200 to """{"nbTotal":7,"adverts":[
                {"id":5,"title":"Cobalt","price":{"price-1":9000},"categoryId":2},{"title":"no id"}]}"""
            else 200 to """{"status":"ok","thread_id":11,"message_id":"101"}"""
        }

        // Gives the advert list and the total count as a pair; the cast throws ClassCastException
        // if the repository returned a failure.
        val page = (get<OwnAdvertRepository>(OwnAdvertRepository::class.java).getOwnAdverts(0, 20) as Response.Success).result
        val sent = get<ConversationRepository>(ConversationRepository::class.java).sendLocation(
            OutgoingLocationMessage(MessageReceiver(11, MessageDestination.ToConversation), "l-2", "41.3", "69.2", "15")
        )

        // The advert without an id was dropped, so only id 5 is left.
        assertEquals(listOf(5L), page.first.map { it.getId() })
        // 9000 under "price-1" is shown as "9 000 $" once the non-breaking group separator is
        // turned into a plain space.
        assertEquals("9 000 $", page.first.single().getPrice().replace('\u00a0', ' '))
        // The total is nbTotal from the reply, 7, not the one advert left in the list.
        assertEquals(7, page.second)
        assertTrue(server.requests[0].first, server.requests[0].first.startsWith("GET /ru/cabinet/states/active/adverts?"))
        assertTrue(sent.isSuccess)
        // `requests[1]` is the send only because the two calls above run one after the other.
        assertEquals("POST /v1/messages/send.json?type=geo", server.requests[1].first)
        // The form fields are compared as a set, so their order in the body does not matter.
        assertEquals(setOf("thread_id=11", "lat=41.3", "lon=69.2", "zoom=15", "local_id=l-2"), server.requests[1].second.split('&').toSet())
    }

    /** A photo given as a content URI whose reading fails (its card removed) is a failed send, not an empty photo sent. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // a real decoder: the unreadable photo is not compressed, so it is streamed
    @Test
    fun aPhotoThatCannotBeReadIsAFailedSend() {
        // Every path succeeds here, so a failed send can come only from reading the photo.
        server.answers = { 200 to """{"status":"ok","thread_id":11,"message_id":"101"}""" }
        val photo = Uri.parse("content://media/external/images/media/9")
        // The stream throws IOException on its first read.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().contentResolver)
            .registerInputStreamSupplier(photo) { object : InputStream() { override fun read(): Int = throw IOException("card removed") } }

        val sent = get<ConversationRepository>(ConversationRepository::class.java)
            .sendImage(OutgoingImageMessage("11", MessageDestination.ToConversation, listOf(photo.toString())))

        assertFalse(sent.isSuccess)
    }
}
