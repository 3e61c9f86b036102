/*
 * Checks card payment through PaymentCardProcessViewModel. pay() builds the view model on a
 * LocalPayHost repository with Dispatchers.Unconfined, and collects success and error values into
 * results in the order they arrive. Two tests script the host's reply and check the sent form and
 * the result. The third runs the whole app against the server from startOnServer, turns the
 * screen, and counts bills on that server. stop closes the host, stops the app and unpauses the
 * choreographer.
 */
package uz.avtoelon.paymentmethods

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.authentication.domain.model.Credential
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import uz.avtoelon.R
import uz.avtoelon.launcher.AvtoelonApplication
import uz.avtoelon.launcher.idleUntil
import uz.avtoelon.launcher.serverRequest
import uz.avtoelon.launcher.serverToken
import uz.avtoelon.launcher.startOnServer
import uz.avtoelon.launcher.stopApp
import uz.avtoelon.newpayment.presentation.model.ChosenPaymentMethodDetails
import uz.avtoelon.paymentmethods.domain.model.CardPaymentResultData
import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessActivity
import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessRouter
import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessViewModel
import uz.avtoelon.paymentmethods.presentation.model.PaymentCardProcessData
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodSource

/** Pay with a saved card — the card payment goes to the pay host and its answer decides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentCardProcessTest {

    /**
     * JUnit builds a new instance per test, so each test gets its own server and request list.
     */
    private val host = LocalPayHost()
    /**
     * Holds both success and error values, so one list shows what each pay produced, in order.
     */
    private val results = mutableListOf<Any>()

    @After
    fun stop() {
        host.close()
        stopApp()
        ShadowChoreographer.setPaused(false)
    }

    private fun pay() {
        // Per the expected form, 7 is the cardId, "top" the service, "live" the storage, 3000 the
        // amount and 42 the single identifier.
        val viewModel = PaymentCardProcessViewModel(
            PaymentCardProcessData(7L, "card", "uzcard", "top", "live", 3000L, 42L),
            host.repository(),
            Dispatchers.Unconfined
        )
        // observeForever needs no lifecycle owner. The observer lives as long as this view model,
        // which is dropped after the test.
        viewModel.successLiveData.observeForever { results += it }
        viewModel.errorLiveData.observeForever { results += it }
        viewModel.onStart()
        // Idling the main looper delivers posted LiveData values before the assertions run.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cardPaymentIsSentAndASuccessStatusPays() {
        // A "success" status should map to CardPaymentResultData.Success.
        host.body = """{"status":"success"}"""

        pay()

        // The card payment is a single POST with a form body, shown decoded by the host.
        assertEquals(
            listOf("POST /pay/pay-me-credit-card/process.json cardId=7&service=top&storage=live&amount=3000&identifiers[]=42"),
            host.requests
        )
        assertEquals(listOf<Any>(CardPaymentResultData.Success), results)
    }

    @Test
    fun anyOtherStatusOrAFailedCallIsAnError() {
        // A "fail" status carrying errorMessage maps to Error with its title and text.
        host.body = """{"status":"fail","errorMessage":{"title":"Declined","text":"No funds"}}"""
        pay()
        // A second pay builds a fresh view model. A 502 with a non-JSON body must still give an
        // error, the no-argument Error.
        host.status = 502
        host.body = "bad gateway"
        pay()

        assertEquals(
            listOf<Any>(CardPaymentResultData.Error("Declined", "No funds"), CardPaymentResultData.Error()),
            results
        )
    }

    /**
     * Азиз (user 1, card 11 saved) pays with his card on the stand-in, which declines it, and turns the phone on the
     * answer: the card is charged once (one bill on the server), and the turned screen gets no second answer.
     */
    @Test
    @Config(application = AvtoelonApplication::class)
    fun turningThePhoneOnTheAnswerDoesNotChargeTheCardAgain() {
        // Starts the full application on the test server and returns its context.
        val app = startOnServer()
        // Signs in on the server. The !! fails the test if no token comes back.
        val token = serverToken("login=aziz@example.com&password=secret1")!!
        // User 1 with that token is written into the app's Koin credential storage, so the payment
        // runs as that user.
        GlobalContext.get().get<CredentialStorage>().write(Credential(1, token))
        // Card 11, service "top", storage "live", amount 3000, identifier 101.
        val card = PaymentCardProcessData(11L, "pay-me-credit-card", "uzcard", "top", "live", 3000L, 101L)
        val details = ChosenPaymentMethodDetails(
            PaymentDetailsViewData(3000, 101L, "live", "top", "card", "cabinet_advert"), card.name, "instant_pay_method", card.cardType
        )
        // setup() drives the activity to resumed, which starts the payment.
        val screen = Robolectric.buildActivity(
            PaymentCardProcessActivity::class.java,
            PaymentCardProcessRouter().createIntent(app, card, details, PaymentMethodSource.Default, false)
        ).setup()
        // The answer is whatever fragment sits in the activity's container.
        val answer = { screen.get().supportFragmentManager.findFragmentById(R.id.activity_payment_card_process) }
        // Waits until the first answer is attached.
        idleUntil { answer() != null }

        // He turns the phone: the screen is made again for the landscape configuration.
        RuntimeEnvironment.setQualifiers("+land")
        // Recreates the activity for the new configuration. restored is the fragment the new
        // instance holds right after that.
        screen.configurationChange()
        val restored = answer()
        // A second charge would answer the turned screen again.
        idleUntil { answer() !== restored }

        // Each <li> on the statement page is read as one bill, so exactly one must exist.
        val bills = Regex("<li>([^<]*)").findAll(serverRequest("GET", "/m/wv/statement/?auth=$token")).map { it.groupValues[1] }.toList()
        // The message lists the bills found, to show the extra ones if the count is wrong.
        assertEquals(bills.toString(), 1, bills.size)
    }
}
