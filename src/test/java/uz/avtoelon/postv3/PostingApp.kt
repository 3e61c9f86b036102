/*
 * Runs the app's posting code against an in-process HTTP server, so tests can drive whole screens
 * against canned replies. The server logs each request into requests and answers from answers by
 * exact path. koin is built after the server has started, because the settings, the Room service
 * binding, the database, the SDK, the API client and every Koin endpoint property all point at its
 * url. Tests fill answers, call signIn, drive the code and then use await, which idles the main
 * looper. close undoes the global state (Koin, current user, locale helper, server), so every
 * instance must be closed before the next one is built.
 */
package uz.avtoelon.postv3

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.sdk.AlbeVoSDK
import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.auth.BasicNetworkCredentials
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.Storage
import org.koin.android.ext.koin.androidContext
import org.koin.core.Koin
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import uz.avtoelon.AppSettings
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.data.model.AvtoelonApiUser
import uz.avtoelon.database.AvtoelonDatabaseManager
import uz.avtoelon.di.DiContainer
import uz.avtoelon.di.loadMessageModule
import uz.avtoelon.launcher.DATABASE_CREDENTIALS
import uz.avtoelon.launcher.forgetAnalyticsInjections

/**
 * The app's Koin, every module of DiContainer, set up as the launch does, with the API client on a
 * host on 127.0.0.1 that answers each path from [answers] (others with a server error).
 */
class PostingApp : AutoCloseable {
    /**
     * Keyed by path without the query; tests may change entries between calls, and each request
     * reads the map at the time it arrives.
     */
    val answers = mutableMapOf<String, String>()
    /**
     * Each entry is "path?rawQuery body", URL-decoded as a whole, so "data%5Btext%5D=Fast" is
     * logged as "data[text]=Fast" and '+' becomes a space; an empty body leaves a trailing space,
     * as in "/v1/adverts/new.json?category=auto.moto ".
     */
    val requests = mutableListOf<String>()
    /**
     * Port 0 lets the OS pick a free port, which url reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // One context on "/" receives every path.
        createContext("/") { exchange ->
            val path = exchange.requestURI.path
            requests += URLDecoder.decode(
                "$path?${exchange.requestURI.rawQuery} ${exchange.requestBody.readBytes().decodeToString()}", "UTF-8"
            )
            // A path with no entry gets a JSON error body instead.
            val bytes = (answers[path] ?: """{"error_code":500,"error":"down"}""").toByteArray()
            // The status depends on the same lookup, so an unknown path is always 500, and the
            // length must equal the bytes written below.
            exchange.sendResponseHeaders(if (path in answers) 200 else 500, bytes.size.toLong())
            // Closing the response body ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        // The server starts before url and koin are built, so the port is bound when they read it.
        start()
    }
    /**
     * One base URL for every host the app is given below.
     */
    private val url = "http://127.0.0.1:${server.address.port}"
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The steps run in order: settings, a binding for Room's invalidation service, the database,
     * the SDK, the API client, then Koin, with the message module loaded after Koin starts.
     */
    val koin: Koin = run {
        Settings.initialize(AppSettings(context))
        // The system binds Room's invalidation service (room-runtime's manifest declares it).
        val invalidation = Intent(context, MultiInstanceInvalidationService::class.java)
        // Robolectric returns this service's binder when the intent is bound, so Room's
        // bindService call connects inside the test process.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            invalidation, invalidation.component,
            Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(invalidation)
        )
        // The database and the SDK get the same DATABASE_CREDENTIALS.
        AvtoelonDatabaseManager.initialize(context, DATABASE_CREDENTIALS)
        // All three network URLs of the SDK point at the local server.
        AlbeVoSDK.init(
            AlbeVoSDKConfig.Builder().context(context).databaseCredentials(DATABASE_CREDENTIALS)
                .networkCredentials(BasicNetworkCredentials(url, url, url, "avtoelon", "app", "key")).createConfig()
        )
        // The API client's network manager uses the same url, so its calls are logged and answered
        // by this server too.
        AvtoelonApiClient.init(NetworkManagerBuilder(url).build(), DatabaseManager.getInstance())
        // As DiContainer.start does, with every host property on this host.
        startKoin {
            androidContext(context)
            modules(DiContainer.getModules())
            // Each of the nine names becomes a property such as "api_endpoint_property" whose
            // value is url.
            properties(
                listOf("api", "app", "auth", "pay", "api_pay", "message", "web_view", "spa_webview", "nps")
                    .associate { "${it}_endpoint_property" to url }
            )
        }.koin.also { loadMessageModule() }
    }

    /** Signs user 7 in, as a sign-in leaves it: the credential, the SDK user, the cached user; the host answers it too. */
    fun signIn(balance: String, vararg phones: String) {
        // Credential for user 7 with its token, written through the graph's CredentialStorage.
        koin.get<CredentialStorage>().write(Credential(7, "token-7"))
        // Reset to null in close.
        User.setCurrentUser(User(7, 1, "a@b.c", "me", "1", "r", true, 0, "", null))
        // mainPhone is the first phone given, or null when none is passed, as in signIn("0").
        val user = AvtoelonApiUser(7, 1, "me@site.uz", "me", "2020-01-01T00:00:00+05:00", "", "", true, phones.toList(), balance, "", userId = 7, mainPhone = phones.firstOrNull())
        // Cached under key "7" in the storage named "user_storage".
        koin.get<Storage<AvtoelonApiUser>>(named("user_storage")).write("7", user)
        // The user fetch is answered with the same user serialized, so a reload gives the data
        // that is already cached.
        answers["/v1/user/getOneByIdWithAuth.json"] = user.asString(koin.get())
    }

    /**
     * Polls up to 250 times: it idles the main looper so posted work runs, evaluates value,
     * returns the first non-null result, and otherwise sleeps 20 ms so background threads can
     * progress. After about 5 s it throws IllegalStateException "no value".
     */
    fun <T> await(value: () -> T?): T {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("no value")
    }

    /**
     * Undoes the setup in reverse order and stops the server immediately (delay 0).
     */
    override fun close() {
        forgetAnalyticsInjections()
        stopKoin()
        User.setCurrentUser(null)
        LocaleHelper.destroy()
        server.stop(0)
    }
}
