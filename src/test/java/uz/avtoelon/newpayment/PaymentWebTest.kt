/*
 * Wires the app's payment Koin modules to one local HTTP server that acts as both the pay host and
 * the API host. It then drives the payment web view model through the same page client and
 * JavaScript bridge the activity builds. The server logs each request into a blocking queue,
 * URL-decoded, as method, URI, body and the X-AUTH-TOKEN in brackets when one is sent. Tests can
 * therefore wait for calls that arrive after the triggering method returns. Analytics calls are
 * kept in a list. Tests feed result URLs, JS events and load errors to the client or the bridge.
 * They then read the LiveData states, navigation, recorded analytics and logged requests.
 */
package uz.avtoelon.newpayment

import android.app.Application
import android.content.Context
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.test.core.app.ApplicationProvider
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.data.storage.PreferenceCredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.AlbeVoSDK
import kz.albevo.sdk.AlbeVoSDKConfig
import kz.albevo.sdk.auth.BasicNetworkCredentials
import kz.albevo.sdk.util.LocaleHelper
import kz.albevo.sdk.util.domain.global.application.Storage
import kz.albevo.webviewlogger.di.WebLogsModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import uz.avtoelon.di.UpdateRenewMessageRepositoryDefinition
import uz.avtoelon.di.paymentInAppModule
import uz.avtoelon.di.paymentMethodsModule
import uz.avtoelon.di.paymentWebModule
import uz.avtoelon.launcher.DATABASE_CREDENTIALS
import uz.avtoelon.message.prolong.domain.UpdateRenewMessageRepository
import uz.avtoelon.navigation.data.AvtoelonNavigationEventRepository
import uz.avtoelon.navigation.domain.NavigationEvent
import uz.avtoelon.navigation.domain.NavigationEventObserver
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.ShowUserAdvertsInactiveEvent
import uz.avtoelon.newpayment.analytics.PaymentWebViewJavaScriptCallback
import uz.avtoelon.newpayment.presentation.PaymentResultPageViewModel
import uz.avtoelon.newpayment.presentation.PaymentWebViewClient
import uz.avtoelon.newpayment.presentation.PaymentWebViewModel
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.newpayment.presentation.model.PaymentResultPage
import uz.avtoelon.newpayment.presentation.model.PaymentWebNavigation
import uz.avtoelon.newpayment.presentation.model.PaymentWebState
import uz.avtoelon.newpayment.presentation.model.PaymentWebToolbarState
import uz.avtoelon.newpayment.presentation.model.PaymentWebViewAction
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/** On the provider's page, its result URL, JS events and load errors decide what the user gets. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentWebTest {

    /**
     * Blocking queue, because tests poll it with a timeout instead of expecting the request to be
     * logged already.
     */
    private val requests = LinkedBlockingQueue<String>()
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val token = exchange.requestHeaders.getFirst("X-AUTH-TOKEN")?.let { " [$it]" }.orEmpty()
            // The whole line, body and token included, is URL-decoded, so form fields compare as
            // plain text.
            requests += URLDecoder.decode(
                "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestBody.readBytes().decodeToString()}$token", "UTF-8"
            )
            // Fixed length 2 matches the two bytes of "{}".
            exchange.sendResponseHeaders(200, 2)
            exchange.responseBody.use { it.write("{}".toByteArray()) }
        }
        start()
    }
    /**
     * Base URL of the server. It serves as every SDK host, as the Retrofit base and as the origin
     * of the form URL.
     */
    private val base = "http://127.0.0.1:${server.address.port}"
    private val formUrl = "$base/pay/form"
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Event names paired with their parameter map. The overloads that take no map record null, and
     * the params-only overload records nothing.
     */
    private val events = mutableListOf<Pair<String, Map<String, Any?>?>>()
    private val analytics = object : AnalyticsFacade {
        override fun sendEvent(params: Map<String, Any?>?) = Unit
        override fun sendEvent(eventName: String, parameters: List<AnalyticsModel>?) { events += eventName to null }
        override fun sendEvent(eventName: String, vararg parameters: AnalyticsModel?) { events += eventName to null }
        override fun sendEvent(eventName: String, parametersMap: Map<String, Any?>?) { events += eventName to parametersMap }
        override fun registerAdapters(adapters: List<AnalyticsAdapter>) = Unit
    }

    /**
     * The SDK and InstallationId are set up before Koin starts, so definitions that read them find
     * them ready.
     */
    private val koin = run {
        // As the launch does: the SDK (and its locale) is up; no user is signed in on the pay page.
        AlbeVoSDK.init(
            AlbeVoSDKConfig.Builder().context(context).databaseCredentials(DATABASE_CREDENTIALS)
                .networkCredentials(BasicNetworkCredentials(base, base, base, "avtoelon", "app", "key")).createConfig()
        )
        // Storage whose read returns "phone-1" for any key, so the xPhoneId reported with load
        // errors is that value.
        InstallationId.init(object : Storage<String> {
            override fun read(key: String) = "phone-1"
            override fun write(key: String, value: String?) = Unit
        })
        // One Retrofit instance on the local server, bound below under both the pay qualifier and
        // the API qualifier.
        val retrofit = Retrofit.Builder().baseUrl("$base/").addConverterFactory(JacksonConverterFactory.create()).build()
        startKoin {
            // The app's payment modules, on a pay host and an API host on this machine.
            modules(paymentInAppModule, paymentWebModule, paymentMethodsModule, WebLogsModule().create({ "" }, arrayOf(), arrayOf()), module {
                single<AnalyticsFacade> { analytics }
                single { ObjectMapper() }
                single { InstallationId.getInstance() }
                single(named("retrofit_api_pay_rest_builder")) { retrofit }
                single(named("api_retrofit")) { retrofit }
                // Credential storage over private preferences. User 7 with token "tok" is written
                // when it is first resolved, and "tok" later shows up as "[tok]" on the
                // renew-message request.
                single<CredentialStorage> {
                    PreferenceCredentialStorage(context.getSharedPreferences("pay_web", Context.MODE_PRIVATE))
                        .apply { write(Credential(7, "tok")) }
                }
                // A single navigation repository, so the result page's events and the observer
                // subscribed in the test share one instance.
                single<NavigationEventRepository> { AvtoelonNavigationEventRepository() }
                factory<UpdateRenewMessageRepository>(definition = UpdateRenewMessageRepositoryDefinition)
            })
        }.koin
    }

    /**
     * Payment details with 42, "live" and message 9. These values reappear as advert_id in
     * analytics and in the renew-message request.
     */
    private val details = PaymentDetailsViewData(5000, 42L, "live", "up", "balance", "cabinet", messageId = 9L)
    /**
     * View model for provider "payme"; the test expects formUrl to be the page it loads.
     */
    private val viewModel: PaymentWebViewModel =
        koin.get { parametersOf(ChosenPaymentMethodDetails(details, "payme", "primary"), true, formUrl) }

    // As PaymentWebActivity builds its page client and JS bridge around the view model.
    private val client = PaymentWebViewClient(viewModel, koin.get(), koin.get { parametersOf(viewModel) }, formUrl, koin.get())
    /**
     * Bridge resolved by its qualifier with the same view model, so its events change the LiveData
     * the tests read.
     */
    private val javaScript: PaymentWebViewJavaScriptCallback =
        koin.get(named("payment_web_view_javaScript_callback")) { parametersOf(viewModel) }

    /**
     * Koin is stopped and LocaleHelper destroyed so that the next test can init the SDK and call
     * startKoin again.
     */
    @After
    fun stop() {
        stopKoin()
        LocaleHelper.destroy()
        server.stop(0)
    }

    /**
     * Main-frame GET request in which only the URL varies. The URL is what lets the test set the
     * form's own HTTP error apart from a widget's.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun theFormLoadsAndTheResultPageEndsInSuccess() {
        // onStart is expected to post a LoadUrl for formUrl with the app language header, and to
        // show the toolbar.
        viewModel.onStart()

        val load = viewModel.paymentWebViewActionLiveDate.value as PaymentWebViewAction.LoadUrl
        assertEquals(formUrl, load.url)
        assertEquals("ru", load.headers["X-APP-LANGUAGE"])
        assertEquals(PaymentWebToolbarState.Show, viewModel.toolbarLiveData.value)

        // An ordinary step of the form returns false, leaving it to the web view, and sets no
        // payment state.
        assertFalse(client.shouldOverrideUrlLoading(null, "$base/pay/step2?card=1"))
        assertNull(viewModel.paymentWebStateLiveData.value)
        // A URL with result_state=intercept is taken over (true). Without error=true it ends in
        // PaymentSuccess and sends one view_payment_success event.
        assertTrue(client.shouldOverrideUrlLoading(null, "$base/pay/done?result_state=intercept"))
        assertEquals(PaymentWebState.PaymentSuccess, viewModel.paymentWebStateLiveData.value)
        assertEquals(listOf("view_payment_success"), events.map { it.first })
    }

    @Test
    fun anErrorResultFailsAndPhoneOrPaymeLinksLeaveThePage() {
        // The same result URL with error=true ends in PaymentFailed instead.
        assertTrue(client.shouldOverrideUrlLoading(null, "$base/pay/done?result_state=intercept&error=true"))
        assertEquals(PaymentWebState.PaymentFailed, viewModel.paymentWebStateLiveData.value)

        // A tel: link is taken over and opens the dialer with the full link.
        assertTrue(client.shouldOverrideUrlLoading(null, "tel:+998711234567"))
        assertEquals(PaymentWebNavigation.DialScreen("tel:+998711234567"), viewModel.navigationLiveData.value)
        // Unlike the calls above, a real WebView is passed here. The paycom link is expected to go
        // to the native app.
        assertTrue(client.shouldOverrideUrlLoading(android.webkit.WebView(context), "paycom://pay?id=1"))
        assertEquals(PaymentWebNavigation.NativeApp("paycom://pay?id=1"), viewModel.navigationLiveData.value)
    }

    @Test
    fun pageEventsAreReportedAndClosePageClosesIt() {
        // AnalyticEvent is forwarded with its params, while the unknown SomethingElse event
        // changes no navigation.
        javaScript.handleJavaScriptEvent("""{"name":"AnalyticEvent","payload":{"name":"pay_click","params":{"card":"uzcard","x":null,"error_text":"declined"}}}""")
        javaScript.handleJavaScriptEvent("""{"name":"SomethingElse"}""")
        // The main looper is run until idle, so work the bridge posted to it finishes before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(viewModel.navigationLiveData.value)

        javaScript.handleJavaScriptEvent("""{"name":"ClosePageEvent"}""")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PaymentWebNavigation.ClosePage, viewModel.navigationLiveData.value)
        // single() also proves that only one analytics event was sent. advert_id "42" is added
        // from the payment details, and the null param x is kept.
        val (name, params) = events.single()
        assertEquals("pay_click", name)
        assertEquals(listOf("uzcard", "declined", "42", null), listOf("card", "error_text", "advert_id", "x").map { params!![it] })
    }

    @Test
    fun loadErrorsOfTheFormAreShownAndReportedToThePayHost() {
        // On the form URL, the test expects this error to give ErrorNoConnection and a
        // saveProviderLoadingError POST. The POST reports provider, phone id, error type, code and
        // URL.
        client.onReceivedError(null, -2, "net::ERR_INTERNET_DISCONNECTED", formUrl)
        assertEquals(PaymentWebState.ErrorNoConnection, viewModel.paymentWebStateLiveData.value)
        assertEquals(
            "POST /pay/mobile/saveProviderLoadingError.json provider=payme&xPhoneId=phone-1&errorType=webview_error&errorCode=-2&url=$formUrl",
            requests.poll(10, TimeUnit.SECONDS)
        )

        // An HTTP error of another resource of the page is not the payment's.
        client.onReceivedHttpError(null, request("$base/pay/widget"), WebResourceResponse("text/html", "utf-8", 500, "Oops", null, null))
        // The state is still the one from the earlier error, so the widget's 500 was ignored.
        assertEquals(PaymentWebState.ErrorNoConnection, viewModel.paymentWebStateLiveData.value)

        // An HTTP error on the form URL itself gives OtherError and a second report, this one with
        // code 502.
        client.onReceivedHttpError(null, request(formUrl), WebResourceResponse("text/html", "utf-8", 502, "Bad Gateway", null, null))
        assertEquals(PaymentWebState.OtherError, viewModel.paymentWebStateLiveData.value)
        assertTrue(requests.poll(10, TimeUnit.SECONDS)!!.contains("errorCode=502&url=$formUrl"))
        // Each form error sent one analytics event, and the last one carries the response's reason
        // phrase as error_text.
        assertEquals(listOf("error_no_internet_in_method_detail", "view_error_payment_method_detail"), events.map { it.first })
        assertEquals("Bad Gateway", events.last().second!!["error_text"])
    }

    @Test
    fun closingTheSuccessPageOpensMyAdvertsAndUpdatesTheRenewMessage() {
        // Result page view model from the same Koin graph, so it shares the single navigation
        // repository.
        val resultPage = koin.get<PaymentResultPageViewModel>()
        val navigation = mutableListOf<NavigationEvent>()
        // Two close clicks are made before any observer subscribes: the failed page first, then
        // the success page with isCabinetLimitPay.
        resultPage.onCloseButtonClicked(PaymentResultPage.PAGE_FAILED_PAYMENT)
        resultPage.onCloseButtonClicked(PaymentResultPage.PAGE_SUCCESS_PAYMENT, isCabinetLimitPay = true)
        // Subscribed after the clicks; the test expects exactly one ShowUserAdvertsInactiveEvent
        // to reach this observer.
        koin.get<NavigationEventRepository>().subscribeToEvents(object : NavigationEventObserver {
            override fun notify(navigationEvent: NavigationEvent) = navigation.add(navigationEvent)
        })
        // The test expects this call to post the renew-message update for advert 42 in storage
        // live with message 9, under the stored token.
        resultPage.onSuccessPaymentScreenShown(details, "payme", null)

        // The LiveData keeps the last click, which is the success page.
        assertEquals(PaymentResultPage.PAGE_SUCCESS_PAYMENT, resultPage.paymentResultButtonClickedLiveData.value)
        assertTrue(navigation.single() is ShowUserAdvertsInactiveEvent)
        assertEquals("POST /renew/message/update?id=42&storageId=live messageId=9 [tok]", requests.poll(10, TimeUnit.SECONDS))
    }
}
