package uz.avtoelon.push

import android.app.Application
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import androidx.work.WorkManager
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import kz.albevo.authentication.presentation.AuthActivity
import kz.albevo.authentication.presentation.AuthRouter
import kz.albevo.pushsubscriber.domain.repositories.PushTokenRepository
import kz.albevo.sdk.util.Settings
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.cabinet.LocalApiHost
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import kz.albevo.authentication.R as AuthR

/**
 * In the started app, the device playing its part here: the push token that the
 * device delivered reaches the API host after a sign-in, a token refreshed while the app runs
 * reaches it at the next start, and a silent push that asks for a ping makes the app ping. Pushes
 * and tokens come in through the messaging service that the manifest names.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagingTest {

    private val host = LocalApiHost().apply {
        answer = { path ->
            when (path) {
                "/id/getInfoAuth.json" -> """{"login_type":"email"}"""
                "/login.json" -> """{"status":"ok","userId":7,"token":"tok7"}"""
                "/v1/user/getOneByIdWithAuth.json" -> """{"id":7,"localProjectId":1,"email":"me@site.uz","name":"Me",
                    "createdAt":"2024-01-02T10:00:00+05:00","region":"","regionId":"","isActivated":true,"activatedAt":""}"""
                "/ping/getconfig-uz.json" -> """{"ttl":3600,"isOn":true,"urls":["$url/ping/1.png"]}"""
                else -> """{"status":"ok"}"""
            }
        }
    }

    @After
    fun tearDown() {
        stopApp()
        host.close()
        ShadowChoreographer.setPaused(false)
    }

    /** Starts the app on [host], the pinger's too. */
    private fun start(): Application {
        // Firebase keeps its apps and the messaging library its token store in statics: forgotten too.
        FirebaseApp.clearInstancesForTest()
        FirebaseMessaging::class.java.getDeclaredField("store").apply { isAccessible = true }.set(null, null)
        ShadowChoreographer.setPaused(true)
        return startApp(host.url).also { Settings.getInstance().editor.putString("ping_endpoint", "${host.url}/ping") }
    }

    /** The app's messaging service, the one that the manifest names for the messaging events. */
    @Suppress("UNCHECKED_CAST")
    private fun messagingService(context: Application): FirebaseMessagingService {
        val events = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.packageName)
        val name = context.packageManager.queryIntentServices(events, 0).single().serviceInfo.name
        return Robolectric.setupService(Class.forName(name) as Class<FirebaseMessagingService>)
    }

    /**
     * The device's part: the messaging library got [token] for the app's sender and kept it where
     * it keeps tokens, and the service was told of it.
     */
    private fun deliver(context: Application, token: String) {
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        context.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString(
            "|T|${context.getString(R.string.gcm_defaultSenderId)}|*",
            JSONObject(mapOf("token" to token, "appVersion" to "$version", "timestamp" to System.currentTimeMillis())).toString()
        ).commit()
        messagingService(context).handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))
    }

    /** Ends the app and starts it again on [host], as in a new process: the manifest's providers are made anew. */
    private fun restart(): Application {
        stopApp()
        return start().also { context ->
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PROVIDERS).providers
                .forEach { Robolectric.buildContentProvider(Class.forName(it.name).asSubclass(ContentProvider::class.java)).create(it) }
        }
    }

    /** The tokens that the app sent to the API host, in order. */
    private fun sentTokens() = host.requests.filter { "createPush" in it }.map { it.substringAfter("token=").substringBefore("&") }

    @Test
    fun deliveredTokenReachesTheServerAfterSignIn() {
        val context = start()
        deliver(context, "fcm-1")

        val auth = Robolectric.buildActivity(AuthActivity::class.java, AuthRouter().createIntent(context, "cabinet", true)).setup().get()
        auth.findViewById<EditText>(AuthR.id.layout_auth_login_input_field).setText("me@site.uz")
        auth.findViewById<View>(AuthR.id.layout_auth_login_next_button).performClick()
        idleUntil { auth.findViewById<View>(AuthR.id.layout_auth_email_password_input_field)?.isShown == true }
        auth.findViewById<EditText>(AuthR.id.layout_auth_email_password_input_field).setText("secret7")
        auth.findViewById<View>(AuthR.id.layout_auth_email_login_button).performClick()
        idleUntil { host.requests.any { "createPush" in it } }

        assertEquals(
            "POST /v1/subscriptions/createPush.json?appId=avtoelon-android&appKey=avtoelon-app-key token=fcm-1&store=playmarket&app_version=201&app_version_name=24.11.27&os_version=35",
            host.requests.single { "createPush" in it }
        )
    }

    @Test
    fun refreshedTokenReachesTheServerAtTheNextStart() {
        deliver(start(), "fcm-1")
        // The next start sends the token; once its work is done, the device refreshes the token.
        val context = restart()
        val work = { WorkManager.getInstance(context).getWorkInfosForUniqueWork("2").get() }
        idleUntil { work().isNotEmpty() && work().all { it.state.isFinished } }
        deliver(context, "fcm-2")
        idleUntil { GlobalContext.get().get<PushTokenRepository>().getSavedToken() == "fcm-2" }

        restart()
        idleUntil { "fcm-2" in sentTokens() }
        assertEquals(listOf("fcm-1", "fcm-2"), sentTokens())
    }

    @Test
    fun silentStartPingPushMakesTheAppPing() {
        val context = start()
        val service = messagingService(context)

        service.handleIntent(Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("yamp", """{"payload":"{\"type\":\"start_ping\"}"}"""))
        idleUntil { host.requests.any { it.startsWith("POST /ping/v1/ping") } }

        assertEquals(listOf("GET /ping/getconfig-uz.json?", "GET /ping/1.png?"), host.requests.filter { it.startsWith("GET /ping/") })
    }
}
