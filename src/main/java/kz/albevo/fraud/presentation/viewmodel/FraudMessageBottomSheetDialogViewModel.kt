/*
 * Drives the fraud warning dialog. onStart stores the advert id, source screen and thread id,
 * reports the opening to FraudMessageBottomSheetCallback and starts a phone load. Loading runs
 * ShowSellerContactsUseCase on ioContext with this object as its SellerContactsPresenter. Results,
 * errors, captcha requests and loading notices therefore come back through the overridden
 * presenter methods and are published as PhoneListState values or navigation events. A successful
 * captcha reloads with the token; a failed one publishes the error state.
 */
package kz.albevo.fraud.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.fraud.domain.SellerContactsPresenter
import kz.albevo.fraud.domain.ShowSellerContactsUseCase
import kz.albevo.fraud.domain.model.AdvertPhones
import kz.albevo.fraud.presentation.model.FraudMessageDialogNavigation
import kz.albevo.fraud.presentation.model.FraudMessageDialogNavigation.CloseDialog
import kz.albevo.fraud.presentation.model.FraudMessageDialogNavigation.OpenDialer
import kz.albevo.fraud.presentation.model.FraudMessageDialogNavigation.OpenMoreInfo
import kz.albevo.fraud.presentation.model.FraudMessageDialogNavigation.ShowCaptcha
import kz.albevo.fraud.presentation.model.FraudMessageDialogSourceScreen
import kz.albevo.network.exception.ResponseError
import kz.albevo.sdk.mvvm.CoroutineViewModel

internal class FraudMessageBottomSheetDialogViewModel(
    private val fraudMessageBottomSheetCallback: FraudMessageBottomSheetCallback,
    private val showSellerContactsUseCase: ShowSellerContactsUseCase,
    override val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO,
) : CoroutineViewModel(), SellerContactsPresenter {

    /**
     * Set only in onStart and read by every load, including the captcha retry.
     */
    private var advertId: Long? = null

    private var sourceScreen: FraudMessageDialogSourceScreen? = null

    private var threadId: String? = null

    private val navigation = TorvilioMutableLiveData<FraudMessageDialogNavigation>()
    val navigationLiveData: LiveData<FraudMessageDialogNavigation>
        get() = navigation

    private val phoneListState: MutableLiveData<PhoneListState> = TorvilioMutableLiveData()
    val phoneListStateLiveData: LiveData<PhoneListState>
        get() = phoneListState

    fun onStart(
        threadId: String?,
        sourceScreen: FraudMessageDialogSourceScreen?,
        phoneNumbers: List<String>,
        advertId: Long?,
    ) {
        this.threadId = threadId
        this.sourceScreen = sourceScreen
        this.advertId = advertId

        fraudMessageBottomSheetCallback.onStart(sourceScreen)

        // The first load has no captcha token; a token only arrives through onCaptchaSuccess.
        loadPhones(phoneNumbers, null)
    }

    fun onCloseClicked() {
        navigation.value = CloseDialog
    }

    fun onMoreInfoClicked() {
        navigation.value = OpenMoreInfo
        fraudMessageBottomSheetCallback.onMoreInfoClick(sourceScreen)
    }

    fun onPhoneClicked(phone: String, advertId: Long?) {
        navigation.value = OpenDialer(phone)
        // The callback report uses the advertId argument, not the stored one.
        fraudMessageBottomSheetCallback.onPhoneClick(sourceScreen, threadId, advertId)
    }

    fun onCaptchaSuccess(captchaToken: String) {
        // Retries with an empty number list, the stored advertId and the token.
        loadPhones(emptyList(), captchaToken)
    }

    fun onCaptchaFailure() {
        phoneListState.value = PhoneListState.Error
    }

    override fun onShowPhones(phones: AdvertPhones) {
        // The presenter methods may be called from ioContext. launch without a context sets the
        // value in the view model's own coroutine context instead.
        launch {
            phoneListState.value = PhoneListState.Phones(phones)
        }
    }

    override fun onShowCaptcha() {
        launch {
            navigation.value = ShowCaptcha
        }
    }

    override fun onShowError(error: ResponseError) {
        launch {
            phoneListState.value = PhoneListState.Error
        }
    }

    override fun onStartLongWork() {
        launch {
            phoneListState.value = PhoneListState.Load
        }
    }

    private fun loadPhones(phoneNumbers: List<String>, captchaToken: String?) {
        launch(ioContext) {
            // Passes this view model as the presenter, so results arrive through the overridden
            // methods above rather than as a return value.
            showSellerContactsUseCase.execute(advertId, phoneNumbers, this@FraudMessageBottomSheetDialogViewModel, captchaToken)
        }
    }
}
