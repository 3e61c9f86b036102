/*
 * Supplies the payment-success screen with its texts and its exit destination. onStart builds the
 * title and close-button text from the payment details and motivation source, then posts them to
 * viewTextsLiveData. onForwardButtonClicked posts a navigation target to navigationLiveData. Apart
 * from these two holders the view model keeps no mutable state.
 */
package uz.avtoelon.newpayment.presentation.success

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.cabinet.domain.model.CabinetSource
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.newpayment.domain.model.PaymentPackageNames
import uz.avtoelon.newpayment.presentation.model.PaymentSucceededNavigation
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededTextData
import uz.avtoelon.newpayment.presentation.success.model.PaymentSucceededViewData

class PaymentSucceededViewModel(
    private val paidPackageSuccessTitleProvider: PaidPackageSuccessTitleProvider,
    private val paidPackageSuccessCloseButtonTextProvider: PaidPackageSuccessCloseButtonTextProvider,
    private val paymentSucceededViewData: PaymentSucceededViewData,
    private val motivationSource: MotivationSource
) : ViewModel(), PaymentSucceededContract.LiveDataProvider, PaymentSucceededContract.Controller {

    /**
     * Backing mutable holder that is exposed read-only below, so only this class sets it.
     */
    private val _viewTextsLiveData: MutableLiveData<PaymentSucceededTextData> =
        TorvilioMutableLiveData<PaymentSucceededTextData>()
    override val viewTextsLiveData: LiveData<PaymentSucceededTextData>
        get() = _viewTextsLiveData

    private val _navigationLiveData: MutableLiveData<PaymentSucceededNavigation> =
        TorvilioMutableLiveData<PaymentSucceededNavigation>()
    override val navigationLiveData: LiveData<PaymentSucceededNavigation>
        get() = _navigationLiveData

    /**
     * Each call posts the texts again, so a restarted screen receives them again.
     */
    override fun onStart() {
        handleSuccessTitle()
    }

    /**
     * MainListing leads Home. Every other source, including NoSource, goes to the cabinet with a
     * source derived below.
     */
    override fun onForwardButtonClicked() {
        _navigationLiveData.value = when (motivationSource) {
            MotivationSource.MainListing -> PaymentSucceededNavigation.Home
            else -> PaymentSucceededNavigation.Cabinet(cabinetSource = getCabinetSourceByMotivationSource())
        }
    }

    /**
     * Builds both texts in one pass and posts them as one value, so observers never see a title
     * without its button text.
     */
    private fun handleSuccessTitle() {
        with(paymentSucceededViewData.paymentDetailsViewData) {

            val successTitle = paidPackageSuccessTitleProvider.getSuccessTitle(
                paymentType = paymentType,
                amountToPay = amountToPay,
                paidPackageName = paidPackageName
            )

            val closeButtonText = paidPackageSuccessCloseButtonTextProvider.getCloseButtonText(
                motivationSource = this@PaymentSucceededViewModel.motivationSource
            )

            _viewTextsLiveData.value = PaymentSucceededTextData(
                title = successTitle,
                closeButtonText = closeButtonText
            )
        }
    }

    /**
     * Maps the motivation source to a cabinet entry point. Only PostAdvert and ApplyService carry
     * the promote flag.
     */
    private fun getCabinetSourceByMotivationSource(): CabinetSource = with(paymentSucceededViewData) {
        val isPromotePackage = isPromotePackage(
            paidPackageName = paymentDetailsViewData.paidPackageName
        )
        // The label is required because, inside with, a bare motivationSource would resolve to
        // paymentSucceededViewData.motivationSource, which may differ from the constructor
        // argument.
        when (this@PaymentSucceededViewModel.motivationSource) {
            MotivationSource.NewAdvert -> CabinetSource.PostAdvert(isPromotePackage)
            MotivationSource.EditAdvert,
            MotivationSource.EditRejectedAdvert,
            MotivationSource.EditDraftAdvert -> CabinetSource.EditAdvert
            MotivationSource.CabinetAdvert,
            MotivationSource.CabinetAdvertDetails -> CabinetSource.ApplyService(isPromotePackage)
            else -> CabinetSource.NoSource
        }
    }

    /**
     * Returns true when the name equals the packageName of any PaymentPackageNames entry. A name
     * that matches no entry gives false, and the comparison is exact and case-sensitive.
     */
    private fun isPromotePackage(
        paidPackageName: String
    ) = PaymentPackageNames.values().any {
        it.packageName == paidPackageName
    }

}
