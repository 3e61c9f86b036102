/*
 * Routes each UserAdvertsPaymentNavigation to the fragment's handlePaymentNavigation, which is
 * separate from the handleNavigation route that LiveDataNavigationHandler uses.
 */
package uz.avtoelon.cabinet.presentation

import uz.avtoelon.cabinet.presentation.model.UserAdvertsPaymentNavigation

private class PaymentNavigationHandler(
    private val receiver: UserAdvertsFragment,
) : (UserAdvertsPaymentNavigation) -> Unit {
    override fun invoke(navigation: UserAdvertsPaymentNavigation) {
        receiver.handlePaymentNavigation(navigation)
    }
}
