/*
 * Drives the balance top-up screen: it checks login, fills the amount field with a default read
 * from Fetcher, loads suggested amounts and validates the amount before opening payment.
 * Controller calls from the fragment start the work. The price-options and validation use cases
 * report back through the presenter interfaces this class implements, and each reply becomes a
 * value on one of four LiveData streams. Use cases and analytics run on ioContext, while LiveData
 * values are set directly or inside uiContext coroutines. The current price-options state is also
 * read back to decide whether typing should clear a chip selection.
 */
package uz.avtoelon.balancetopup.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.fetcher.Fetcher
import kz.albevo.kolesadesign.input_price.InputPriceCurrencyType
import kz.albevo.kolesadesign.input_price.InputPriceViewData
import kz.albevo.message.extension.isLoggedIn
import kz.albevo.network.model.Auth
import kz.albevo.sdk.util.extension.removeNonDigitSymbols
import kz.albevo.sdk.util.extension.removeSpaces
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.R
import uz.avtoelon.balancetopup.domain.model.BalanceTopUpPriceOptionsData
import uz.avtoelon.balancetopup.domain.model.PriceValidationErrorType
import uz.avtoelon.balancetopup.domain.presenter.BalanceTopUpPriceOptionsPresenter
import uz.avtoelon.balancetopup.domain.presenter.BalanceTopUpPriceValidationPresenter
import uz.avtoelon.balancetopup.domain.usecase.BalanceTopUpPriceOptionsUseCase
import uz.avtoelon.balancetopup.domain.usecase.BalanceTopUpPriceValidationUseCase
import uz.avtoelon.balancetopup.presentation.analytics.BalanceTopUpAnalyticsFacade
import uz.avtoelon.balancetopup.presentation.mapper.BalanceTopUpPriceOptionsMapper
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpInputPriceState
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpNavigation
import uz.avtoelon.balancetopup.presentation.model.BalanceTopUpPriceOptionsState
import uz.avtoelon.paymentmethods.domain.models.PaymentDestination
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData

/**
 * The coroutine contexts default to Dispatchers.Main and Dispatchers.IO and can be replaced
 * through the constructor.
 */
