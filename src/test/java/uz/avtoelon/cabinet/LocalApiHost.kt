package uz.avtoelon.cabinet

import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategy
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

/** An API host on 127.0.0.1 that answers every request with [status]/[body] and keeps what it got. */
class LocalApiHost : AutoCloseable {
    var status = 200
    var body = "{}"
    /** The body for a request's path; [body] for every path unless a test sets it. */
    var answer: (path: String) -> String = { body }
    /** The requests that it answered, read by the test while the app adds more on its threads. */
    val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
    /** The headers of the last request. */
    var headers: Map<String, List<String>> = emptyMap()
    val locale = SingleLocaleRepository(Locale("ru"))
    val exceptionFactory = RetrofitExceptionFactory(
        LocaleResourceManager(ApplicationProvider.getApplicationContext(), locale)
    )

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString()
            headers = exchange.requestHeaders
            val query = exchange.requestURI.rawQuery
            requests += URLDecoder.decode(
                "${exchange.requestMethod} ${exchange.requestURI.path}" +
                    (query?.let { "?$it" } ?: "") + (if (form.isEmpty()) "" else " $form"), "UTF-8"
            )
            val bytes = answer(exchange.requestURI.path).toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    val url = "http://127.0.0.1:${server.address.port}"

    /** The "api_retrofit" as createApiRetrofit builds it (snake-case Jackson), on this host. */
    val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(RetrofitUrlAdapter().getAdaptedUrl(url))
        .addConverterFactory(
            JacksonConverterFactory.create(ObjectMapper().setPropertyNamingStrategy(PropertyNamingStrategy.SNAKE_CASE))
        )
        .build()

    override fun close() = server.stop(0)
}
