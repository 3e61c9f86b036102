/*
 * Wraps the payment bill lookup in screen actions. One asserts that the history toolbar is
 * displayed and returns the interaction for chaining. The other only waits for the web view.
 */
package kz.albevo.kolespresso.testScreens.paymentbill.screens

import kz.albevo.kolespresso.base.BaseScreen
import kz.albevo.kolespresso.named.interactions.view.NamedViewInteraction
import kz.albevo.kolespresso.testScreens.paymentbill.lookup.PaymentBillLookup

class PaymentBillScreen : BaseScreen<PaymentBillLookup>(PaymentBillLookup) {
    fun checkPaymentHistoryToolbarIsDisplayed(): NamedViewInteraction {
        return checkIsDisplayed(lookup.matchesPaymentHistoryToolbar())
    }

    fun waitForPaymentBillWebView() {
        waitForView(lookup.matchesPaymentBillWebView())
    }
}