class BalanceTopUpViewModel(
    private val priceOptionsUseCase: BalanceTopUpPriceOptionsUseCase,
    private val priceValidationUseCase: BalanceTopUpPriceValidationUseCase,
    private val priceOptionsMapper: BalanceTopUpPriceOptionsMapper,
    private val balanceAnalyticsFacade: BalanceTopUpAnalyticsFacade,
    private val auth: Auth,
    private val fetcher: Fetcher,
    private val resourceManager: ResourceManager,
    private val uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : ViewModel(), BalanceTopUpContract.LiveDataProvider, BalanceTopUpContract.Controller,
    BalanceTopUpPriceOptionsPresenter, BalanceTopUpPriceValidationPresenter {

    /**
     * Each stream has a private mutable backing field, and the public getters below expose it as
     * read-only LiveData.
     */
    private val _navigationLiveData = TorvilioMutableLiveData<BalanceTopUpNavigation>()
    private val _inputPriceLiveData = TorvilioMutableLiveData<BalanceTopUpInputPriceState>()
    private val _priceOptionsStateLiveData = TorvilioMutableLiveData<BalanceTopUpPriceOptionsState>()
    private val _priceOptionsClearSelectionLiveData = TorvilioMutableLiveData<Unit>()

    override val navigationLiveData: LiveData<BalanceTopUpNavigation>
        get() = _navigationLiveData

    override val inputPriceLiveData: LiveData<BalanceTopUpInputPriceState>
        get() = _inputPriceLiveData

    override val priceOptionsStateLiveData: LiveData<BalanceTopUpPriceOptionsState>
        get() = _priceOptionsStateLiveData

    override val priceOptionsClearSelectionLiveData: LiveData<Unit>
        get() = _priceOptionsClearSelectionLiveData

    /**
     * When the user is not logged in, only Auth navigation is emitted and nothing else is loaded.
     * After a successful login, onAuthSuccess repeats this check.
     */
    override fun onStart() {
        if (!auth.isLoggedIn) {
            _navigationLiveData.value = BalanceTopUpNavigation.Auth
            return
        }
        // The prefilled price is read twice, once for the field and once for the analytics event.
        setPrice(price = getPrefilledPrice())
        loadPriceOptions()
        sendViewBalanceTopUpScreenEvent(price = getPrefilledPrice())
    }

    override fun onAuthSuccess() {
        onStart()
    }

    override fun onBackPressed() {
        _navigationLiveData.value = BalanceTopUpNavigation.Close
    }

    override fun onPriceOptionSelected(priceOption: Int) {
        // The field gets the chip's own price, and handleInputPriceChanged only clears the
        // selection for amounts that are not among the options.
        setPrice(price = priceOption)
        sendPriceOptionSelectedEvent(price = priceOption)
    }

    override fun onBalanceTopUpClicked(filledPrice: Int?) {
        // The use case answers through onPriceValidationSuccess or onPriceValidationFail, with
        // this view model as the presenter.
        priceValidationUseCase.execute(price = filledPrice, presenter = this)
    }

    override fun onInputPriceChanged(changedPrice: String) {
        handleInputPriceChanged(price = changedPrice)
    }

    override fun onPriceOptionsDataLoaded(priceOptionsData: BalanceTopUpPriceOptionsData) {
        handlePriceOptions(priceOptions = priceOptionsData.priceOptions)
    }

    override fun onPriceValidationSuccess(price: Int) {
        // Posted through uiContext so the callback may arrive on any thread; the analytics event
        // is sent without waiting for the navigation value.
        viewModelScope.launch(context = uiContext) {
            _navigationLiveData.value = BalanceTopUpNavigation.PaymentMethods(
                paymentDetails = getPaymentDetailsViewData(price = price)
            )
        }
        sendTopUpBalanceSuccessEvent(price = price)
    }

    override fun onPriceValidationFail(price: Int?, validationErrorType: PriceValidationErrorType) {
        // EMPTY_PRICE maps to the empty-field string and LESS_THAN_MINIMUM_PRICE to the general
        // validation string. The same text goes to both the field and analytics.
        val validationErrorText = getValidationErrorText(validationErrorType = validationErrorType)
        viewModelScope.launch(context = uiContext) {
            _inputPriceLiveData.value = BalanceTopUpInputPriceState.ValidationError(error = validationErrorText)
        }
        sendTopUpBalanceValidationErrorEvent(price = price, errorText = validationErrorText)
    }

    private fun setPrice(price: Int) {
        viewModelScope.launch(context = uiContext) {
            _inputPriceLiveData.value = BalanceTopUpInputPriceState.Initial(
                data = getInputPriceViewData(price = price)
            )
        }
    }

    private fun loadPriceOptions() {
        // Loading is set directly, before the fetch starts on ioContext; the result returns
        // through onPriceOptionsDataLoaded.
        _priceOptionsStateLiveData.value = BalanceTopUpPriceOptionsState.Loading
        viewModelScope.launch(context = ioContext) {
            priceOptionsUseCase.execute(presenter = this@BalanceTopUpViewModel)
        }
    }

    private fun handlePriceOptions(priceOptions: List<Int>) {
        viewModelScope.launch(context = uiContext) {
            // Mapping and publishing happen on uiContext, and shouldClearPriceOptionSelection
            // later reads this value back.
            _priceOptionsStateLiveData.value = BalanceTopUpPriceOptionsState.PriceOptions(
                priceOptionChipViewDataList = priceOptionsMapper.map(priceOptions = priceOptions)
            )
        }
    }

    private fun handleInputPriceChanged(price: String) {
        // With options 50000 and 100000 shown, text that parses to 75000 clears the chip
        // selection, while 50000 or empty text keeps it.
        if (shouldClearPriceOptionSelection(changedPrice = price)) {
            _priceOptionsClearSelectionLiveData.value = Unit
        }
    }

    private fun shouldClearPriceOptionSelection(changedPrice: String): Boolean {
        // Returns false while the options are Loading or not yet set, so typing then never clears
        // anything.
        val priceOptionState = _priceOptionsStateLiveData.value as? BalanceTopUpPriceOptionsState.PriceOptions
            ?: return false
        val changedPriceValue = getChangedPrice(price = changedPrice) ?: return false

        return changedPriceValue !in priceOptionState.priceOptionChipViewDataList.map { it.price }
    }

    private fun getPrefilledPrice(): Int {
        // toInt keeps only the low 32 bits of the Long value.
        return fetcher.getLong(FETCHER_KEY_BALANCE_TOP_UP_INPUT_PREFILLED_PRICE).toInt()
    }

    private fun getChangedPrice(price: String): Int? {
        // The text is passed through removeSpaces and removeNonDigitSymbols before parsing. The
        // function returns null when what remains is empty or does not fit an Int.
        return price.removeSpaces().removeNonDigitSymbols().toIntOrNull()
    }

    private fun getValidationErrorText(validationErrorType: PriceValidationErrorType): String {
        return when (validationErrorType) {
            PriceValidationErrorType.EMPTY_PRICE -> resourceManager.getString(R.string.fragment_balance_top_up_input_price_validation_error_empty_text)
            PriceValidationErrorType.LESS_THAN_MINIMUM_PRICE -> resourceManager.getString(R.string.fragment_balance_top_up_input_price_validation_error_text)
        }
    }

    private fun getInputPriceViewData(price: Int): InputPriceViewData {
        // The price goes in as its decimal string with Som currency; the other positional
        // arguments are fixed values.
        return InputPriceViewData("", "", 0L, INPUT_PRICE_VIEW_PRICE_TYPE, price.toString(), true, InputPriceCurrencyType.Som)
    }

    private fun getPaymentDetailsViewData(price: Int): PaymentDetailsViewData {
        // No advert is involved here, so advertId is NO_ADVERT_ID_VALUE (-1), the storage and
        // package names are empty, and the destination is the account.
        return PaymentDetailsViewData(
            amountToPay = price,
            advertId = NO_ADVERT_ID_VALUE,
            storageId = EMPTY_STRING,
            paidPackageName = EMPTY_STRING,
            paymentType = PAYMENT_DETAILS_PAYMENT_TYPE_TOP_UP,
            screen = "cabinet",
            paymentDestination = PaymentDestination.Account
        )
    }

    private fun sendViewBalanceTopUpScreenEvent(price: Int) {
        // Analytics calls run on ioContext and are not awaited, and all four send helpers follow
        // this pattern.
        viewModelScope.launch(context = ioContext) {
            balanceAnalyticsFacade.sendViewBalanceTopUpScreenEvent(price = price)
        }
    }

    private fun sendPriceOptionSelectedEvent(price: Int) {
        viewModelScope.launch(context = ioContext) {
            balanceAnalyticsFacade.sendPriceOptionSelectedEvent(price = price)
        }
    }

    private fun sendTopUpBalanceSuccessEvent(price: Int) {
        viewModelScope.launch(context = ioContext) {
            balanceAnalyticsFacade.sendTopUpBalanceSuccessEvent(price = price)
        }
    }

    private fun sendTopUpBalanceValidationErrorEvent(price: Int?, errorText: String) {
        viewModelScope.launch(context = ioContext) {
            balanceAnalyticsFacade.sendTopUpBalanceValidationErrorEvent(
                price = price,
                validationErrorText = errorText
            )
        }
    }

    companion object {
        /**
         * Key passed to Fetcher.getLong for the default amount.
         */
        private const val FETCHER_KEY_BALANCE_TOP_UP_INPUT_PREFILLED_PRICE = "balance_top_up_prefilled_price"
    }
}

private const val INPUT_PRICE_VIEW_PRICE_TYPE = 3
private const val EMPTY_STRING = ""
private const val EMPTY_PRICE_VALUE = 0
/**
 * Sent as paymentType in the payment details.
 */
private const val PAYMENT_DETAILS_PAYMENT_TYPE_TOP_UP = "top_up"
private const val NO_ADVERT_ID_VALUE = -1L
