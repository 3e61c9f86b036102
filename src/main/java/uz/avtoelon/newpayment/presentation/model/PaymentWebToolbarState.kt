/*
 * Two-valued state that says whether the payment web toolbar is shown or hidden.
 */
package uz.avtoelon.newpayment.presentation.model

sealed class PaymentWebToolbarState {
    object Show : PaymentWebToolbarState()
    object Hide : PaymentWebToolbarState()
}
