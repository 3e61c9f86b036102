/*
 * Checks the advert-move repository against a local HTTP server. The server keeps the method and
 * path, the query and the URL-decoded form body of the latest request. It answers every request
 * with an ok JSON body, under an HTTP status the test picks. Each test builds the repository over
 * a Retrofit client on that server's port and makes one moveAdvertStorage call. It then compares
 * the recorded parts and the kind of Response returned. The status field has to be set before the
 * call, because the handler reads it only when it answers.
 */
package uz.avtoelon.message.prolong

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.create
import uz.avtoelon.message.prolong.data.DefaultMessageMoveAdvertStorageRepository
import uz.avtoelon.message.prolong.data.MessageAdvertProlongRetrofitExceptionFactory
import uz.avtoelon.message.prolong.data.model.MessageMoveAdvertStorageData

/** Chat action "to archive": moves the advert with POST /v1/adverts/move.json; a server failure maps to the chat's error. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessageArchiveAdvertTest {

    /**
     * HTTP status the handler replies with. A test changes it before calling the repository; 500
     * is expected to turn the call into a server error.
     */
    private var status = 200
    /**
     * Each request overwrites these four fields, so only the latest request can be checked. A
     * request without a query leaves an empty string here, and splitting it on "&" still yields
     * one element.
     */
    private var query = ""
    /**
     * Form body after URL decoding, so the tests write the expected pairs as plain text.
     */
    private var form = ""
    private var path = ""
    /**
     * Port 0 lets the system pick a free port, which the repository reads back from
     * server.address.port. Backlog 0 leaves the queue length to the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            path = exchange.requestMethod + " " + exchange.requestURI.path
            query = exchange.requestURI.query.orEmpty()
            // The whole body is decoded before the test splits it on "&".
            form = URLDecoder.decode(exchange.requestBody.readBytes().decodeToString(), "UTF-8")
            val body = """{"status":"ok"}""".toByteArray()
            // Content length is the byte count of the body, which is the number the header needs.
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * ResourceManager backed by the Robolectric application context, so the exception factory
     * builds its messages from real string resources. The locale argument of getLocalizedString is
     * not used.
     */
    private val strings = object : ResourceManager {
        override fun getString(stringRes: Int) = context.getString(stringRes)
        override fun getString(stringRes: Int, vararg arguments: Any) = context.getString(stringRes, *arguments)
        override fun getLocalizedString(stringRes: Int, locale: Locale) = context.getString(stringRes)
        override fun getStringArray(stringRes: Int): Array<String> = context.resources.getStringArray(stringRes)
        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any) =
            context.resources.getQuantityString(id, quantity, *formatArgs)
    }

    /**
     * The port defaults to this test's server. Retrofit's reified create() builds the service
     * interface the repository's constructor expects.
     */
    private fun repository(port: Int = server.address.port) = DefaultMessageMoveAdvertStorageRepository(
        Retrofit.Builder().baseUrl("http://127.0.0.1:$port/")
            .addConverterFactory(JacksonConverterFactory.create()).build().create(),
        MessageAdvertProlongRetrofitExceptionFactory(strings)
    )

    /**
     * Stops the server with no delay, so each test's port is released.
     */
    @After
    fun stop() = server.stop(0)

    @Test
    fun advertIsMovedFromItsStorageToTheArchive() {
        // The test expects id 42 and storage "active" in the query, and target "archive" and
        // message 7 in the form body.
        val response = repository().moveAdvertStorage(MessageMoveAdvertStorageData(42L, "active", "archive", 7L))

        assertTrue(response is Response.Success)
        assertEquals("POST /v1/adverts/move.json", path)
        // The pairs are compared as sets, so the order in which Retrofit writes them does not
        // matter.
        assertEquals(setOf("id=42", "storageId=active"), query.split("&").toSet())
        assertEquals(setOf("to=archive", "messageId=7"), form.split("&").toSet())
    }

    @Test
    fun serverFailureIsAChatErrorAndNoMessageIdIsLeftOut() {
        // Set before the call, so the handler replies 500 while still sending the ok body.
        status = 500
        val serverError = repository().moveAdvertStorage(MessageMoveAdvertStorageData(42L, "active", "archive"))
        assertTrue((serverError as Response.Error).error is ResponseError.ServerResponseError)
        // With no message id given, the test expects the form to hold only "to", with no messageId
        // field.
        assertEquals("to=archive", form)
    }
}
