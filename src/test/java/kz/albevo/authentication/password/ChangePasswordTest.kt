/*
 * Tests the password-save use case and the change-password repository against a JDK HttpServer on
 * a free local port. The handler reads the status and body fields on each request, so a test
 * reassigns them between calls to script the next answer. The handler also logs every request as
 * its decoded URI and body. The init block builds a Retrofit on the server's port and starts Koin
 * with changePasswordModule plus the singles it needs, and stop tears both down. A recording
 * presenter collects "set" or the ResponseError for each use-case call.
 */
package kz.albevo.authentication.password

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kz.albevo.authentication.R
import kz.albevo.authentication.data.storage.AuthInfoLocalDataSource
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.DefaultAuthLocalDataSource
import kz.albevo.authentication.di.changePasswordModule
import kz.albevo.authentication.domain.model.AuthModuleConfig
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.usecase.PasswordSaveUseCase
import kz.albevo.authentication.password.change_password.common.domain.ChangePasswordRepository
import kz.albevo.authentication.password.change_password.setup_password.domain.SetupPasswordPresenter
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.AppSettings
import uz.avtoelon.data.locale.LocaleResourceManager

/** A new password is saved on the auth host (POST /password/change.json); refusals name their reason. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChangePasswordTest {

    /**
     * Read when each exchange is handled, so the answer is whatever these hold at the moment the
     * request arrives.
     */
    private var status = 200
    private var body = """{"status":"ok"}"""
    private val requests = mutableListOf<String>()
    /**
     * Port 0 lets the OS pick a free port; the real one is read back from server.address.port when
     * Retrofit's base URL is built.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += URLDecoder.decode("${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}", "UTF-8")
            val bytes = body.toByteArray()
            // The content length is the exact byte count, which is known before the body is
            // written.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The messages are resolved with a fixed ru locale, so the strings the test expects and the
     * strings the code produces come from the same resources.
     */
    private val strings = LocaleResourceManager(context, SingleLocaleRepository(Locale("ru")))

    /**
     * Runs after the property initializers above it, so the server is already started and its port
     * known; results and presenter come later but are only used inside tests.
     */
    init {
        val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1:${server.address.port}/")
            .addConverterFactory(JacksonConverterFactory.create()).build()
        // startKoin sets the global context that get() below reads; stopKoin in stop is required
        // because a second startKoin while one is running throws.
        startKoin {
            // changePasswordModule gets a lambda returning this test's Retrofit, so every service
            // it builds talks to the local server.
            modules(changePasswordModule { retrofit }, module {
                single<ResourceManager> { strings }
                single { ObjectMapper() }
                single { AuthModuleConfig("avtoelon") }
                single<Settings.Editor> { AppSettings(context) }
                single { AuthInfoLocalDataSource(context, ObjectMapper()) }
                single<AuthLocalDataSource> { DefaultAuthLocalDataSource(context, ObjectMapper()) }
            })
        }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop(0)
    }

    private val results = mutableListOf<Any>()
    private val presenter = object : SetupPasswordPresenter {
        override fun onPasswordSet() { results += "set" }
        override fun onPasswordSetError(error: ResponseError) { results += error }
    }

    /**
     * runBlocking returns only when the call completes, so results are filled before the asserts.
     * A non-null code selects the after-code path; otherwise old must be non-null or the !!
     * throws.
     */
    private fun change(old: String?, code: String? = null) = runBlocking {
        val useCase = get<PasswordSaveUseCase>(PasswordSaveUseCase::class.java)
        if (code != null) useCase.setupPasswordAfterAuthByCode(code, "secret7", presenter)
        else useCase.setupPasswordAfterAuthByPassword(old!!, "secret7", presenter)
    }

    @Test
    fun theNewPasswordIsSentTwiceWithTheOldOne() {
        change("old1")

        assertEquals(listOf("set"), results)
        // single() fails unless exactly one request was made, and splitting on the one space
        // yields the path and the form.
        val (path, form) = requests.single().split(" ")
        assertEquals("/password/change.json", path)
        // Compared as a set, so the order of the form fields does not matter, only that the new
        // password appears under both names.
        assertEquals(setOf("oldPassword=old1", "password=secret7", "passwordAgain=secret7"), form.split("&").toSet())
    }

    @Test
    fun aRefusalTellsAWrongCodeFromAWrongCurrentPassword() {
        // All three refusals use status 400 and differ only in fieldCode: 108 on oldPassword, 100
        // on smsCode, and 555 with no field.
        status = 400
        body = """{"fieldCode":108,"field":"oldPassword"}"""
        change("old1")
        body = """{"fieldCode":100,"field":"smsCode"}"""
        change(null, code = "1234")
        body = """{"fieldCode":555}"""
        change("old1")

        // The cast throws if any call reported success or a different error type, so each of the
        // three must be a server response error.
        val errors = results.map { it as ResponseError.ServerResponseError }
        // The unknown 555 comes back as -1 with the generic request-error message, while 108 and
        // 100 each map to their own message.
        assertEquals(listOf(108, 100, -1), errors.map { it.apiErrorCode })
        assertEquals(
            listOf(R.string.error_server_incorrect_current_password, R.string.error_server_incorrect_code, R.string.error_server_request_error)
                .map { strings.getString(it) },
            errors.map { it.message }
        )
    }

    @Test
    fun aCodeNotSentUntilACaptchaIsSolvedIsAskedForAgainWithItsToken() {
        val repository = get<ChangePasswordRepository>(ChangePasswordRepository::class.java)
        // The first answer has status error, yet the cast requires a Success whose result carries
        // captchaRequired from details; a Failure here would throw ClassCastException.
        body = """{"status":"error","details":{"nb_chars":4,"retry_after":60,"captchaRequired":true}}"""
        val first = repository.sendCodeToPhoneOrEmail("998901112233", SafetyTokenData.Empty) as Response.Success
        assertTrue(first.result.captchaRequired)

        body = """{"status":"ok","nb_chars":4,"retry_after":60}"""
        repository.sendCodeToPhoneOrEmail("998901112233", SafetyTokenData.Recaptcha("solved"))

        // Both sends hit /getInfo.json; substringBefore drops the logged body so only the paths
        // are compared.
        assertEquals(listOf("/getInfo.json", "/getInfo.json"), requests.map { it.substringBefore(" ") })
        assertTrue("recaptchaToken=solved" in requests.last())
    }
}
