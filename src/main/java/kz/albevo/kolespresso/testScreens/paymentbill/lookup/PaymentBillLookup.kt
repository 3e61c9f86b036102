/*
 * Builds labelled view matchers for the payment history screen. Each pairs a readable Russian
 * label with a matcher, and the screen class uses them through its lookup.
 */
package kz.albevo.kolespresso.testScreens.paymentbill.lookup

import kz.albevo.kolespresso.R
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.allOf
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withId
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withParent
import kz.albevo.kolespresso.named.matchers.NamedViewMatcher.Companion.withText
import kz.albevo.kolespresso.utils.TextUtils

object PaymentBillLookup {
    /**
     * Both conditions must hold: the view's direct parent has the toolbar id, and its text equals
     * the payment_history string. The label embeds that same resolved string.
     */
    fun matchesPaymentHistoryToolbar(): NamedViewMatcher {
        return NamedViewMatcher(
            "Тулбар ${TextUtils().getString(R.string.payment_history)}",
            allOf(
                withParent(withId(R.id.fragment_payment_toolbar)),
                withText(R.string.payment_history)
            )
        )
    }

    fun matchesPaymentBillWebView(): NamedViewMatcher {
        return NamedViewMatcher(
            "Вебвью истории платежей",
            withId(R.id.fragment_payment_bill_list_web_view)
        )
    }
}
