package uz.avtoelon.web

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import kz.albevo.sdk.util.domain.HeadersRepository
import kz.albevo.sdk.util.domain.model.HeaderData
import kz.albevo.sdk.util.model.Response
import kz.albevo.webview_utils.domain.WebViewHeadersRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.seen
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.launcher.tap

/**
 * On a phone-sized screen: an in-app web page (the terms, from settings) loads its URL with the app's headers, shows
 * its loading bar under the toolbar while it loads, and sends other sites to the browser.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class WebPageTest {

    @After
    fun stop() {
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    @Test
    fun termsPageLoadsWithAppHeadersAndForeignLinksOpenInTheBrowser() {
        // The loading bar's animation asks for a frame at every frame: frames run only as far as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        val app = startApp()
        // The terms page as the settings screen opens it.
        val url = BuildConfigController.webviewEndpoint + "/wv/articles/agreement/"
        val intent = KoinJavaComponent.get<WebRouter>(WebRouter::class.java).createIntent(app, url, "content")
        val activity = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = activity.findViewById<WebView>(R.id.layout_web_view_content)
        val page = shadowOf(webView)

        // The page shows no Close or Retry: they are the failed load's.
        val buttons = listOf(R.id.layout_web_view_close_button, R.id.layout_web_view_retry_button).map { activity.findViewById<View>(it) }
        assertEquals(listOf(false, false), buttons.map { it.isShown })
        assertEquals(activity.getString(R.string.fragment_web_view_service_regulation_title), activity.title)
        assertEquals("$url?is_mobileapp=1", page.lastLoadedUrl)
        assertEquals(mapOf("app-platform" to "android", "app-language" to "ru"), page.lastAdditionalHttpHeaders)

        val client = page.webViewClient
        assertEquals(false, client.shouldOverrideUrlLoading(webView, avtoelonUrls[4] + "/wv/help"))
        assertEquals(true, client.shouldOverrideUrlLoading(webView, "https://other.example/page"))
        assertEquals(Intent.ACTION_VIEW to "https://other.example/page",
            shadowOf(activity).nextStartedActivity.let { it.action to it.dataString })

        // While the page loads, the loading bar shows under the toolbar; it goes once the page has loaded.
        val bar = activity.findViewById<View>(R.id.layout_progress_bar_top)
        val toolbar = activity.findViewById<View>(R.id.layout_toolbar)
        client.onPageStarted(webView, url, null)
        idleUntil { bar.seen() }
        assertTrue("bar ${bar.width}x${bar.height}", bar.seen() && IntArray(2).also(bar::getLocationInWindow)[1] >= IntArray(2).also(toolbar::getLocationInWindow)[1] + toolbar.height)
        client.onPageFinished(webView, url)
        idleUntil { !bar.isShown }
        assertEquals(false, bar.isShown)

        // A failed load shows the no-connection view; retry blanks the page and loads it again, close leaves.
        client.onReceivedError(webView, -2, "offline", url)
        client.onPageFinished(webView, url)
        idleUntil { buttons[1].seen() }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_web_view_empty_content).visibility)
        buttons[1].tap()
        assertEquals("$url?is_mobileapp=1", page.lastLoadedUrl)
        buttons[0].tap()
        assertTrue(activity.isFinishing)

        // Headers saved in the developer options reach the app's web views.
        KoinJavaComponent.get<HeadersRepository>(HeadersRepository::class.java).saveHeaders(listOf(HeaderData("x-test", "1")))
        val webViewHeaders = KoinJavaComponent.get<WebViewHeadersRepository>(WebViewHeadersRepository::class.java)
        assertEquals(Response.Success(mapOf("x-test" to "1")), webViewHeaders.getWebViewHeaders())
    }

    @Test
    fun termsPageKeepsItsTitleWhenTurned() {
        val app = startApp()
        val url = BuildConfigController.webviewEndpoint + "/wv/articles/agreement/"
        val intent = KoinJavaComponent.get<WebRouter>(WebRouter::class.java).createIntent(app, url, "content")
        val page = Robolectric.buildActivity(WebActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        // The screen keeps no configuration change: turning the phone makes it anew from its saved state.
        page.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val title = app.getString(R.string.fragment_web_view_service_regulation_title)
        assertEquals(title, page.get().findViewById<Toolbar>(R.id.layout_toolbar).title.toString())
    }
}
