/*
 * Runs developer-options flows inside the started app: saving an API host on the hosts screen and
 * simulating the restart, reading the hosts screen's title as a screen reader would, and storing
 * cookies through DefaultCookiesRepository. A local HttpServer answers {} to every path and
 * records the paths, so the first test can show the app's requests reach it after the restart.
 * tearDown stops the server and the app and unpauses the choreographer.
 */
package kz.albevo.devoptions

import android.os.Looper
import android.webkit.CookieManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.startup.InitializationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import kz.albevo.devoptions.cookies.data.DefaultCookiesRepository
import kz.albevo.devoptions.cookies.domain.model.CookieData
import kz.albevo.devoptions.hosts.domain.model.HostData
import kz.albevo.devoptions.hosts.domain.model.HostType
import kz.albevo.devoptions.hosts.presentation.HostsActivity
import kz.albevo.devoptions.hosts.presentation.HostsViewModel
import kz.albevo.processrebirth.ProcessRebirthActivity
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.launcher.composeFrame
import uz.avtoelon.launcher.composeNodes
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.texts
import uz.avtoelon.news.domain.NewsRepository

/** Developer options in the started app; the hosts screen sets where the app's requests go. */
@RunWith(RobolectricTestRunner::class)
class DevOptionsTest {

    private val paths = mutableListOf<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") {
            paths += it.requestURI.path
            // The length 2 matches the two-byte body written next.
            it.sendResponseHeaders(200, 2)
            it.responseBody.use { body -> body.write("{}".toByteArray()) }
        }
        start()
    }

    @After
    fun tearDown() {
        server.stop(0)
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun apiHostPickedOnTheHostsScreenTakesTheAppsRequestsAfterTheRestart() {
        // Paused as in the other screen tests, so animations don't keep the main looper from going
        // idle.
        ShadowChoreographer.setPaused(true)
        val app = startApp()
        val screen = Robolectric.buildActivity(HostsActivity::class.java).setup().get()
        val hosts = screen.getViewModel<HostsViewModel>()

        hosts.onHostChanged(HostData(HostType.API, endpoint = "http://127.0.0.1:${server.address.port}/"))
        hosts.onSaveAndRestartButtonClicked()
        // Idling runs the work queued by the click, so the started activity is recorded before it
        // is checked.
        shadowOf(Looper.getMainLooper()).idle()
        // The restart is only observed as an intent to start ProcessRebirthActivity; nothing is
        // actually relaunched, so the test replays it by hand below.
        assertEquals(ProcessRebirthActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        // The restart: the new process's App Startup provider starts the app, which reads its hosts.
        stopApp()
        // The authority is the package name plus ".androidx-startup", under which App Startup's
        // provider is registered; setting it up runs the app's initializers as a new process
        // would.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        // The return value is ignored; only the request path this call sends to the local server
        // matters, and the assert message prints every recorded path on failure.
        GlobalContext.get().get<NewsRepository>().isNewsFeatureEnabled()
        assertTrue(paths.toString(), "/content/getEnabled" in paths)
    }

    @Test
    fun screenReaderReadsTheHostsScreensTitle() {
        startApp()
        val screen = Robolectric.buildActivity(HostsActivity::class.java).setup().get()
        // A lambda, so each call searches the current Compose tree again; a node matches when any
        // of its Text entries contains the title.
        val title = { screen.window.decorView.composeNodes().firstOrNull { "\uD83D\uDD17 Хосты" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { text -> text.text } } }
        // composeFrame advances Compose on each pass, because the title node may not exist until a
        // frame has run.
        idleUntil { composeFrame(); title() != null }

        // A screen reader announces a node's description in place of its text.
        val read = title()!!.config.getOrNull(SemanticsProperties.ContentDescription) ?: title()!!.texts()
        assertEquals(listOf("\uD83D\uDD17 Хосты"), read)
    }

    @Test
    fun cookieWhoseValueHoldsAnEqualsSignStaysWhenAnotherCookieIsAdded() {
        startApp()
        val cookies = DefaultCookiesRepository(CookieManager.getInstance(), listOf("https://avtoelon.uz"))

        // The value contains '=' characters; after a second cookie is stored, the lookup must
        // still return the token with its full value.
        cookies.addCookie(CookieData("token", "YWJj=="))
        cookies.addCookie(CookieData("lang", "uz"))

        assertEquals(Response.Success(CookieData("token", "YWJj==")), cookies.getCookie("token"))
    }
}
