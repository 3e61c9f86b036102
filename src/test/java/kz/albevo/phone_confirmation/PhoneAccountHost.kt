/*
 * Runs a JDK HttpServer on a free loopback port and supplies Koin modules that point the app's
 * network manager and Retrofit at it, with a stored credential for user 7. A single handler serves
 * every path: it logs each request and answers the profile path with user, everything else with
 * status and body. Those values are read when each request arrives, so tests can change them
 * between calls. close() stops the server; callers stop Koin first.
 */
package kz.albevo.phone_confirmation

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Locale
import kz.albevo.authentication.data.storage.AuthLocalDataSource
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.data.storage.DefaultAuthLocalDataSource
import kz.albevo.authentication.data.storage.PreferenceCredentialStorage
import kz.albevo.authentication.domain.SimplePhoneNumberFormatter
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.network.NetworkManager
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.auth.AuthenticationAppDelegate
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.di.AuthModuleConfigDefinition
import uz.avtoelon.di.avtoelonUserModule
import uz.avtoelon.eventNames

/**
 * An API host on 127.0.0.1 for the signed-in user (id 7, token "tok"): the user's profile answers
 * with [user]; every other request with [status]/[body]. Keeps "METHOD path?query body [token]".
 */
class PhoneAccountHost : AutoCloseable {
    /**
     * Default profile: two verified numbers, the first also the main one.
     */
    var user = user("998901112233", "998904445566")
    var status = 200
    var body = """{"status":"ok"}"""
    /**
     * Appended on the server's handler thread; tests read it once their waits show the app got its
     * answers.
     */
    val requests = mutableListOf<String>()
    val events = mutableListOf<String>()

    /**
     * Port 0 lets the system choose a free port; a backlog of 0 uses the system default. The
     * server starts here, so base below sees the bound port.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val form = exchange.requestBody.readBytes().decodeToString()
            // The whole line is URL-decoded, so '+' in a form body becomes a space and %xx escapes
            // are resolved. The token header is appended undecoded, as "null" when absent.
            requests += URLDecoder.decode("${exchange.requestMethod} ${exchange.requestURI} $form", "UTF-8") +
                " [${exchange.requestHeaders.getFirst("X-AUTH-TOKEN")}]"
            // The profile path always answers 200 with user, whatever status says, so loading the
            // list survives an error set for other calls.
            val profile = exchange.requestURI.path == "/v1/user/getOneByIdWithAuth.json"
            val bytes = (if (profile) user else body).toByteArray()
            // The length is the byte count of the UTF-8 answer, which is what the stream then
            // writes.
            exchange.sendResponseHeaders(if (profile) 200 else status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * verifiedPhones lists main, then each extra in order; user("1", "2") gives ["1","2"] with
     * mainPhone "1".
     */
    fun user(main: String, vararg more: String) =
        """{"id":7,"localProjectId":1,"email":"a@b.uz","name":"Me","createdAt":"2024-01-02T10:00:00+05:00","region":"","regionId":"",
           "isActivated":true,"activatedAt":"","mainPhone":"$main","verifiedPhones":["$main"${more.joinToString("") { ",\"$it\"" }}]}"""

    /** The app's user module (the user repository on the API network manager) and what it reads. */
    val modules = listOf(avtoelonUserModule, module {
        single<NetworkManager>(named("api_network_manager")) { NetworkManagerBuilder(base).build() }
        single(named("app_retrofit")) {
            Retrofit.Builder().baseUrl("$base/").addConverterFactory(JacksonConverterFactory.create()).build()
        }
        single { ObjectMapper() }
        single(definition = AuthModuleConfigDefinition)
        single { SimplePhoneNumberFormatter(authModuleConfig = get()) }
        single<ResourceManager> { LocaleResourceManager(context, SingleLocaleRepository(Locale("ru"))) }
        // Writes Credential(7, "tok") when first resolved, which is where the "tok" in logged
        // requests comes from.
        single<CredentialStorage> {
            PreferenceCredentialStorage(context.getSharedPreferences("phones", Context.MODE_PRIVATE)).apply { write(Credential(7, "tok")) }
        }
        single<AuthLocalDataSource> { DefaultAuthLocalDataSource(context, ObjectMapper()) }
        single<AuthenticationAppDelegate> {
            object : AuthenticationAppDelegate {
                override fun onLoginAction(user: User) = Unit
                override fun onLogoutAction() = Unit
            }
        }
        single { eventNames(events) }
    })

    /**
     * Stops without waiting for open exchanges.
     */
    override fun close() = server.stop(0)
}
