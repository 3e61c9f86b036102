/*
 * Checks DefaultPaymentMethodsRepository.getPaymentMethods against LocalPayHost. For an advert it
 * asks getAdvertPaymentMethods with id, storage, service, apps and segment, and maps the primary,
 * in-app and card sections and the segment. For the account it asks getCabinetPaymentMethods with
 * the amount only. A failed status yields Response.Error holding NoPaymentMethodsException.
 */
package uz.avtoelon.paymentmethods

import android.app.Application
import kz.albevo.sdk.util.model.Response
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uz.avtoelon.paymentmethods.data.NoPaymentMethodsException
import uz.avtoelon.paymentmethods.domain.models.GoogleInAppPaymentMethod
import uz.avtoelon.paymentmethods.domain.models.PaymentDestination
import uz.avtoelon.paymentmethods.domain.models.PaymentMethods

/** The payment-method list for an advert or for the account, from the pay host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodsTest {

    private val host = LocalPayHost()

    @After
    fun stop() = host.close()

    @Test
    fun advertPaymentMethodsAreAskedForTheAdvertAndMapped() {
        // The reply has one entry in each mapped section, so every mapping is checked at once.
        host.body = """{"primary":{"methods":[{"name":"payme","label":"Payme","data":{"formUrl":"https://pay/f"}}]},
            "in-app":{"label":"Google","methods":[{"name":"in-app","imageUrl":"i.png","data":{"amount":500,"googleSku":"balance_500"}}]},
            "cards":[{"cardId":7,"name":"card","data":{"amount":300,"lastFour":"4242"}}],"segment":"B"}"""

        // Arguments run: language, destination, id, storage, service, apps, segment, amount. The
        // amount 999 is absent from the advert query.
        val response = host.repository().getPaymentMethods(
            "uz", PaymentDestination.Advert, 42L, "live", "top", listOf("payme", "click"), "A", 999L
        )

        assertEquals(
            listOf("GET /pay/mobile/getAdvertPaymentMethods.json?id=42&storage=live&service=top&apps[]=payme&apps[]=click&segment=A"),
            host.requests
        )
        // The first argument, the language, travels as the X-APP-LANGUAGE header.
        assertEquals("uz", host.language)
        val methods = (response as Response.Success<PaymentMethods>).result
        assertEquals("payme", methods.primary!!.methods.single().name)
        assertEquals("https://pay/f", methods.primary!!.methods.single().data!!.formUrl)
        assertEquals("i.png", methods.innApp!!.imageUrl)
        // An in-app method maps to GoogleInAppPaymentMethod, keeping its googleSku.
        assertEquals("balance_500", (methods.innApp!!.methods.single() as GoogleInAppPaymentMethod).googleSku)
        assertEquals(listOf(7L to "4242"), methods.cards!!.map { it.cardId to it.lastFourNumbers })
        // The segment comes from the reply, "B", not the "A" that was sent.
        assertEquals("B", methods.analyticsSegment)
    }

    @Test
    fun accountTopUpAsksTheCabinetListWithTheAmountOnly() {
        host.body = """{"segment":"C"}"""

        // The id, storage and service are passed but not sent, since the cabinet list takes only
        // the amount.
        val response = host.repository().getPaymentMethods(
            "ru", PaymentDestination.Account, 42L, "live", "top", null, null, 15000L
        )

        assertEquals(listOf("GET /pay/mobile/getCabinetPaymentMethods.json?amount=15000"), host.requests)
        val methods = (response as Response.Success<PaymentMethods>).result
        assertEquals(null, methods.primary)
        // A missing primary stays null, but missing cards map to an empty list.
        assertEquals(emptyList<Any>(), methods.cards)
    }

    @Test
    fun aFailedAnswerGivesNoPaymentMethods() {
        // With a 500 status the body's message is not used; only the exception type is checked.
        host.status = 500
        host.body = """{"message":"down"}"""

        val response = host.repository().getPaymentMethods(
            "ru", PaymentDestination.Account, null, null, null, null, null, 500L
        )

        assertTrue((response as Response.Error).error is NoPaymentMethodsException)
    }
}
