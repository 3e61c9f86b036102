/*
 * Tests the settings loaders against a local server whose response body a test can swap and which
 * logs each request as method, path and body. Before any loader runs, the SDK and the API client
 * are aimed at that server and a current user is set; the user is cleared after each test.
 * GroupSettingsLoader is expected to call getAllWithUser.json and keep only the named group's
 * settings, or every setting when no group is given. SaveSettingsLoader is expected to POST the
 * key and value as a form and to report an error status as ServerResponseException.
 */
package uz.avtoelon.setting.group

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kz.albevo.network.NetworkManagerBuilder
import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.AlbeVoSDK
import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.api.models.SettingGroup
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.auth.BasicNetworkCredentials
import kz.albevo.sdk.util.LocaleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.launcher.DATABASE_CREDENTIALS

/** A settings group shows only its own settings (GET /v1/settings/getAllWithUser.json) and saves one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GroupSettingsTest {

    /**
     * push.messages lists the possible values 0 and 1 and has the disable value "0", which the
     * first test expects to be removed. mail.news is in another group.
     */
    private var body = """[
        {"key":"push.messages","type":"select","group":{"name":"push"},"disableValue":"0","possibleValues":{"0":{},"1":{}}},
        {"key":"mail.news","type":"select","group":{"name":"email"}}]"""
    private val requests = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            requests += "${exchange.requestMethod} ${exchange.requestURI.path} ${exchange.requestBody.readBytes().decodeToString()}".trim()
            // body is read on each request, so a test can change it between loader calls.
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val context = ApplicationProvider.getApplicationContext<Application>()

    init {
        val url = "http://127.0.0.1:${server.address.port}"
        // As the launch does: the SDK holds the signed-in user's credentials, the API client the host.
        AlbeVoSDK.init(
            AlbeVoSDKConfig.Builder().context(context)
                .networkCredentials(BasicNetworkCredentials(url, url, url, "avtoelon", "app", "key"))
                .databaseCredentials(DATABASE_CREDENTIALS).createConfig()
        )
        AvtoelonApiClient.init(NetworkManagerBuilder(url).build(), null)
        // The loaders run with this user set as the current user, and stop clears it again.
        User.setCurrentUser(User(7, 1, "a@b.c", "me", "1", "r", true, 0, "", null))
    }

    @After
    fun stop() {
        User.setCurrentUser(null)
        LocaleHelper.destroy()
        server.stop(0)
    }

    /**
     * loadInBackground is called directly on the test thread; !! fails the test on a null result.
     * A null group name makes a bundle without a group.
     */
    private fun load(groupName: String?) = GroupSettingsLoader(
        context, GroupSettingsLoader.createBundle(groupName?.let { SettingGroup().apply { name = it } })
    ).loadInBackground()!!

    @Test
    fun onlyTheGroupsSettingsAreShownWithoutTheirDisableValue() {
        val response = load("push")

        assertEquals("GET /v1/settings/getAllWithUser.json", requests.single())
        val setting = response.result.single()
        assertEquals("push.messages", setting.key)
        // Only "1" is left in possibleValues, because "0" is the setting's disable value.
        assertEquals(setOf("1"), setting.possibleValues.keys)
    }

    @Test
    fun withNoGroupEverySettingStaysAndABadBodyIsAnError() {
        // With no group, both settings stay, in the order the server sent them.
        assertEquals(listOf("push.messages", "mail.news"), load(null).result.map { it.key })

        body = """{"not":"a list"}"""
        // An object where a list is expected comes back as a ServerResponseException inside the
        // result, not as a thrown exception.
        assertTrue(load("push").exception is ServerResponseException)
    }

    @Test
    fun aSettingIsSavedAndAnErrorStatusIsReported() {
        body = """{"status":"ok"}"""
        val saved = SaveSettingsLoader(context, SaveSettingsLoader.createBundle("push.messages", "1")).loadInBackground()!!
        body = """{"status":"error","code":3,"message":"bad value"}"""
        val refused = SaveSettingsLoader(context, SaveSettingsLoader.createBundle("push.messages", "9")).loadInBackground()!!

        assertTrue(saved.isSuccess)
        assertTrue(requests.first().startsWith("POST /v1/settings/save.json "))
        // The order of the form fields is not fixed, so they are compared as a set.
        assertEquals(setOf("key=push.messages", "value=1"), requests.first().substringAfter(".json ").split("&").toSet())
        // The refused save carries the server's message "bad value" at the start of its exception
        // message.
        assertTrue(refused.exception is ServerResponseException && refused.exception.message!!.startsWith("bad value"))
    }
}
