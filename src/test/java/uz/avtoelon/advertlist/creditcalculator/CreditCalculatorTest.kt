/*
 * Opens the credit calculator the way a link does: deep-link parser, router intent, view model,
 * and the page's JavaScript callback. It then feeds JSON page events into that callback and checks
 * the actions, states, survey requests and analytics strings that come out. startWebScreenKoin
 * assembles Koin with the given modules and the events queue, into which reported analytics arrive
 * as text. open() registers both observers before onCreate, so the initial LoadUrl action is the
 * first entry of actions.
 */
package uz.avtoelon.advertlist.creditcalculator

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.net.URI
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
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
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewJsCallback
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewModel
import uz.avtoelon.advertlist.creditcalculator.presentation.CreditCalculatorWebViewRouter
import uz.avtoelon.advertlist.creditcalculator.presentation.model.CreditCalculatorWebViewAction
import uz.avtoelon.advertlist.creditcalculator.presentation.model.CreditCalculatorWebViewState
import uz.avtoelon.core.config.BuildConfigController
import uz.avtoelon.deeplink.parsers.CreditCalculatorScreenParser
import uz.avtoelon.di.deeplinkModule
import uz.avtoelon.di.searchResultModule
import uz.avtoelon.nps.presentation.model.CreditCalculatorNpsData
import uz.avtoelon.web.di.webLogsModule
import uz.avtoelon.web.startWebScreenKoin

/**
 * The calculator link opens the calculator page with its query and the app's headers; the
 * page's script calls, reports analytics, asks for the survey, fails and closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CreditCalculatorTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Handed to startWebScreenKoin and later polled for an analytics event formatted as its name
     * plus its parameter map.
     */
    private val events = LinkedBlockingQueue<String>()
    private val koin = startWebScreenKoin(context, events, searchResultModule, deeplinkModule, webLogsModule)

    private val actions = mutableListOf<CreditCalculatorWebViewAction>()
    private val states = mutableListOf<CreditCalculatorWebViewState>()

    @After
    fun stop() {
        // Koin is stopped and the locale helper destroyed after each test, because every test
        // instance starts its own Koin.
        stopKoin()
        LocaleHelper.destroy()
    }

    /** The screen as the link opens it: parser, router intent, the view model and the page callback. */
    @Suppress("UNCHECKED_CAST")
    private fun open(link: String): Pair<CreditCalculatorWebViewModel, CreditCalculatorWebViewJsCallback> {
        // single() fails unless the parser resolves the link to exactly one screen.
        val screen = koin.get<CreditCalculatorScreenParser>().dispatchUri(URI(link)).single()
        val intent = koin.get<CreditCalculatorWebViewRouter>().createIntent(context, screen)
        // The query travels in the intent as a serialized HashMap under this key, so the view
        // model receives it as the screen would read it.
        val query = (intent.getSerializableExtra("credit_calculator_query_parameters") as HashMap<String, String>).toMap()
        val viewModel = koin.get<CreditCalculatorWebViewModel> { parametersOf(query) }
        viewModel.getCreditCalculatorWebViewActionLiveData().observeForever { actions += it }
        viewModel.getCreditCalculatorWebViewStateLiveData().observeForever { states += it }
        // onCreate runs after both observers are attached; otherwise the LoadUrl action emitted
        // here would be missed.
        viewModel.onCreate()
        // The callback is resolved with this view model as its parameter, so page events reach the
        // model whose output is observed.
        return viewModel to koin.get { parametersOf(viewModel) }
    }

    private fun CreditCalculatorWebViewJsCallback.page(json: String) {
        // After each page event the main looper is drained, so LiveData updates posted by the
        // event are delivered before the next event or assertion.
        handleJavaScriptEvent(json)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun calculatorLinkLoadsThePageAndThePagesCallsReachTheUser() {
        val (viewModel, page) = open("avtoelonuzapp://credit/calculator?price=1000")
        val nps = mutableListOf<CreditCalculatorNpsData>()
        viewModel.getNpsStartLiveData().observeForever { nps += it }

        // The URL is the webview endpoint plus /wv/credit-calculator/ plus the link's own query.
        // For example, price=1000 gives "?price=1000". The headers carry the locale's language,
        // the platform, the installation's phone id and a fixed app version.
        assertEquals(
            CreditCalculatorWebViewAction.LoadUrl(
                "${BuildConfigController.webviewEndpoint}/wv/credit-calculator/?price=1000",
                mapOf(
                    "app-language" to LocaleHelper.getInstance().locale.language, "app-platform" to "android",
                    "x-phone-id" to InstallationId.getInstance().phoneId, "app-version" to "24.11.27"
                )
            ),
            actions.single()
        )

        page.page("""{"name":"CallButtonClickEvent","payload":{"phone":"+998901234567"}}""")
        page.page("""{"name":"AnalyticEvent","payload":{"name":"calc_used","params":{"sum":"5","none":null}}}""")
        page.page("""{"name":"CloseBottomSheetEvent"}""")
        page.page("""{"name":"CloseEvent"}""")

        // drop(1) skips the initial LoadUrl. Only the call and close events produce actions; the
        // analytics and bottom-sheet events add none.
        assertEquals(
            listOf(CreditCalculatorWebViewAction.OpenCallScreen("+998901234567"), CreditCalculatorWebViewAction.Finish),
            actions.drop(1)
        )
        // The null parameter "none" is dropped and source=main is added, so
        // {"sum":"5","none":null} becomes {sum=5, source=main}. The poll waits up to 10 s because
        // delivery may be asynchronous.
        assertEquals("calc_used {sum=5, source=main}", events.poll(10, TimeUnit.SECONDS))
        // The four page events together produce exactly one CES survey request.
        assertEquals(listOf(CreditCalculatorNpsData.CreditCalculatorCes()), nps)
    }

    @Test
    fun websiteLinkKeepsItsQueryAndAFailedPageCanBeReloaded() {
        // A website link with the same path maps to the same page and keeps its query: term=12
        // becomes ?term=12.
        val (viewModel, page) = open("https://avtoelon.uz/credit/calculator?term=12")
        assertEquals(
            "${BuildConfigController.webviewEndpoint}/wv/credit-calculator/?term=12",
            (actions.single() as CreditCalculatorWebViewAction.LoadUrl).url
        )

        // ErrorEvent yields the Error state. onRefresh then yields Loading and a Reload action,
        // and back yields Finish.
        page.page("""{"name":"ErrorEvent"}""")
        viewModel.onRefresh()
        viewModel.onBackPressed()

        // states begins empty before onCreate, so this also shows that opening the page emits no
        // state of its own.
        assertEquals(listOf(CreditCalculatorWebViewState.Error, CreditCalculatorWebViewState.Loading), states)
        assertEquals(listOf(CreditCalculatorWebViewAction.Reload, CreditCalculatorWebViewAction.Finish), actions.drop(1))
        // An extra path segment after /credit/calculator is not matched, and the parser returns no
        // screens.
        assertEquals(emptyList<Any>(), koin.get<CreditCalculatorScreenParser>().dispatchUri(URI("https://avtoelon.uz/credit/calculator/x")))
    }
}
