/*
 * Handles a tap on a paid service. It builds payment details, logs the click, then either opens
 * payment confirmation or hands the details to the not-enough-money or unauthorized flow. It
 * switches to uiContext only for that final step.
 */
package uz.avtoelon.advert.details.presentation

import kotlinx.coroutines.withContext
import uz.avtoelon.model.PaidService
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsNavigation

private suspend fun AdvertContentViewModel.onServiceClicked(
    price: Int,
    advertId: Long,
    storageId: String,
    service: PaidService,
) {
    val data = PaymentDetailsViewData(
        amountToPay = price,
        advertId = advertId,
        storageId = storageId,
        paidPackageName = service.value,
        paymentSource = "instant_pay",
        screen = getCurrentScreen(builder.advertisement.storageId),
        paymentType = "account",
    )
    sendButtonClickedEvent(data)
    // The account check always runs, even for free services
    val hasEnoughMoney = isAuthorizedAndHasEnoughMoneyOnAccount(price)
    // Passing isServiceReAndForFree accepts the service even when the account check fails.
    val canAccept = isServiceReAndForFree(service, price) || hasEnoughMoney
    withContext(uiContext) {
        if (canAccept) {
            _navigationLiveData.value = AdvertDetailsNavigation.PaymentConfirmation(data)
        } else {
            // The fallback gets the same details, with paymentType changed from account to
            // instant_pay_method.
            val viewData = data.copy(paymentType = "instant_pay_method")
            onNotEnoughMoneyOrUnauthorizedUser(viewData)
        }
    }
}
