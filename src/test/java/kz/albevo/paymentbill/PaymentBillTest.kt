/*
 * Checks that the payment-bill screen loads the statement URL into its web view with the caller's
 * headers plus the repository's header, sets the toolbar title and records one open event. It then
 * drives the page through its JavaScript bridge and its web view client. An "open" event with a
 * receiptUrl pushes a receipt fragment, one without it pushes nothing, and a tel: link starts the
 * dialer. Properties and init blocks run in textual order, so the Koin graph is started before the
 * activity property is created and set up.
 */
package kz.albevo.paymentbill

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.Locale
import kz.albevo.paymentbill.di.paymentBillModule
import kz.albevo.paymentbill.presentation.PaymentBillActivity
import kz.albevo.paymentbill.presentation.PaymentBillFragment
import kz.albevo.sdk.util.data.application.SingleLocaleRepository
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import kz.albevo.webview_utils.BaseJavaScriptEventHandler
import kz.albevo.webview_utils.domain.WebViewHeadersRepository
import kz.albevo.webview_utils.presentation.WebViewWrapper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.data.locale.LocaleResourceManager
import uz.avtoelon.eventNames

/** Payment history opens the statement page with the user's headers; a tapped payment opens its receipt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentBillTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Filled through eventNames(events); the first test expects exactly one entry, the open event,
     * after the screen starts.
     */
    private val events = mutableListOf<String>()

    init {
        startKoin {
            modules(paymentBillModule(), module {
                single<ResourceManager> { LocaleResourceManager(context, SingleLocaleRepository(Locale("ru"))) }
                single { ObjectMapper() }
                single { eventNames(events) }
                // A factory, so each lookup gets a new repository; its single header is the one
                // the first test expects on top of the caller's three.
                factory<WebViewHeadersRepository> {
                    object : WebViewHeadersRepository {
                        override fun getWebViewHeaders() = Response.Success(mapOf("X-APP-VERSION" to "1"))
                    }
                }
            })
        }
    }

    /**
     * startKoin throws while a global Koin context is still running, so each test must stop it
     * before the next test instance starts one in its constructor.
     */
    @After
    fun stop() = stopKoin()

    // What the settings screen passes for the signed-in user (SettingsPresenter.onPaymentHistoryClicked).
    private val url = "http://127.0.0.1:9/wv/statement/?auth=a+b%2Bc&app-language=ru&platform=android"
    /**
     * The token "a b+c" is the form-decoded auth parameter "a+b%2Bc": '+' reads as a space and %2B
     * as '+'.
     */
    private val headers = hashMapOf("x-auth-token" to "a b+c", "app-language" to "ru", "platform" to "android")

    /**
     * Built from the intent PaymentBillRouter creates, so the activity gets url and headers as a
     * caller would pass them.
     */
    private val activity = Robolectric.buildActivity(
        PaymentBillActivity::class.java, PaymentBillRouter().createIntent(context, url, headers)
    ).setup().get()

    /**
     * Drains the main looper first so pending fragment transactions and loads finish. It takes the
     * last PaymentBillFragment, which is the receipt page once one was pushed, and returns the
     * WebView that is the first child of its wrapper.
     */
    private fun page(): WebView {
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PaymentBillFragment>().last()
        return fragment.requireView().findViewById<WebViewWrapper>(R.id.fragment_payment_bill_list_web_view_wrapper).getChildAt(0) as WebView
    }

    @Test
    fun theStatementPageLoadsWithTheUsersHeadersAndATappedPaymentOpensItsReceipt() {
        val list = shadowOf(page())
        assertEquals(url, list.lastLoadedUrl)
        // Map plus pair gives the four expected entries: the caller's three headers plus
        // X-APP-VERSION=1.
        assertEquals(headers + ("X-APP-VERSION" to "1"), list.lastAdditionalHttpHeaders)
        assertEquals(context.getString(R.string.payment_history), activity.findViewById<Toolbar>(R.id.fragment_payment_toolbar).title)
        assertEquals(listOf("hm_payment_bill_opened"), events)

        (list.getJavascriptInterface("androidCallbackHandler") as BaseJavaScriptEventHandler<*>)
            .handleJavaScriptEvent("""{"name":"open","payload":{"title":"Receipt 15","receiptUrl":"http://127.0.0.1:9/wv/receipt/15"}}""")

        // page() runs again and now finds the pushed receipt fragment; one back stack entry shows
        // the receipt was added, not swapped in place.
        assertEquals("http://127.0.0.1:9/wv/receipt/15", shadowOf(page()).lastLoadedUrl)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun aPhoneLinkOpensTheDialerAndAnEventWithoutReceiptStays() {
        val list = shadowOf(page())
        (list.getJavascriptInterface("androidCallbackHandler") as BaseJavaScriptEventHandler<*>)
            .handleJavaScriptEvent("""{"name":"open","payload":{"title":"Nothing"}}""")
        // Calls the client directly with a fake request, as a tap on a tel: link in the page
        // would.
        list.webViewClient.shouldOverrideUrlLoading(page(), request("tel:+998711234567"))
        shadowOf(Looper.getMainLooper()).idle()

        // No back stack entry shows that the event without receiptUrl opened nothing.
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
        // Robolectric records started intents instead of launching them; this reads the one the
        // dialer link produced.
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+998711234567", dial.dataString)
    }

    /**
     * A main-frame GET with a user gesture; only the URL differs between uses.
     */
    private fun request(url: String) = object : android.webkit.WebResourceRequest {
        override fun getUrl() = android.net.Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
