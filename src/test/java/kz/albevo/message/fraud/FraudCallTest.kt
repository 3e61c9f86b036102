/*
 * Drives the fraud warning view model through the phone lookup for an advert. onStart either uses
 * the numbers passed in or fetches adverts/{id}/phones. A captchaRequired reply turns into a
 * ShowCaptcha navigation, and onCaptchaSuccess fetches again with the token as a query parameter.
 * The results are read from phoneListStateLiveData and navigationLiveData after the main looper
 * has been run.
 */
package kz.albevo.message.fraud

import android.app.Application
import android.os.Looper
import kz.albevo.fraud.presentation.viewmodel.FraudMessageBottomSheetDialogViewModel
import kz.albevo.fraud.presentation.viewmodel.PhoneListState
import kz.albevo.message.MessageServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Call from chat: the fraud warning loads the seller's phones from adverts/{id}/phones; a captcha gate shows no phones. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FraudCallTest {

    private val server = MessageServer().apply { startMessaging() }
    private val viewModel = get<FraudMessageBottomSheetDialogViewModel>(FraudMessageBottomSheetDialogViewModel::class.java)

    @After
    fun stop() = server.stop()

    /**
     * Runs the main looper, returns the first non-null value and otherwise sleeps 20 ms. It gives
     * up with an error after 200 rounds, which is about 4 s.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(20)
        }
        error("no value")
    }

    @Test
    fun warningShowsTheAdvertsPhonesAndDialsTheChosenOne() {
        server.answers = { 200 to """{"phones":["+998901234567"],"title":"Careful","text":"No prepayment"}""" }

        // 42 is the advert id used in the request path. The empty list of known numbers forces a
        // fetch.
        viewModel.onStart("11", null, emptyList(), 42L)
        val phones = await { viewModel.phoneListStateLiveData.value as? PhoneListState.Phones }

        assertEquals(listOf("+998901234567"), phones.numbers.phones)
        // No captchaToken query is added when no captcha was solved.
        assertEquals("GET /adverts/42/phones", server.requests.single().first)
        viewModel.onPhoneClicked("+998901234567", 42L)
        // The navigation event is matched only by its class name.
        assertEquals("OpenDialer", viewModel.navigationLiveData.value!!::class.simpleName)
    }

    @Test
    fun captchaGateAsksForCaptchaAndTheRetryCarriesTheToken() {
        server.answers = { 200 to """{"phones":["+998901234567"],"captchaRequired":true}""" }

        viewModel.onStart("11", null, emptyList(), 42L)
        await { viewModel.navigationLiveData.value?.takeIf { it::class.simpleName == "ShowCaptcha" } }
        // The phones in the reply are not shown while the captcha is pending, so the state stays
        // Load.
        assertEquals(PhoneListState.Load, viewModel.phoneListStateLiveData.value)

        server.answers = { 200 to """{"phones":["+998901234567"]}""" }
        viewModel.onCaptchaSuccess("tok")
        await { viewModel.phoneListStateLiveData.value as? PhoneListState.Phones }
        // last() picks the retry, which is the second request.
        assertEquals("GET /adverts/42/phones?captchaToken=tok", server.requests.last().first)
    }

    @Test
    fun knownNumbersNeedNoRequestAndAServerFailureIsAnError() {
        // Numbers passed to onStart are shown without any request.
        viewModel.onStart("11", null, listOf("+998907654321"), 42L)
        assertEquals(listOf("+998907654321"), await { viewModel.phoneListStateLiveData.value as? PhoneListState.Phones }.numbers.phones)
        assertEquals(0, server.requests.size)

        server.answers = { 500 to "{}" }
        // onCaptchaSuccess starts a fetch here even though no captcha was asked for. The 500 reply
        // must then end in Error.
        viewModel.onCaptchaSuccess("tok")
        // No assert is needed, because await throws if the state never becomes Error.
        await { viewModel.phoneListStateLiveData.value?.takeIf { it == PhoneListState.Error } }
    }
}
