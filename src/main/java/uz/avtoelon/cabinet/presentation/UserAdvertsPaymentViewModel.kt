/*
 * Drives the paid actions on a user's own adverts: promote, re-publish, restore and limit payment.
 * A button click builds a PaymentDetailsViewData and checks the account balance off the main
 * thread. It then emits either a payment-methods or a confirmation navigation event. Confirming
 * calls setService, and its Response becomes a result event, framed by Loading and Done progress
 * states. Card payments that finish elsewhere come back through a Bundle. Analytics calls run
 * beside each step, some on the caller's thread and some launched on ioContext.
 */
package uz.avtoelon.cabinet.presentation

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.custom_snack_bar.model.SingleLineSnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarColorTheme
import kz.albevo.custom_snack_bar.model.SnackBarData
import kz.albevo.custom_snack_bar.model.SnackBarDuration
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.cabinet.domain.model.UserAdvertPaymentButtonData
import uz.avtoelon.cabinet.presentation.model.ProgressState
import uz.avtoelon.cabinet.presentation.model.ServicePaymentResult
import uz.avtoelon.cabinet.presentation.model.UserAdvertViewData
import uz.avtoelon.cabinet.presentation.model.UserAdvertsPaymentNavigation
import uz.avtoelon.data.errors.SnackBarErrorDataFactory
import uz.avtoelon.model.PaidService
import uz.avtoelon.motivation.presentation.model.MotivationAdvertData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSnackbarData
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation
import uz.avtoelon.paymentmethods.domain.CheckEnoughMoneyOnAccountUseCase
import uz.avtoelon.paymentmethods.domain.repository.SetServiceRepository
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/**
 * Work is split between uiContext, where every LiveData value is assigned, and ioContext, where
 * the balance check, setService and some analytics run; both default to the Main and IO
 * dispatchers.
 */
