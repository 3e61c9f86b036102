/*
 * Drives the dynamic web view screen under Robolectric: the router builds screen data and an
 * intent, the activity loads the page, and the test then acts as the page by calling the
 * JavaScript bridge the activity registered. It checks three stages in order: the first load's
 * URL, title and headers; the credential event, which ends up in the Koin CredentialStorage; and
 * the close event, which finishes the activity with RESULT_OK. After each trigger the main looper
 * is idled, because the activity does its work as posted tasks.
 */
package uz.avtoelon.dynamicwebview

import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import android.widget.TextView
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.network.model.InstallationId
import kz.albevo.webview_utils.BaseJavaScriptEventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewActivity
import uz.avtoelon.dynamicwebview.presentation.DynamicWebViewRouter
import uz.avtoelon.launcher.startApp
import uz.avtoelon.launcher.stopApp

/** A server-driven page opens with the app's headers, signs the user in and closes itself. */
@RunWith(RobolectricTestRunner::class)
class DynamicWebViewTest {

    @After
    fun stop() {
        // Turns off the static frame pause that the test switched on.
        ShadowChoreographer.setPaused(false)
        stopApp()
    }

    @Test
    fun pageLoadsWithHeadersTakesTheCredentialItSendsAndClosesOnItsEvent() {
        // The loading spinner animates for ever; paused frames keep the looper's idle bounded.
        ShadowChoreographer.setPaused(true)
        val app = startApp()
        val router = KoinJavaComponent.get<DynamicWebViewRouter>(DynamicWebViewRouter::class.java)
        // The map mixes two title languages with one real query parameter; only tab reaches the
        // URL, and the ru title is the one shown.
        val screen = router.createScreenData("/wv/garage", mapOf("ru" to "Гараж", "uz" to "Garaj", "tab" to "cars"))
        val controller = Robolectric.buildActivity(DynamicWebViewActivity::class.java, router.createIntent(app, screen)).setup()
        // Runs posted work so the first page load and the toolbar setup are done before they are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val activity = controller.get()
        val page = shadowOf(activity.findViewById<WebView>(R.id.activity_dynamic_webview_web_view))

        // The title languages go to the toolbar, not into the query.
        assertEquals("Гараж", activity.findViewById<TextView>(R.id.layout_toolbar_dynamic_webview_title).text.toString())
        // The loaded URL is the configured endpoint plus the path, with tab=cars as its only
        // query.
        assertEquals(BuildConfigController.webviewEndpoint + "/wv/garage?tab=cars", page.lastLoadedUrl)
        val headers = page.lastAdditionalHttpHeaders
        assertEquals(listOf("ru", "android", InstallationId.getInstance().phoneId),
            listOf(headers["app-language"], headers["app-platform"], headers["x-phone-id"]))
        // The value follows the device's notification setting, so both forms are accepted.
        assertTrue(headers["is-notifications-disabled"] in setOf("0", "1"))

        // The bridge is looked up under the name the page script calls and fed the same JSON event
        // strings a page would send.
        val bridge = page.getJavascriptInterface("androidCallbackHandler") as BaseJavaScriptEventHandler<*>
        bridge.handleJavaScriptEvent("""{"name":"setAuthCredential","payload":{"userId":5,"token":"tkn"}}""")
        shadowOf(Looper.getMainLooper()).idle()
        val storage = KoinJavaComponent.get<CredentialStorage>(CredentialStorage::class.java)
        // The event is taken on the main thread and the credential saved on the IO dispatcher.
        val deadline = System.currentTimeMillis() + 5_000
        // Spins for up to five seconds, since idling the main looper does not wait for the IO
        // dispatcher's write.
        while (storage.read() == null && System.currentTimeMillis() < deadline) Thread.yield()
        assertEquals(5L to "tkn", storage.read()!!.let { it.userId to it.token })

        bridge.handleJavaScriptEvent("""{"name":"CloseEvent","payload":{}}""")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
