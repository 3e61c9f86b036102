package uz.avtoelon.advert.details.phone.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.PropertyNamingStrategies
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.Locale
import kz.albevo.network.exception.NotFoundException
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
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
import uz.avtoelon.advert.details.phone.data.model.ApiAdvertPhoneError
import uz.avtoelon.advert.details.phone.data.model.ApiAdvertPhoneResponse
import uz.avtoelon.advert.details.phone.data.model.ApiAdvertPhoneVerification
import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneResponse
import uz.avtoelon.advert.details.phone.domain.model.AdvertPhoneVerificationType
import uz.avtoelon.network.RetrofitExceptionFactory

/** Reveal the seller's phone (POST /phones/advert/{id}/android) and read the answer. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdvertPhoneTest {

    /**
     * Both fields are read on every request, so a test can set another answer before it calls the
     * repository.
     */
    private var status = 200
    private var body = """{"phones":["+998 90 111 22 33"]}"""
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestMethod + " " + exchange.requestURI.path + " " +
                exchange.requestBody.readBytes().decodeToString()
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * The locale only feeds LocaleResourceManager, which RetrofitExceptionFactory uses for its
     * error texts.
     */
    private val locale = SingleLocaleRepository(Locale("ru"))

    // Wired as AdvertPhoneRepositoryDefinition does, with the app's ObjectMapper settings.
    private val repository = DefaultAdvertPhoneRepository(
        advertPhoneDataSource = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(JacksonConverterFactory.create())
            .build()
            .create(AdvertPhoneDataSource::class.java),
        noSuchAdvertLocalDataSource = NoSuchAdvertLocalDataSource(),
        mapper = ApiAdvertPhoneResponseMapper(),
        exceptionFactory = RetrofitExceptionFactory(
            uz.avtoelon.data.locale.LocaleResourceManager(ApplicationProvider.getApplicationContext(), locale)
        ),
        objectMapper = ObjectMapper().apply { propertyNamingStrategy = PropertyNamingStrategies.SNAKE_CASE },
    )

    @After
    fun stop() = server.stop(0)

    @Test
    fun phonesAreRequestedForTheAdvertAndReturned() {
        // Advert 5 goes into the path, 9 is sent as userId and "captcha" as reCaptchaToken. The
        // assertions below check all three.
        val response = repository.getAdvertPhone(5, 9, null, "captcha")

        assertEquals(AdvertPhoneResponse.PhonesLoaded(listOf("+998 90 111 22 33")), (response as Response.Success).result)
        val request = requests.single()
        assertTrue(request, request.startsWith("POST /phones/advert/5/android "))
        assertTrue(request, request.contains("userId=9") && request.contains("reCaptchaToken=captcha"))
    }

    @Test
    fun aMissingAdvertIsRememberedAndNotAskedAgain() {
        status = 404
        // The 404 comes with an empty JSON object, so it carries no phones or error fields.
        body = "{}"

        val first = repository.getAdvertPhone(5, 9, null, null)
        val second = repository.getAdvertPhone(5, 9, null, null)

        assertTrue((first as Response.Error).error is NotFoundException)
        assertTrue((second as Response.Error).error is NotFoundException)
        // Only the first call reached the server. The second NotFoundException came without a
        // request.
        assertEquals(1, requests.size)
    }

    @Test
    fun answerWithoutPhonesMapsToVerificationOrError() {
        val mapper = ApiAdvertPhoneResponseMapper()

        // An empty phone list counts as no phones, so the "ReCaptcha" verification wins and maps
        // to RECAPTCHA.
        assertEquals(
            AdvertPhoneResponse.NeedVerification(AdvertPhoneVerificationType.RECAPTCHA),
            mapper.map(ApiAdvertPhoneResponse(emptyList(), ApiAdvertPhoneVerification("ReCaptcha"), null))
        )
        // With no phones and no verification, the error's text and flag pass through unchanged
        // into AdvertPhoneResponse.Error.
        assertEquals(
            AdvertPhoneResponse.Error("limit", true),
            mapper.map(ApiAdvertPhoneResponse(null, null, ApiAdvertPhoneError("limit", true)))
        )
    }
}