class UserAdvertsPaymentViewModel(
    private val resourceManager: ResourceManager,
    private val snackBarErrorDataFactory: SnackBarErrorDataFactory,
    private val checkEnoughMoneyOnAccountUseCase: CheckEnoughMoneyOnAccountUseCase,
    private val setServiceRepository: SetServiceRepository,
    private val paymentAnalyticsFacade: PaymentAnalyticsFacade,
    private val userAuth: Auth,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel() {

    /**
     * Carries the outcome of applying a service: limit-pay success, archive-restore success with
     * motivation data, a generic success snackbar, or a failure snackbar.
     */
    private val _servicePaymentResultLiveData: MutableLiveData<ServicePaymentResult> = TorvilioMutableLiveData()
    val servicePaymentResultLiveData: LiveData<ServicePaymentResult> = _servicePaymentResultLiveData
    private val _navigationLiveData: MutableLiveData<UserAdvertsPaymentNavigation> = TorvilioMutableLiveData()
    val navigationLiveData: LiveData<UserAdvertsPaymentNavigation> = _navigationLiveData
    /**
     * Set to Loading just before setService and to Done right after it returns, whatever the
     * response.
     */
    private val _progressStateLiveData: TorvilioMutableLiveData<ProgressState> = TorvilioMutableLiveData()
    val progressStateLiveData: LiveData<ProgressState> = _progressStateLiveData

    /**
     * Navigation to the motivation screen is set at once; the promote analytics event is launched
     * separately on ioContext so it never delays the screen change.
     */
    fun onAdvertPromoteClicked(advertViewData: UserAdvertViewData) {
        val data = MotivationData(MotivationAdvertData(advertViewData.id), MotivationSource.CabinetAdvert, MotivationScreenType.Cabinet)
        _navigationLiveData.value = UserAdvertsPaymentNavigation.Motivation(data)
        viewModelScope.launch(ioContext) {
            paymentAnalyticsFacade.sendPromoteAdvertClickEvent(advertViewData.id, "cabinet_advert")
        }
    }

    /**
     * The re-publish, restore and limit-pay buttons share one flow; only
     * paymentButtonData.serviceName makes their behaviour differ.
     */
    fun onAdvertReClicked(advertViewData: UserAdvertViewData, paymentButtonData: UserAdvertPaymentButtonData) {
        onPaidServiceClicked(advertViewData, paymentButtonData)
    }

    fun onAdvertRestoreClicked(advertViewData: UserAdvertViewData, paymentButtonData: UserAdvertPaymentButtonData) {
        onPaidServiceClicked(advertViewData, paymentButtonData)
    }

    fun onAdvertLimitPayClicked(advertViewData: UserAdvertViewData, paymentButtonData: UserAdvertPaymentButtonData) {
        onPaidServiceClicked(advertViewData, paymentButtonData)
    }

    /**
     * The approve event is sent on the calling thread before the coroutine starts, so a retry from
     * the error snackbar sends it again.
     */
    fun onApplyPaidServiceConfirmed(paymentDetailsViewData: PaymentDetailsViewData, serviceName: String) {
        paymentAnalyticsFacade.onConfirmationDialogApproveButtonClicked(paymentDetailsViewData)
        viewModelScope.launch(uiContext) {
            _progressStateLiveData.value = ProgressState.Loading
            val data = withContext(ioContext) {
                setServiceRepository.setService(
                    paymentDetailsViewData.storageId,
                    paymentDetailsViewData.advertId,
                    paymentDetailsViewData.paidPackageName,
                    userAuth
                )
            }
            // Done is set before branching, so the progress state is cleared on both success and
            // error.
            _progressStateLiveData.value = ProgressState.Done

            when (data) {
                is Response.Success -> {
                    // Routing on serviceName: LimitPay yields SuccessLimitPay with no snackbar,
                    // ArchiveRe goes to the motivation flow, and any other name gets a green
                    // snackbar.
                    when (serviceName) {
                        PaidService.LimitPay.value -> _servicePaymentResultLiveData.value = ServicePaymentResult.SuccessLimitPay
                        PaidService.ArchiveRe.value -> handleArchiveReSuccess(paymentDetailsViewData)
                        else -> _servicePaymentResultLiveData.value =
                            ServicePaymentResult.Success(getSuccessSnackBarData(getSuccessMessage(serviceName)))
                    }
                    // Success analytics get their own coroutine on ioContext, so the result above
                    // is posted without waiting for them.
                    viewModelScope.launch(ioContext) { paymentAnalyticsFacade.onPaymentSucceededScreenShown(paymentDetailsViewData) }
                }
                is Response.Error -> handleApplyPaidServiceError(data.error, paymentDetailsViewData, serviceName)
            }
        }
    }

    /**
     * Returns quietly when the Bundle has no details under this key; only an ArchiveRe package
     * emits a result, and any other package is ignored here.
     */
    fun onCardPaymentSuccessResult(result: Bundle) {
        val paymentDetailsViewData =
            result.getParcelable<PaymentDetailsViewData>("payment_methods_details_view_data_key") ?: return
        when (paymentDetailsViewData.paidPackageName) {
            PaidService.ArchiveRe.value -> handleArchiveReSuccess(paymentDetailsViewData)
        }
    }

    fun onConfirmationDialogCancelButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) =
        paymentAnalyticsFacade.onConfirmationDialogCancelButtonClicked(paymentDetailsViewData)

    /**
     * Unlike the promote path, this motivation data also carries categoryId, plus a success
     * snackbar whose text comes from the paid package name.
     */
    private fun handleArchiveReSuccess(paymentDetailsViewData: PaymentDetailsViewData) {
        val data = MotivationData(
            MotivationAdvertData(paymentDetailsViewData.advertId, paymentDetailsViewData.categoryId),
            MotivationSource.CabinetAdvert,
            MotivationScreenType.Cabinet,
            successSnackbarData = MotivationSnackbarData(
                getSuccessMessage(paymentDetailsViewData.paidPackageName),
                kz.albevo.custom_snack_bar.R.drawable.ic_success_white_plugin
            )
        )
        _servicePaymentResultLiveData.value = ServicePaymentResult.SuccessArchiveRe(data)
    }

    /**
     * The retry action re-runs the whole confirmation with the same arguments, and the auth action
     * switches to the unauthorized cabinet screen.
     */
    private fun handleApplyPaidServiceError(exception: Exception, paymentDetailsViewData: PaymentDetailsViewData, serviceName: String) {
        val data = snackBarErrorDataFactory.getSnackBarData(
            exception = exception,
            retryAction = { onApplyPaidServiceConfirmed(paymentDetailsViewData, serviceName) },
            authAction = { onAuthExceptionSnackBarAction() }
        )
        _servicePaymentResultLiveData.value = ServicePaymentResult.Failed(data)
    }

    /**
     * Runs in order on uiContext: the balance check and navigation finish first, and only then is
     * the button-click analytics event sent.
     */
    private fun onPaidServiceClicked(advertViewData: UserAdvertViewData, paymentButtonData: UserAdvertPaymentButtonData) {
        viewModelScope.launch(uiContext) {
            val paymentDetailsViewData = createPaymentDetailsViewData(
                advertId = advertViewData.id,
                price = paymentButtonData.price,
                serviceName = paymentButtonData.serviceName,
                storage = advertViewData.storage.lowercase()
            )
            applyPaidService(paymentButtonData.serviceName, paymentButtonData.price.toInt(), paymentDetailsViewData)
            sendPaymentButtonClickedAnalytics(paymentDetailsViewData)
        }
    }

    /**
     * When the balance falls short, the user goes to payment methods with source
     * "instant_pay_method", and the flag is true only for LimitPay. Otherwise a confirmation
     * dialog opens with source "account".
     */
    private suspend fun applyPaidService(serviceName: String, price: Int, paymentDetailsViewData: PaymentDetailsViewData) {
        val hasEnoughMoneyOnAccount =
            withContext(ioContext) { checkEnoughMoneyOnAccountUseCase.hasUserEnoughMoneyOnAccount(price) }

        if (hasEnoughMoneyOnAccount.not()) {
            _navigationLiveData.value = UserAdvertsPaymentNavigation.PaymentMethods(
                paymentDetailsViewData.copy(paymentSource = "instant_pay_method"),
                serviceName == PaidService.LimitPay.value
            )
        } else {
            val paymentConfirmation = PaymentConfirmation.Service(serviceName, price)
            val pdvData = paymentDetailsViewData.copy(paymentSource = "account")
            // The confirmation-shown event is sent before the navigation value is set, using the
            // same data with the account source that the dialog receives.
            paymentAnalyticsFacade.onConfirmationDialogShown(pdvData)
            _navigationLiveData.value = UserAdvertsPaymentNavigation.Confirmation(paymentConfirmation, pdvData, serviceName)
        }
    }

    /**
     * The payment source is looked up again from amountToPay on ioContext, apart from the balance
     * check in applyPaidService. The analytics event therefore reflects a second query made after
     * navigation.
     */
    private suspend fun sendPaymentButtonClickedAnalytics(paymentDetailsViewData: PaymentDetailsViewData) {
        val data = withContext(ioContext) {
            paymentDetailsViewData.copy(
                paymentSource = checkEnoughMoneyOnAccountUseCase.getPaymentSource(paymentDetailsViewData.amountToPay)
            )
        }
        paymentAnalyticsFacade.onPaymentButtonClicked(data)
    }

    /**
     * Builds a medium-duration, green, single-line snackbar with the success icon used by the
     * archive-restore snackbar too.
     */
    private fun getSuccessSnackBarData(title: String): SnackBarData =
        SingleLineSnackBarData(
            SnackBarDuration.Medium,
            title,
            SnackBarColorTheme.Green,
            kz.albevo.custom_snack_bar.R.drawable.ic_success_white_plugin
        )

    /**
     * Matches on UserAdvertPaymentButtonData.ServiceName values, while onApplyPaidServiceConfirmed
     * routes on PaidService values. Any unmatched name, including an empty one, gets the limit-pay
     * message.
     */
    private fun getSuccessMessage(serviceName: String): String =
        when (serviceName) {
            UserAdvertPaymentButtonData.ServiceName.Re.value -> resourceManager.getString(uz.avtoelon.R.string.fragment_cabinet_re_success_message)
            UserAdvertPaymentButtonData.ServiceName.ArchiveRe.value -> resourceManager.getString(uz.avtoelon.R.string.fragment_cabinet_restore_success_message)
            UserAdvertPaymentButtonData.ServiceName.LimitPay.value -> resourceManager.getString(uz.avtoelon.R.string.fragment_cabinet_limit_pay_success_message)
            else -> resourceManager.getString(uz.avtoelon.R.string.fragment_cabinet_limit_pay_success_message)
        }

    /**
     * paymentType and screen are fixed for this screen, and paymentSource is left for callers to
     * fill in through copy; storage is lowercased here as well as by the caller.
     */
    private fun createPaymentDetailsViewData(advertId: Long, price: Long, serviceName: String, storage: String) =
        PaymentDetailsViewData(
            amountToPay = price.toInt(),
            advertId = advertId,
            storageId = storage.lowercase(),
            paidPackageName = serviceName,
            paymentType = "instant_pay",
            screen = "cabinet_advert"
        )

    /**
     * Reached only through the auth action of an error snackbar built in
     * handleApplyPaidServiceError.
     */
    private fun onAuthExceptionSnackBarAction() {
        _navigationLiveData.value = UserAdvertsPaymentNavigation.UnauthorizedCabinetFromAuthorizedException
    }
}
