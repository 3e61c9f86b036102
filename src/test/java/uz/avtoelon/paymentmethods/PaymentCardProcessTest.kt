package uz.avtoelon.paymentmethods

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uz.avtoelon.paymentmethods.domain.model.CardPaymentResultData
import uz.avtoelon.paymentmethods.presentation.PaymentCardProcessViewModel
import uz.avtoelon.paymentmethods.presentation.model.PaymentCardProcessData

/** Job 48: pay with a saved card — the card payment goes to the pay host and its answer decides. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentCardProcessTest {

    private val host = LocalPayHost()
    private val results = mutableListOf<Any>()

    @After
    fun stop() = host.close()

    private fun pay() {
        val viewModel = PaymentCardProcessViewModel(
            PaymentCardProcessData(7L, "card", "uzcard", "top", "live", 3000L, 42L),
            host.repository(),
            Dispatchers.Unconfined
        )
        viewModel.successLiveData.observeForever { results += it }
        viewModel.errorLiveData.observeForever { results += it }
        viewModel.onStart()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun cardPaymentIsSentAndASuccessStatusPays() {
        host.body = """{"status":"success"}"""

        pay()

        assertEquals(
            listOf("POST /pay/pay-me-credit-card/process.json cardId=7&service=top&storage=live&amount=3000&identifiers[]=42"),
            host.requests
        )
        assertEquals(listOf<Any>(CardPaymentResultData.Success), results)
    }

    @Test
    fun anyOtherStatusOrAFailedCallIsAnError() {
        host.body = """{"status":"fail","errorMessage":{"title":"Declined","text":"No funds"}}"""
        pay()
        host.status = 502
        host.body = "bad gateway"
        pay()

        assertEquals(
            listOf<Any>(CardPaymentResultData.Error("Declined", "No funds"), CardPaymentResultData.Error()),
            results
        )
    }
}
