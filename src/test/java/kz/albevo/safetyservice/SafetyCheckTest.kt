/*
 * Starts a global Koin graph with the safety service modules, a stub Fetcher whose only non-empty
 * value is the integrity configuration, and empty web view headers. Each test calls
 * SafetyCallback.detectUser on a FragmentActivity, and every listener callback is recorded in
 * order. For the page-based check the test finds the dialog's WebView and feeds JSON events to its
 * JavaScript interface as the page's script would. Asserts cover the loaded URL, the callback
 * sequence and whether the dialog is still shown.
 */
package kz.albevo.safetyservice

import android.app.Application
import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.authentication.domain.model.SafetyTokenData
import kz.albevo.authentication.domain.model.SafetyType
import kz.albevo.authentication.presentation.callback.SafetyCallback
import kz.albevo.authentication.presentation.callback.SafetyResultListener
import kz.albevo.fetcher.Fetcher
import kz.albevo.safetyservice.domain.model.SafetySource
import kz.albevo.safetyservice.webview.impl.R
import kz.albevo.sdk.util.model.Response
import kz.albevo.webview_utils.BaseJavaScriptEventHandler
import kz.albevo.webview_utils.domain.WebViewHeadersRepository
import kz.albevo.webview_utils.presentation.WebViewWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.di.avtoelonSafetyCallBackModule
import uz.avtoelon.di.avtoelonSafetyServiceModule

/**
 * Before a sensitive call the app picks the check (hidden Play Integrity check or the
 * reCAPTCHA page) from the remote configuration, and turns the page's answer into a token or a failure.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SafetyCheckTest {

    /**
     * Read on each getString call, so a test may replace it before calling detect.
     */
    private var configuration = """{"is_integrity_api_in_post_enabled":true}"""
    private val fetcher = object : Fetcher {
        override fun fetch(activity: Activity) = Unit
        override fun fetchAndActivateAnd(doAfterActivation: Function0<Unit>) = Unit
        // Every other key reads as empty, false or zero.
        override fun getString(key: String) = if (key == "integrity_api_configuration") configuration else ""
        override fun getBoolean(key: String) = false
        override fun getLong(key: String) = 0L
        override fun getKeysByPrefix(keyPrefix: String) = emptySet<String>()
        override fun getAll() = emptyMap<String, String>()
        override fun <T> getObject(key: String, classType: Class<T>): T? = null
    }

    private val koin = startKoin {
        // Base of the page URL; the test expects "/wv/recaptcha/" after it, plus a source query
        // for some sources.
        properties(mapOf("web_view_endpoint_property" to "http://127.0.0.1:9"))
        modules(avtoelonSafetyServiceModule, avtoelonSafetyCallBackModule, module {
            single<Fetcher> { fetcher }
            single { ObjectMapper() }
            factory<WebViewHeadersRepository> {
                object : WebViewHeadersRepository {
                    override fun getWebViewHeaders() = Response.Success(emptyMap<String, String>())
                }
            }
        })
    }.koin

    /**
     * A FragmentActivity, so the dialog can be found through supportFragmentManager.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val results = mutableListOf<Any>()
    /**
     * Turns each callback into a string, or the token itself, in arrival order; the tests compare
     * this list.
     */
    private val listener = object : SafetyResultListener {
        override fun onVerificationStart(safetyType: SafetyType) { results += "start $safetyType" }
        override fun onVerificationSuccess(token: SafetyTokenData) { results += token }
        override fun onConnectionFailed() { results += "no connection" }
        override fun onVerificationCanceled() { results += "canceled" }
        override fun onHiddenCheckVerificationFailed() { results += "hidden check failed" }
        override fun onRecaptchaVerificationFailed() { results += "recaptcha failed" }
    }

    @After
    fun stop() = stopKoin()

    private fun detect(type: SafetyType, source: SafetySource) {
        // Idling lets the dialog show and its page load before the test inspects it.
        koin.get<SafetyCallback>().detectUser(activity, type, source, listener)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun recaptchaPage(): WebView? {
        // Null when no dialog is shown or more than one is, which is how the tests check that the
        // page closed.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().singleOrNull() ?: return null
        return dialog.view?.findViewById<WebViewWrapper>(R.id.layout_web_view_recaptcha_content)?.getChildAt(0) as WebView
    }

    /** What the page's script sends to the app through its JavaScript bridge. */
    private fun pageSends(json: String) {
        (shadowOf(recaptchaPage()!!).getJavascriptInterface("androidCallbackHandler") as BaseJavaScriptEventHandler<*>)
            .handleJavaScriptEvent(json)
        // Idling lets callbacks and the dialog's dismissal run before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRecaptchaForPhonesShowsThePageAndPassesItsToken() {
        detect(SafetyType.Recaptcha, SafetySource.AdvertPhones)

        // AdvertPhones appears in the page URL as source=advertPhones.
        assertEquals("http://127.0.0.1:9/wv/recaptcha/?source=advertPhones", shadowOf(recaptchaPage()!!).lastLoadedUrl)
        pageSends("""{"name":"CaptchaTokenEvent","payload":{"token":"t-42"}}""")

        // Exactly one start callback and the token, nothing else.
        assertEquals(listOf("start Recaptcha", SafetyTokenData.Recaptcha("t-42")), results)
        // After the token the dialog is gone.
        assertEquals(null, recaptchaPage())
    }

    @Test
    fun aHiddenCheckThatIsOffPassesWithAnEmptyTokenAndNoPage() {
        // With the hidden check switched off for Auth, the stub configuration holds only that
        // flag.
        configuration = """{"is_integrity_api_in_auth_enabled":false}"""

        detect(SafetyType.HiddenCheck, SafetySource.Auth)

        // Only Empty arrives: no start callback and no page.
        assertEquals(listOf<Any>(SafetyTokenData.Empty), results)
        assertEquals(null, recaptchaPage())
    }

    @Test
    fun anEmptyTokenOrAnErrorFromThePageFailsTheRecaptcha() {
        detect(SafetyType.Recaptcha, SafetySource.Post)
        // Only the ending is checked, so for the Post source the URL has no query after
        // "/wv/recaptcha/".
        assertTrue(shadowOf(recaptchaPage()!!).lastLoadedUrl.endsWith("/wv/recaptcha/"))
        // An empty token counts as a failure, not a success.
        pageSends("""{"name":"CaptchaTokenEvent","payload":{"token":""}}""")
        // A second page opens. The unknown event adds no callback, and the error event fails it,
        // as the final list shows.
        detect(SafetyType.Recaptcha, SafetySource.Post)
        pageSends("""{"name":"Unknown"}""")
        pageSends("""{"name":"CaptchaErrorEvent"}""")

        assertEquals(listOf("start Recaptcha", "recaptcha failed", "start Recaptcha", "recaptcha failed"), results)
    }
}
