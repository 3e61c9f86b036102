/*
 * A local HTTP server for pay-repository tests. It answers every request with the current status
 * and body. It records each request as one URL-decoded line, "METHOD path?query form", and keeps
 * the X-APP-LANGUAGE header of the latest request. repository() wires a
 * DefaultPaymentMethodsRepository to a Retrofit aimed at this server. Tests set status and body,
 * call the repository, and compare requests. close stops the server.
 */
package uz.avtoelon.paymentmethods

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kz.albevo.sdk.util.data.RetrofitUrlAdapter
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.network.RetrofitExceptionFactory
import uz.avtoelon.paymentmethods.data.DefaultPaymentMethodsRepository
import uz.avtoelon.paymentmethods.data.PaymentMethodsDataSource
import uz.avtoelon.paymentmethods.data.mappers.PaymentMethodsMapper

/** A pay host on 127.0.0.1 that answers every request with [status]/[body] and keeps what it got. */
class LocalPayHost : AutoCloseable {
    /**
     * status and body are read when each request arrives, so changing them between calls changes
     * only the next answer.
     */
    var status = 200
    var body = "{}"
    val requests = mutableListOf<String>()
    /**
     * Only the latest request's header is kept; it is null if that request lacked the header.
     */
    var language: String? = null

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString()
            val query = exchange.requestURI.rawQuery
            language = exchange.requestHeaders.getFirst("X-APP-LANGUAGE")
            // The whole line is decoded, so "identifiers[]" shows unescaped and an encoded "+" in
            // a form turns into a space.
            requests += URLDecoder.decode(
                "${exchange.requestMethod} ${exchange.requestURI.path}" +
                    (query?.let { "?$it" } ?: "") + (if (form.isEmpty()) "" else " $form"), "UTF-8"
            )
            val bytes = body.toByteArray()
            // The given status goes out with any body, including non-JSON text for error cases.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /** The repository as PaymentMethodsRepositoryDefinition builds it, on the pay Retrofit. */
    fun repository() = DefaultPaymentMethodsRepository(
        Retrofit.Builder()
            .baseUrl(RetrofitUrlAdapter().getAdaptedUrl("http://127.0.0.1:${server.address.port}"))
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(PaymentMethodsDataSource::class.java),
        PaymentMethodsMapper(),
        RetrofitExceptionFactory(
            LocaleResourceManager(ApplicationProvider.getApplicationContext(), SingleLocaleRepository(Locale("ru")))
        )
    )

    /**
     * A delay of 0 stops the server at once, without waiting for exchanges in progress.
     */
    override fun close() = server.stop(0)
}
