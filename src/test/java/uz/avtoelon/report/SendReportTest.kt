/*
 * Checks that the report repository posts a support report as a URL-encoded form and turns error
 * statuses into typed exceptions. A local HTTP server records the request path, decodes the body
 * into a field map and answers with the status the test last set. The repository's Retrofit points
 * at that server and uses snake-case Jackson. One test inspects the fields that were sent, and the
 * other switches the status between calls and checks the Response.Error each one produces.
 */
package uz.avtoelon.report

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kz.albevo.network.exception.AuthenticationException
import kz.albevo.network.exception.ServerResponseException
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
import uz.avtoelon.network.RetrofitExceptionFactory
import uz.avtoelon.report.data.DefaultReportRepository

/** Support form: the report is posted as form fields to v1/zendesk.json; server errors come back as errors. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SendReportTest {

    private var status = 200
    private var form = emptyMap<String, String>()
    private var path = ""
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            path = exchange.requestURI.path
            // The body is split on & into pairs, and each pair becomes a map entry.
            form = exchange.requestBody.readBytes().decodeToString().split("&").associate {
                // limit = 2 splits only at the first =, so any later = stays inside the value.
                val (k, v) = it.split("=", limit = 2)
                // Values are URL-decoded, so an encoded space in the message reads back as a
                // space.
                k to URLDecoder.decode(v, "UTF-8")
            }
            // Error answers carry plain text instead of JSON, so the error path receives the raw
            // body.
            val body = (if (status == 200) "{}" else "Too many reports").toByteArray()
            exchange.sendResponseHeaders(status, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Strings resolve from the app's real resources, so the exception messages use actual string
     * resources.
     */
    private val strings = object : ResourceManager {
        override fun getString(stringRes: Int) = context.getString(stringRes)
        override fun getString(stringRes: Int, vararg arguments: Any) = context.getString(stringRes, *arguments)
        override fun getLocalizedString(stringRes: Int, locale: Locale) = context.getString(stringRes)
        override fun getStringArray(stringRes: Int): Array<String> = context.resources.getStringArray(stringRes)
        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any) =
            context.resources.getQuantityString(id, quantity, *formatArgs)
    }

    // As the app's api Retrofit: snake-case Jackson on the api endpoint.
    private val repository = DefaultReportRepository(
        Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(
                JacksonConverterFactory.create(
                    ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE)
                )
            ).build().create(),
        RetrofitExceptionFactory(strings)
    )

    @After
    fun stop() = server.stop(0)

    @Test
    fun reportIsPostedWithDeviceFieldsAndHash() {
        val response = repository.sendReport("user@site.uz", "App crashes on start")

        assertTrue(response is Response.Success)
        assertEquals("/v1/zendesk.json", path)
        assertEquals("user@site.uz", form["email"])
        assertEquals("App crashes on start", form["message"])
        // The platform field joins android_ with the SDK level, which is 35 in this run.
        assertEquals("android_35", form["platform"])
        // The form must hold exactly these seven fields and no others.
        assertEquals(setOf("email", "message", "platform", "version", "hash", "manufacturer", "model"), form.keys)
        // The test checks only that the hash is present, not its value.
        assertTrue(form["hash"]!!.isNotEmpty())
    }

    @Test
    fun serverErrorsBecomeTypedErrors() {
        status = 500
        val failed = repository.sendReport("user@site.uz", "text") as Response.Error
        assertTrue(failed.error is ServerResponseException)
        // The message starts with the server's body text.
        assertTrue(failed.error.message!!.startsWith("Too many reports"))

        status = 403
        // A 403 becomes AuthenticationException instead of a server-response error.
        assertTrue((repository.sendReport("user@site.uz", "text") as Response.Error).error is AuthenticationException)
    }
}
