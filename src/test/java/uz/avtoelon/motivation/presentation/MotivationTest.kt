/*
 * Drives the motivation screen's view model inside a PostingApp, whose Koin graph supplies the
 * view model and its JavaScript callback. Each test signs in and builds the view model for advert
 * 31 in category 6. It then feeds the page's buy event, as JSON, through the callback and reads
 * the navigation event that follows. With 50000 as the first signIn argument and a 30000 price,
 * the flow goes through a confirmation screen and ends in a setService request. With 20000, it
 * goes to the payment methods and only the balance request is sent.
 */
package uz.avtoelon.motivation.presentation

import android.app.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.motivation.presentation.model.MotivationAdvertData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenNavigationEvent
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.motivation.presentation.model.MotivationWebViewAction
import uz.avtoelon.postv3.PostingApp

/** After posting, a paid package is bought from the motivation page, from the balance when it covers the price. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MotivationTest {

    /**
     * A new app for each test; stop closes it after the test.
     */
    private val app = PostingApp()

    @After
    fun stop() = app.close()

    /**
     * The MotivationData is passed as a Koin parameter. It carries the same advert id 31 and
     * category 6 that the buy event reports.
     */
    private fun motivation(): MotivationViewModel = app.koin.get {
        parametersOf(MotivationData(MotivationAdvertData(31L, 6L), MotivationSource.NewAdvert, MotivationScreenType.CreateAdvert))
    }

    /** The page's buy button, as its script reports it through the JavaScript interface. */
    private fun MotivationViewModel.buy(price: Int): MotivationScreenNavigationEvent {
        // The callback is resolved with this view model as its parameter, so the event it parses
        // reaches the same view model whose navigation is read below.
        app.koin.get<MotivationWebViewJavaScriptCallBack> { parametersOf(this) }.handleJavaScriptEvent(
            """{"name":"BuyEvent","payload":{"name":"turbo","price":$price,"title":"Turbo","categoryId":6,"id":31,"storageId":"LIVE"}}"""
        )
        // The navigation event is read through app.await, not directly, because the test allows
        // for the event not being set yet when handleJavaScriptEvent returns.
        return app.await { navigationLiveData.value }
    }

    @Test
    fun thePageOpensForTheAdvertAndAPackageCoveredByTheBalanceIsPaidFromIt() {
        app.signIn("50000", "998901111111")
        // Canned answer for the setService path, so the confirmed payment gets an ok status.
        app.answers["/v1/user/setService.json"] = """{"status":"ok"}"""
        val viewModel = motivation()

        // onStart(true) is expected to post a LoadUrl for advert 31, with the auth token in the
        // X-AUTH-TOKEN header.
        viewModel.onStart(true)
        val page = viewModel.webViewActionLiveData.value as MotivationWebViewAction.LoadUrl
        assertTrue(page.url.contains("/wv/motivation/31/"))
        assertEquals("token-7", page.headers["X-AUTH-TOKEN"])
        // The token goes only in the header, never in the page's address.
        assertFalse(page.url.contains("token-7"))

        // A 30000 price against a first signIn argument of 50000: the test expects the
        // confirmation screen and payment from the account.
        val confirm = viewModel.buy(30000) as MotivationScreenNavigationEvent.OpenConfirmationScreenOnEnoughMoney
        assertEquals("account", confirm.paymentDetailsViewData.paymentType)
        // The event sent "LIVE", and the payment details are expected to carry it lowercased.
        assertEquals("live", confirm.paymentDetailsViewData.storageId)

        viewModel.onPaidPackagePaymentConfirmed(confirm.paymentDetailsViewData)
        // The safe cast gives null for any other navigation event, so only the success screen is
        // accepted.
        val applied = app.await { viewModel.navigationLiveData.value as? MotivationScreenNavigationEvent.OpenPackageAppliedSuccessScreen }
        assertEquals("turbo", applied.appliedPaidPackageName)
        // Each entry of the request log reads as path with query, a space, then the form body.
        // Here storageId and id come from the event, and name from the package.
        assertEquals("/v1/user/setService.json?storageId=live&id=31 name=turbo", app.requests.last())
    }

    @Test
    fun aPackageDearerThanTheBalanceOpensThePaymentMethods() {
        // 20000 is below the 30000 price, so the payment methods are expected.
        app.signIn("20000", "998901111111")

        val pay = motivation().buy(30000) as MotivationScreenNavigationEvent.OpenPaymentScreenOnNotEnoughMoney

        // The screen was opened from MotivationSource.NewAdvert, and the test expects
        // isFromPostAdvert to be set.
        assertEquals("instant_pay_method", pay.paymentDetailsViewData.paymentType)
        assertTrue(pay.isFromPostAdvert)
        // Only the balance was asked for; nothing was paid.
        assertEquals(listOf("/v1/user/getOneByIdWithAuth.json"), app.requests.map { it.substringBefore("?") })
    }
}
