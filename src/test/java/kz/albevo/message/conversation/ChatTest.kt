/*
 * Runs the chat repository, the modifier that builds the opening message list and the file
 * downloader against a local message server, with replies that each test scripts through answers.
 * Each test calls the real objects fetched from Koin, then checks the parsed result and what the
 * server recorded in requests and headers. Each request entry pairs the request line with its
 * body. The tests read the entries by index in the order the calls were made. The server is
 * stopped after every test.
 */
package kz.albevo.message.conversation

import android.app.Application
import android.os.Looper
import java.io.File
import kz.albevo.filedownloader.domain.DownloaderCallback
import kz.albevo.filedownloader.domain.FileDownloader
import kz.albevo.message.MessageServer
import kz.albevo.message.conversation.presentation.messageupdatemodifier.UpdateAllMessageModifier
import kz.albevo.message.domain.ConversationRepository
import kz.albevo.message.domain.model.MessageDestination
import kz.albevo.message.domain.model.message.OutgoingTextMessage
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.network.model.Auth
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Chat: the thread loads from getThread.json, a text goes to send.json, a seen message is marked read. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatTest {

    /**
     * Field initializers run in declaration order, so the server is started before auth and the
     * repository are fetched from Koin.
     */
    private val server = MessageServer().apply { startMessaging() }
    private val auth = get<Auth>(Auth::class.java)
    private val chat = get<ConversationRepository>(ConversationRepository::class.java)
    private val thread = """{"thread":{"id":11,"advert_id":5},"nbMessages":2,"messages":[
        {"id":99,"text":"No","is_other":true,"created_at":"2026-12-01 10:01:00"},
        {"id":98,"text":"Is it sold?","created_at":"2026-12-01 10:00:00"}]}"""

    @After
    fun stop() = server.stop()

    /**
     * Turns the query into an order-free set: "GET /x?a=1&b=2" gives {"a=1", "b=2"}. A request
     * with no '?' gives {""}, so it fails any comparison that expects parameters.
     */
    private fun params(request: String) = request.substringAfter('?', "").split('&').toSet()

    @Test
    fun chatAboutAnAdvertLoadsSendsAndMarksRead() {
        // Replies by path. Any path not listed, such as markAsRead, gets a plain ok body.
        server.answers = { path ->
            when (path) {
                "/v1/messages/getThread.json" -> 200 to thread
                "/v1/messages/send.json" -> 200 to """{"status":"ok","thread_id":11,"message_id":"100"}"""
                else -> 200 to """{"status":"ok"}"""
            }
        }

        // Opens the chat from advert 5 with a page size of 30. The null upper bound means no
        // max_id is sent.
        val loaded = chat.loadMessages(auth, MessageDestination.ToAdvert, 5, 30, null)
        // "11" is sent as thread_id and "l-1" as local_id, as the body check below shows.
        val sent = chat.sendTextMessage(OutgoingTextMessage(MessageDestination.ToConversation, "11", "l-1", "Hi"))
        chat.markMessageRead(99, 11)

        assertEquals(11L, loaded.response!!.conversation.id)
        // Keeps only entries with a non-zero id, so any other entries the repository adds are
        // ignored. The messages must keep the order in which the JSON lists them.
        assertEquals(listOf("No", "Is it sold?"), loaded.response!!.messages.filter { it.id != 0L }.map { it.text })
        val (load, _) = server.requests[0]
        assertTrue(load, load.startsWith("GET /v1/messages/getThread.json?"))
        assertEquals(setOf("advert_id=5", "limit=30"), params(load))
        // Every load is expected to carry a client-time header.
        assertTrue(server.headers[0].containsKey("client-time"))

        assertTrue(sent.isSuccess)
        assertEquals(11L, sent.response!!.conversationId)
        assertEquals("100", sent.response!!.messageId)
        assertEquals("POST /v1/messages/send.json", server.requests[1].first)
        // The send body is form-encoded, so it is compared as a set of pairs and the field order
        // does not matter.
        assertEquals(setOf("thread_id=11", "type=message", "message=Hi", "local_id=l-1"), server.requests[1].second.split('&').toSet())

        // Only the path is checked, because whatever follows '?' is cut off.
        assertEquals("POST /v1/messages/markAsRead.json", server.requests[2].first.substringBefore('?'))
        // The body only has to contain the message id 99 and the thread id 11 in some form.
        assertTrue(server.requests[2].second, server.requests[2].second.contains("99") && server.requests[2].second.contains("11"))
    }

    @Test
    fun olderPageAsksBelowTheTopMessageAndAMalformedThreadIsAnError() {
        // Every path gets a body without a thread object, which this test treats as malformed.
        server.answers = { 200 to """{"messages":[]}""" }

        // Passing 98 as the top message loaded asks for older messages. The assert expects
        // max_id=97, that is 98 - 1.
        val loaded = chat.loadMessages(auth, MessageDestination.ToConversation, 11, 30, 98)

        // single() also proves that the malformed reply caused no retry.
        assertEquals(setOf("thread_id=11", "limit=30", "max_id=97"), params(server.requests.single().first))
        // The missing thread comes back as a ServerResponseException inside the result, not as a
        // thrown error.
        assertTrue(loaded.exception is ServerResponseException)
    }

    @Test
    fun refusedTextIsAFailedSend() {
        // HTTP 200 with an error_code in the body must still count as a failure.
        server.answers = { 200 to """{"error_code":12,"error":"User blocked you"}""" }

        // The local id is left to its default.
        val sent = chat.sendTextMessage(OutgoingTextMessage(MessageDestination.ToConversation, "11", text = "Hi"))

        assertFalse(sent.isSuccess)
        assertTrue(sent.exception is ServerResponseException && sent.exception!!.message!!.startsWith("User blocked you"))
    }

    /** The real API heads a day's messages with its date separator; the chat opening on such a thread shows them. */
    @Test
    fun aThreadThatOpensWithTodaysDateSeparatorShowsItsMessages() {
        // The separator entry has no id and no is_other flag, and it comes before the messages it
        // heads.
        server.answers = { 200 to """{"thread":{"id":11,"advert_id":5},"nbMessages":2,"messages":[
            {"type":"date_separator","text":"1796083200000","created_at":"2026-12-01 00:00:00"},
            {"id":99,"text":"No","is_other":true,"created_at":"2026-12-01 10:01:00"},
            {"id":98,"text":"Is it sold?","created_at":"2026-12-01 10:00:00"}]}""" }

        val loaded = chat.loadMessages(auth, MessageDestination.ToConversation, 11, 30, null).response!!.messages
        // The list that the chat builds as it opens.
        val shown = UpdateAllMessageModifier().execute(LinkedHashMap(), loaded)

        // Separators are dropped, so the assert checks that both real messages survive next to the
        // separator.
        assertEquals(listOf("No", "Is it sold?"), shown.filter { !it.isSeparator }.map { it.text })
    }

    /** A voice message that the server fails is a failed download, not kept: the next try downloads it. */
    @Test
    fun aVoiceMessageTheServerFailsIsNotKeptAndComesOnTheNextTry() {
        val downloader = get<FileDownloader>(FileDownloader::class.java)
        val voice = FileDownloader.Request("${server.url}/voice/7.m4a", "voice-7")
        val results = mutableListOf<String>()
        val callback = object : DownloaderCallback {
            override fun onDownloadCompleted(file: File) { results += file.readText() }
            override fun onDownloadFailed(throwable: Throwable) { results += "failed" }
        }
        // Polls up to 200 times, sleeping 20 ms each round, which is about 4 s in all. It idles
        // the main looper so that callbacks posted there run. A timeout does not throw, so the
        // final assert reports it.
        fun idleUntil(done: () -> Boolean) = repeat(200) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

        server.answers = { 404 to "no such voice" }
        downloader.enqueue(voice, callback)
        // Also waits until the URL has left the downloader's queue, so the second enqueue starts
        // only after the first job is no longer queued or running.
        idleUntil { results.isNotEmpty() && !downloader.isQueuedOrRunning(voice.downloadUrl) }
        server.answers = { 200 to "VOICE" }
        // Same request and callback again. A second result is expected only if the failed attempt
        // left nothing stored for this URL.
        downloader.enqueue(voice, callback)
        idleUntil { results.size == 2 }

        // The 404 must give "failed", not a file holding "no such voice", and the retry must read
        // the new body.
        assertEquals(listOf("failed", "VOICE"), results)
    }
}
