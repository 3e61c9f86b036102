/*
 * Tests DefaultProposalFeedbackProRepository against an HTTP server on 127.0.0.1. The server
 * records each request as its path plus the URL-decoded form body, and answers with the current
 * status and body fields. request() sends advert 77, named "Cobalt", with a fixed phone and the
 * given type. The tests check the form fields sent, that a status other than "ok" becomes a
 * ServerResponseException, and that an HTTP 404 becomes a NotFoundException.
 */
package uz.avtoelon.advert.details.data

import com.sun.net.httpserver.HttpServer
import kz.albevo.network.exception.NotFoundException
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.advert.details.domain.model.ProposalFeedbackProData
import uz.avtoelon.util.RequestErrorHandler
import uz.avtoelon.util.RetrofitRequestHelper
import java.net.InetSocketAddress
import java.net.URLDecoder

/** A "PRO" callback request is posted to pro/request/create.json; only status "ok" succeeds. */
class FeedbackProTest {

    /**
     * Both fields can be changed by a test before its next call, since the handler reads them on
     * every request.
     */
    private var status = 200
    private var body = """{"status":"ok","message":"","code":0}"""
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.path + " " +
                URLDecoder.decode(exchange.requestBody.readBytes().decodeToString(), "UTF-8")
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    // Wired as ProposalFeedbackProRepositoryDefinition does.
    private val repository = DefaultProposalFeedbackProRepository(
        Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(ProposalFeedbackProDataSource::class.java),
        RetrofitRequestHelper(RequestErrorHandler()),
    )

    private fun request(type: FeedbackProType) =
        repository.makeProposalFeedbackPro(ProposalFeedbackProData(null, 77, 5, "Cobalt", "+998901112233", type))

    @After
    fun stop() = server.stop(0)

    @Test
    fun telegramRequestIsPostedForTheAdvert() {
        assertTrue(request(FeedbackProType.TELEGRAM) is Response.Success)

        val sent = requests.single()
        assertTrue(sent, sent.startsWith("/pro/request/create.json "))
        listOf("phone=+998901112233", "objectName=Cobalt", "objectId=77", "platform=android", "isTelegram=1")
            .forEach { assertTrue("$it in $sent", sent.contains(it)) }
        assertTrue(sent, !sent.contains("passportId"))
    }

    @Test
    fun refusalAndHttpErrorsBecomeErrors() {
        body = """{"status":"error","message":"busy","code":7}"""
        val refused = (request(FeedbackProType.CALLBACK) as Response.Error).error
        assertTrue(refused is ServerResponseException)
        // The exception message begins with the server's "message" field.
        assertTrue(refused.message!!.startsWith("busy"))
        // The CALLBACK type is sent as isTelegram=0, while TELEGRAM is sent as 1.
        assertTrue(requests.single().contains("isTelegram=0"))

        // The body still reports an error, but the 404 status alone decides the exception type.
        status = 404
        assertTrue((request(FeedbackProType.CALLBACK) as Response.Error).error is NotFoundException)
    }
}
