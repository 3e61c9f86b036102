/*
 * Lists the states a payment-method load can be in: loading, failed, app link loaded, or success
 * with the list of methods.
 */
package uz.avtoelon.paymentmethods.presentation.model

sealed class PaymentMethodLoadingState {

    object Loading : PaymentMethodLoadingState()

    object Failed : PaymentMethodLoadingState()

    object AppLinkLoaded : PaymentMethodLoadingState()

    data class Success(
            val paymentMethodViewDataList: List<PaymentMethodViewData>
    ) : PaymentMethodLoadingState()
}
