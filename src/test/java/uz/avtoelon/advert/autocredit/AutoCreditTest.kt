/*
 * Drives the credit web screen through its view model and page callback, and checks the actions,
 * states and analytics events they emit. Koin starts in a field initializer, so each test instance
 * starts its own and @After must stop it. open() follows the activity's order. The router's intent
 * yields the URL, the view model is built from it, and both LiveData streams are observed into
 * lists. onStart(true) then emits the load action, and only after that is the JavaScript callback
 * created from the view model.
 */
package uz.avtoelon.advert.autocredit

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import kz.albevo.network.model.InstallationId
import kz.albevo.sdk.util.LocaleHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.AppSettings
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewClient
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewJsCallback
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewModel
import uz.avtoelon.advert.autocredit.presentation.AutoCreditWebViewRouter
import uz.avtoelon.advert.autocredit.presentation.model.AutoCreditWebViewAction
import uz.avtoelon.advert.autocredit.presentation.model.AutoCreditWebViewState
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.di.advertContentModule
import uz.avtoelon.di.advertDetailsModule
import uz.avtoelon.di.webViewModule
import uz.avtoelon.web.di.webLogsModule
import uz.avtoelon.web.startWebScreenKoin

/**
 * The credit block opens the advert's credit page with the user's headers; the page's
 * script is answered, opens links, reports errors and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AutoCreditTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val events = mutableListOf<String>()
    /**
     * events receives the analytics events the screen sends, which the assertions compare as
     * strings.
     */
    private val koin = startWebScreenKoin(context, events, advertDetailsModule, advertContentModule, webViewModule, webLogsModule)

    private val actions = mutableListOf<AutoCreditWebViewAction>()
    private val states = mutableListOf<AutoCreditWebViewState>()

    @After
    fun stop() {
        stopKoin()
        LocaleHelper.destroy()
    }

    /** The screen as the activity makes it: the router's intent, its view model and the page callback. */
    private fun open(): Pair<AutoCreditWebViewModel, AutoCreditWebViewJsCallback> {
        // Advert 42 becomes the URL's path segment and the source map becomes its query.
        val intent = koin.get<AutoCreditWebViewRouter>().createIntent(context, 42, "Credit", mapOf("source" to "details"))
        // The view model takes the URL that the intent carries under auto_credit_url.
        val viewModel = koin.get<AutoCreditWebViewModel> { parametersOf(intent.getStringExtra("auto_credit_url")) }
        // observeForever needs no lifecycle owner, so every emitted value is appended in order.
        viewModel.autoCreditActionLiveData.observeForever { actions += it }
        viewModel.autoCreditWebViewStateLiveData.observeForever { states += it }
        // This emits exactly one action, the LoadUrl. The first test reads it with single(), and
        // both tests drop it before comparing the rest.
        viewModel.onStart(true)
        // The callback gets the same view model for both of its parameters.
        return viewModel to koin.get { parametersOf(viewModel, viewModel) }
    }

    private fun AutoCreditWebViewJsCallback.page(json: String) {
        handleJavaScriptEvent(json)
        // Lets results posted to the main looper arrive before the next event is sent.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun creditPageIsLoadedForTheSignedInUserAndItsScriptIsAnswered() {
        // Its token "tok" is expected in the x-auth-token header.
        koin.get<CredentialStorage>().write(Credential(7, "tok"))
        val (viewModel, page) = open()

        assertEquals(
            AutoCreditWebViewAction.LoadUrl(
                "${BuildConfigController.webviewEndpoint}/wv/credit/42/?source=details&price-currency=${AppSettings.currency}",
                mapOf(
                    "app-language" to LocaleHelper.getInstance().locale.language, "app-platform" to "android",
                    "app-version" to "24.11.27", "x-auth-token" to "tok", "x-phone-id" to InstallationId.getInstance().phoneId
                )
            ),
            actions.single()
        )

        // The app's own package is installed and the other is not; each answer goes to the
        // callback name taken from the payload.
        page.page("""{"name":"CheckAppInstalledEvent","payload":{"appPackageName":"${context.packageName}","callback":"cb"}}""")
        page.page("""{"name":"CheckAppInstalledEvent","payload":{"appPackageName":"no.such.app","callback":"cb2"}}""")
        page.page("""{"name":"OpenDeeplinkEvent","payload":{"route":"avtoelonuzapp://main"}}""")
        // Closing the page finishes the screen.
        page.page("""{"name":"CloseEvent"}""")
        assertEquals(
            listOf(
                AutoCreditWebViewAction.EvaluateJavascript("javascript:window.callbackHandler['cb']('SUCCESS', '{\"isAppInstalled\":true}')"),
                AutoCreditWebViewAction.EvaluateJavascript("javascript:window.callbackHandler['cb2']('SUCCESS', '{\"isAppInstalled\":false}')"),
                AutoCreditWebViewAction.OpenDeeplink("avtoelonuzapp://main"),
                AutoCreditWebViewAction.Finish,
            ),
            actions.drop(1)
        )

        // The loading time given here appears as count in the view event.
        viewModel.onPageLoadingFinish(120)
        assertEquals(listOf("view_calculate_credit {source=details, count=120}"), events)
    }

    @Test
    fun pageErrorsShowTheErrorStateRetryReloadsAndBackCloses() {
        val (viewModel, page) = open()

        // An error from the page's script alone sets the error state.
        page.page("""{"name":"ErrorEvent"}""")
        viewModel.onRefresh()
        // A finished page load moves the state from Loading to Finished.
        AutoCreditWebViewClient(viewModel).onPageFinished(null, null)
        viewModel.onPageLoadingError()
        viewModel.onBackPressed()

        // Error comes from the script event, Loading from the refresh, Finished from the client
        // and Error from the load failure.
        assertEquals(
            listOf(AutoCreditWebViewState.Error, AutoCreditWebViewState.Loading, AutoCreditWebViewState.Finished, AutoCreditWebViewState.Error),
            states
        )
        assertEquals(listOf(AutoCreditWebViewAction.Reload, AutoCreditWebViewAction.Finish), actions.drop(1))
        // Any view_calculate_credit event is left out, so only these three remain, in this order.
        assertEquals(
            listOf(
                "click_reload_credit {source=details}", "view_error_calculate_credit {source=details}",
                "return_to_view_ad {source=details, kind=system}"
            ),
            events.filter { !it.startsWith("view_calculate_credit") }
        )
    }
}
