/*
 * Handles the payment result page. It records analytics for the page's screens and buttons and
 * tells the hosting screen which result page's close button was pressed. On success it also queues
 * a navigation event and refreshes the renew message in the background. Every
 * PaymentAnalyticsFacade override forwards its arguments unchanged to the injected facade, so the
 * view model can itself be handed out as a facade. The named on...Clicked and on...Shown helpers
 * make the same facade calls, and only onSuccessPaymentScreenShown adds the repository update.
 */
package uz.avtoelon.newpayment.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.message.prolong.domain.UpdateRenewMessageRepository
import uz.avtoelon.navigation.domain.NavigationEvent
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.domain.ShowUserAdvertsEvent
import uz.avtoelon.navigation.domain.ShowUserAdvertsInactiveEvent
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.presentation.model.PaymentResultPage
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/**
 * ioContext defaults to Dispatchers.IO; passing a different context changes where the
 * renew-message update runs.
 */
class PaymentResultPageViewModel(
    private val paymentAnalyticsFacade: PaymentAnalyticsFacade,
    internal val updateRenewMessageRepository: UpdateRenewMessageRepository,
    private val navigationEventRepository: NavigationEventRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : ViewModel(), PaymentAnalyticsFacade {

    /**
     * Private writable holder that only onCloseButtonClicked writes. PaymentWebActivity observes
     * the read-only view and finishes with a success or failure result.
     */
    private val mutablePaymentResultButtonClickedLiveData = TorvilioMutableLiveData<PaymentResultPage>()
    val paymentResultButtonClickedLiveData: LiveData<PaymentResultPage> = mutablePaymentResultButtonClickedLiveData

    fun onCloseButtonClicked(paymentResultPage: PaymentResultPage, isCabinetLimitPay: Boolean = false) {
        // The page is published for every page value, not only success, and before any navigation
        // event is queued.
        mutablePaymentResultButtonClickedLiveData.value = paymentResultPage
        // Only the success page queues navigation; a failed page is just published. Example:
        // success with isCabinetLimitPay true adds ShowUserAdvertsInactiveEvent, and with the
        // default false it adds ShowUserAdvertsEvent.
        if (paymentResultPage == PaymentResultPage.PAGE_SUCCESS_PAYMENT) {
            val event: NavigationEvent = if (isCabinetLimitPay) ShowUserAdvertsInactiveEvent() else ShowUserAdvertsEvent()
            navigationEventRepository.addEvent(event)
        }
    }

    fun onSuccessPaymentScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?,
    ) {
        // The update is launched and returns at once, so the analytics call below does not wait
        // for the repository.
        updateRenewMessage(paymentDetailsViewData)
        paymentAnalyticsFacade.onPaymentSucceededScreenShown(
            paymentDetailsViewData,
            paymentMethod,
            paymentCardType,
        )
    }

    /**
     * Only records analytics; it neither publishes a page nor queues navigation.
     */
    fun onCabinetButtonClicked(paymentDetailsViewData: PaymentDetailsViewData, paymentMethod: String?) {
        paymentAnalyticsFacade.onGoToCabinetButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    fun onGoForwardButtonClicked(paymentDetailsViewData: PaymentDetailsViewData, paymentMethod: String?) {
        paymentAnalyticsFacade.onForwardButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    fun onTryAnotherPaymentButtonClicked(paymentDetailsViewData: PaymentDetailsViewData, paymentMethod: String?) {
        paymentAnalyticsFacade.onTryAnotherPaymentMethodButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    fun onFailedPaymentScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?,
    ) {
        paymentAnalyticsFacade.onPaymentFailedScreenShown(paymentDetailsViewData, paymentMethod, paymentCardType)
    }

    private fun updateRenewMessage(paymentDetailsViewData: PaymentDetailsViewData) {
        // Runs in viewModelScope, so the job is cancelled if the view model is cleared before it
        // finishes.
        viewModelScope.launch(ioContext) {
            // Without a messageId there is nothing to renew and the coroutine ends here; otherwise
            // the whole view data, not just the id, goes to the repository.
            paymentDetailsViewData.messageId ?: return@launch
            updateRenewMessageRepository.updateRenewMessage(paymentDetailsViewData)
        }
    }

    override fun onConfirmationDialogApproveButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogApproveButtonClicked(paymentDetailsViewData)
    }

    override fun onConfirmationDialogCancelButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogCancelButtonClicked(paymentDetailsViewData)
    }

    override fun onConfirmationDialogShown(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogShown(paymentDetailsViewData)
    }

    override fun onForwardButtonClicked(paymentDetailsViewData: PaymentDetailsViewData, paymentMethod: String?) {
        paymentAnalyticsFacade.onForwardButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    override fun onGoToCabinetButtonClicked(paymentDetailsViewData: PaymentDetailsViewData, paymentMethod: String?) {
        paymentAnalyticsFacade.onGoToCabinetButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    override fun onNoInternetConnection(source: String?) {
        paymentAnalyticsFacade.onNoInternetConnection(source)
    }

    override fun onPackageDescriptionShown(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onPackageDescriptionShown(paymentDetailsViewData)
    }

    override fun onPaymentButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onPaymentButtonClicked(paymentDetailsViewData)
    }

    override fun onPaymentFailedScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?,
    ) {
        paymentAnalyticsFacade.onPaymentFailedScreenShown(paymentDetailsViewData, paymentMethod, paymentCardType)
    }

    /**
     * Unlike onSuccessPaymentScreenShown, this override only records analytics and never starts
     * the renew-message update.
     */
    override fun onPaymentSucceededScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?,
    ) {
        paymentAnalyticsFacade.onPaymentSucceededScreenShown(paymentDetailsViewData, paymentMethod, paymentCardType)
    }

    override fun onSellFasterButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onSellFasterButtonClicked(paymentDetailsViewData)
    }

    override fun onTryAnotherPaymentMethodButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
    ) {
        paymentAnalyticsFacade.onTryAnotherPaymentMethodButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    /**
     * The one facade method here that takes an advert id and a screen name instead of payment
     * details; it is forwarded as is.
     */
    override fun sendPromoteAdvertClickEvent(advertId: Long, screen: String) {
        paymentAnalyticsFacade.sendPromoteAdvertClickEvent(advertId, screen)
    }
}
