/*
 * Records a page visit, four intercepted requests and an HTTP error through LoggableWebViewClient,
 * then reads them back through WebViewLogsViewModel over the repository that webLogsModule
 * registers. Settings, Koin, the client's calls and the view model come in that order, because the
 * view model must find the logs already stored. The search then checks that filtering ignores case
 * and that clicking an entry with headers navigates to its details.
 */
package kz.albevo.webviewlogger

import android.app.Application
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.Dispatchers
import kz.albevo.sdk.util.Settings
import kz.albevo.webviewlogger.domain.WebViewLogsRepository
import kz.albevo.webviewlogger.presentation.client.LoggableWebViewClient
import kz.albevo.webviewlogger.presentation.main.WebViewLogsNavigation
import kz.albevo.webviewlogger.presentation.main.WebViewLogsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.web.di.webLogsModule

/**
 * The app's web view client logs the pages and requests of the app's own sites; the log
 * viewer lists them, filters by text and opens the details of requests that carry headers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WebViewLogsTest {

    /**
     * startKoin fails while a Koin context is still running, so each test stops it here.
     */
    @After
    fun tearDown() = stopKoin()

    private fun request(url: String, headers: Map<String, String>) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = headers
    }

    @Test
    fun ownPagesAreLoggedListedFilteredAndOpened() {
        // The app's host list is read from the settings.
        Settings.initialize(AppSettings(ApplicationProvider.getApplicationContext()))
        startKoin {
            androidContext(ApplicationProvider.getApplicationContext())
            // The endpoint shares its host with every URL that is expected in the log.
            properties(mapOf("web_view_endpoint_property" to "https://m.site.test"))
            modules(webLogsModule)
        }
        val client = LoggableWebViewClient()
        // The start and finish of one page yield a single entry, and that entry has no details.
        client.onPageStarted(null, "https://m.site.test/wv/credit", null)
        client.onPageFinished(null, "https://m.site.test/wv/credit")
        // This request's header is why its entry expects hasDetails true.
        client.shouldInterceptRequest(null, request("https://m.site.test/api/rates", mapOf("X-Token" to "t")))
        client.shouldInterceptRequest(null, request("https://m.site.test/static/app.js", mapOf("A" to "b")))
        // The request to another host is expected to be left out of the list.
        client.shouldInterceptRequest(null, request("https://ads.other.test/pixel", mapOf("A" to "b")))
        client.onReceivedHttpError(null, request("https://m.site.test/api/pay", mapOf("A" to "b")), WebResourceResponse("text/html", "utf-8", 502, "Bad", null, null))

        // Unconfined runs the loading in the calling thread, so the state can be read on the next
        // line without idling a looper.
        val viewModel = WebViewLogsViewModel(GlobalContext.get().get<WebViewLogsRepository>(), ioContext = Dispatchers.Unconfined)
        val shown = viewModel.webViewLogsUiState.value!!
        assertEquals(
            listOf("https://m.site.test/wv/credit Log false", "https://m.site.test/api/rates Log true", "https://m.site.test/api/pay 502 true"),
            shown.logs.map { "${it.title} ${it.status.text} ${it.hasDetails}" }
        )

        // The upper-case query against a lower-case URL still finds exactly one entry.
        shown.onSearchChange("RATES")
        shadowOf(Looper.getMainLooper()).idle()
        val found = viewModel.webViewLogsUiState.value!!.logs
        // Clicks each found entry; with one match, navigation ends on that entry's details.
        found.forEach(shown.onLogsItemClick)
        assertEquals(WebViewLogsNavigation.Details("https://m.site.test/api/rates"), viewModel.navigation.value)
        assertEquals(1, found.size)
    }
}
