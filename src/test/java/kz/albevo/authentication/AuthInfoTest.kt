/*
 * Checks the auth repository's first sign-in step against a local HTTP server. For each request,
 * the server logs the path, the app-build-name header and the decoded form fields, then answers
 * with the JSON in `answer`. The repository is wired from real data sources: an API client on a
 * network manager for that host, a Retrofit-based network source, and shared-preferences storage.
 * Password complexity and string lookup are stubbed. Tests call requestCodeAuthInfo or
 * requestAuthInfo inside runBlocking and compare the result with the logged requests, so a change
 * in how many calls reach the host, or which fields they carry, fails here.
 */
package kz.albevo.authentication

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kotlinx.coroutines.runBlocking
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.authentication.data.PasswordComplexityDataSource
import kz.albevo.authentication.data.api.DefaultAuthApiClient
import kz.albevo.authentication.data.datasources.AuthenticateNetworkDataSource
import kz.albevo.authentication.data.repositories.DefaultAuthRepository
import kz.albevo.authentication.data.storage.AuthInfoLocalDataSource
import kz.albevo.authentication.data.storage.DefaultAuthLocalDataSource
import kz.albevo.authentication.data.storage.PreferenceCredentialStorage
import kz.albevo.authentication.domain.model.CodeAuthInfo
import kz.albevo.authentication.domain.model.LoginType
import kz.albevo.authentication.domain.model.PasswordAuthInfo
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.create
import uz.avtoelon.AppSettings
import uz.avtoelon.recorder

/** Sign in, first step: the auth host tells whether the login takes an SMS code or a password. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthInfoTest {

    private var answer = """{"login_type":"phone","nb_chars":4,"retry_after":60}"""
    private val requests = mutableListOf<String>()
    /**
     * Filled in request order, so forms[0] belongs to requests[0] and buildNames[0].
     */
    private val forms = mutableListOf<Map<String, String>>()
    private val buildNames = mutableListOf<String?>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += exchange.requestURI.path
            buildNames += exchange.requestHeaders.getFirst("app-build-name")
            forms += exchange.requestBody.readBytes().decodeToString().split("&").filter { it.isNotEmpty() }.associate {
                val (k, v) = it.split("=", limit = 2)
                k to URLDecoder.decode(v, "UTF-8")
            }
            val body = answer.toByteArray()
            // The body is declared as JSON, and body.size is its byte count, which can exceed the
            // string's length when the text is not ASCII.
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        start()
    }
    /**
     * There is no trailing slash here, because the Retrofit builder below appends one; Retrofit
     * rejects a base URL whose path does not end in '/'.
     */
    private val base = "http://127.0.0.1:${server.address.port}"

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Adapts the Robolectric application's resources to ResourceManager. getLocalizedString
     * ignores the locale and returns the string for the current configuration.
     */
    private val strings = object : ResourceManager {
        override fun getString(stringRes: Int) = context.getString(stringRes)
        override fun getString(stringRes: Int, vararg arguments: Any) = context.getString(stringRes, *arguments)
        override fun getLocalizedString(stringRes: Int, locale: Locale) = context.getString(stringRes)
        override fun getStringArray(stringRes: Int): Array<String> = context.resources.getStringArray(stringRes)
        override fun getQuantityString(id: Int, quantity: Int, vararg formatArgs: Any) =
            context.resources.getQuantityString(id, quantity, *formatArgs)
    }
    private val analytics = recorder<AnalyticsFacade>(mutableListOf())

    /**
     * Both API paths point at the same server, so requests from either land in the same lists.
     * "google" is the value the second test finds in the app-build-name header.
     */
    private val repository = DefaultAuthRepository(
        authApiClient = DefaultAuthApiClient(NetworkManagerBuilder(base).build(), ObjectMapper(), analytics, "google"),
        editor = AppSettings(context),
        authInfoLocalDataSource = AuthInfoLocalDataSource(context, ObjectMapper()),
        credentialStorage = PreferenceCredentialStorage(context.getSharedPreferences("auth_test", Context.MODE_PRIVATE)),
        authLocalDataSource = DefaultAuthLocalDataSource(context, ObjectMapper()),
        passwordComplexityDataSource = object : PasswordComplexityDataSource {
            // Complexity is reported as unavailable, and the regex call throws if anything asks
            // for it anyway.
            override fun getPasswordComplexityRegexData() = error("not used")
            override fun isPasswordComplexityAvailable() = false
        },
        authenticateNetworkDataSource = AuthenticateNetworkDataSource(
            Retrofit.Builder().baseUrl("$base/").addConverterFactory(JacksonConverterFactory.create()).build().create(),
            strings
        )
    )

    @After
    fun stop() = server.stop(0)

    @Test
    fun phoneLoginGetsASmsCodeAndIsNotAskedAgainBeforeRetryTime() = runBlocking {
        // These are two identical code requests. The asserts below show that the second is
        // answered without a new request, and that its retry time has counted down from 60 by the
        // elapsed time, giving 59 or 60.
        val first = repository.requestCodeAuthInfo("998901234567", "avtoelon", isRestore = false, isCodeAuth = true)
        val second = repository.requestCodeAuthInfo("998901234567", "avtoelon", isRestore = false, isCodeAuth = true)

        assertEquals(CodeAuthInfo(LoginType.Phone, codeLength = 4, retryAfterSeconds = 60), first.result)
        assertTrue((second.result as CodeAuthInfo).retryAfterSeconds in 59..60)
        assertEquals(listOf("/sendCode.json"), requests)
        assertEquals("998901234567", forms[0]["login"])
        assertEquals("avtoelon", forms[0]["project"])
    }

    @Test
    fun emailLoginWithoutCodeLengthSignsInByPasswordAndIsNoCodeInfo() = runBlocking {
        answer = """{"login_type":"email"}"""

        // isRestore = true is sent as restore=1 in the form. An answer without nb_chars becomes a
        // PasswordAuthInfo rather than a CodeAuthInfo.
        val info = repository.requestAuthInfo("me@site.uz", "avtoelon", isRestore = true)
        assertEquals(PasswordAuthInfo(LoginType.Email), info.result)
        assertEquals(listOf("/getInfoAuth.json"), requests)
        assertEquals("1", forms[0]["restore"])
        assertEquals("google", buildNames[0])

        // Asking for code info on the same email login with isCodeAuth = false gives a failed
        // result. requests is not checked after this call.
        assertFalse(repository.requestCodeAuthInfo("me@site.uz", "avtoelon", isRestore = true, isCodeAuth = false).isSuccess)
    }
}
