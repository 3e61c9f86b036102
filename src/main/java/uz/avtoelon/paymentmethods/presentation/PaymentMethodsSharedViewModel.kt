/*
 * Holds one observable action state that the payment methods dialog and its host can share. Each
 * call replaces the state with success, dismissal or a third-party navigation that carries its
 * link data, and observers see only the latest one.
 */
package uz.avtoelon.paymentmethods.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodsActionState
import uz.avtoelon.paymentmethods.presentation.model.ThirdPartyAppLinkViewData

class PaymentMethodsSharedViewModel : ViewModel() {

    /**
     * Only this class writes the state. Observers get the read-only view exposed below, which is
     * the same object.
     */
    private val mutablePaymentMethodsActionState = TorvilioMutableLiveData<PaymentMethodsActionState>()

    val paymentMethodsActionState: LiveData<PaymentMethodsActionState> = mutablePaymentMethodsActionState

    fun onPaymentSucceeded() {
        mutablePaymentMethodsActionState.value = PaymentMethodsActionState.Success
    }

    fun onPaymentMethodsDialogDismissed() {
        mutablePaymentMethodsActionState.value = PaymentMethodsActionState.DialogDismissed
    }

    fun onNavigatedToThirdPaymentService(
        thirdPartyAppLinkViewData: ThirdPartyAppLinkViewData
    ) {
        mutablePaymentMethodsActionState.value =
            PaymentMethodsActionState.NavigatedToThirdPaymentService(thirdPartyAppLinkViewData)
    }
}
