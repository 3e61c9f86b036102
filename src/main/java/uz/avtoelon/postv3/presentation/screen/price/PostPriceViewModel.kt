/*
 * Runs the price step of the posting flow. onStart loads or restores the parameter list and the
 * average-price range, and input events update the next button, the rent-terms block and
 * validation errors. Next saves and moves on, while back stores the entered values. Use cases run
 * on ioContext and call back into this class as their presenter; those callbacks write LiveData
 * from launched coroutines. Analytics calls go through the facade in separate coroutines next to
 * each UI change. The parameter and range LiveData values double as a cache, so a repeated onStart
 * reuses them instead of reloading.
 */
package uz.avtoelon.postv3.presentation.screen.price

import kz.albevo.sdk.util.Logger
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.postv3.analytics.PostAdvertAnalyticsFacade
import uz.avtoelon.postv3.domain.model.PostAveragePriceData
import uz.avtoelon.postv3.domain.model.PostScreenData
import uz.avtoelon.postv3.domain.model.PostScreenProgress
import uz.avtoelon.postv3.domain.model.parameter.PostParameter
import uz.avtoelon.postv3.domain.model.parameter.SavedPostParameter
import uz.avtoelon.postv3.domain.model.parameter.asInt
import uz.avtoelon.postv3.domain.model.parameter.isNullOrEmpty
import uz.avtoelon.postv3.domain.repository.PostCurrentAdvertRepository
import uz.avtoelon.postv3.domain.usecase.averageprice.GetAveragePricePresenter
import uz.avtoelon.postv3.domain.usecase.averageprice.GetAveragePriceUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersPresenter
import uz.avtoelon.postv3.domain.usecase.parameters.GetParametersUseCase
import uz.avtoelon.postv3.domain.usecase.parameters.ValidateParameterUseCase
import uz.avtoelon.postv3.domain.usecase.screens.GoForwardPresenter
import uz.avtoelon.postv3.domain.usecase.screens.SaveAndGoForwardUseCase
import uz.avtoelon.postv3.domain.usecase.screens.ShouldShowNextButtonPriceUseCase
import uz.avtoelon.postv3.domain.validation.model.PostParameterValidationError
import uz.avtoelon.postv3.presentation.mapper.PostAveragePriceViewDataMapper
import uz.avtoelon.postv3.presentation.mapper.PostParameterViewDataMapper
import uz.avtoelon.postv3.presentation.model.PostParametersState
import uz.avtoelon.postv3.presentation.model.PostRegularButtonType
import uz.avtoelon.postv3.presentation.model.PostRegularNavigation
import uz.avtoelon.postv3.presentation.screen.model.PostParameterViewData
import uz.avtoelon.postv3.presentation.screen.price.model.PostRentTermsViewState
import uz.avtoelon.postv3.presentation.screen.price.similaradverts.model.AveragePriceViewData
import uz.avtoelon.util.CoroutineViewModel

/**
 * Log tag used only when the average-price request fails.
 */
private val TAG: String = Logger.makeLogTag("PostPriceViewModel")

/**
 * uiContext goes to CoroutineViewModel; ioContext runs the use cases, the repository save and the
 * analytics calls launched below.
 */
class PostPriceViewModel(
    private val screenData: PostScreenData,
    private val getParametersUseCase: GetParametersUseCase,
    private val saveAndGoForwardUseCase: SaveAndGoForwardUseCase,
    private val validateParameterUseCase: ValidateParameterUseCase,
    private val shouldShowNextButtonPriceUseCase: ShouldShowNextButtonPriceUseCase,
    private val getAveragePriceUseCase: GetAveragePriceUseCase,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postParameterViewDataMapper: PostParameterViewDataMapper,
    private val postAveragePriceViewDataMapper: PostAveragePriceViewDataMapper,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(uiContext),
    PostPriceContract.LiveDataProvider,
    PostPriceContract.Controller,
    GetParametersPresenter,
    GetAveragePricePresenter,
    GoForwardPresenter {

    private val _postParametersLiveData: MutableLiveData<PostParametersState> = TorvilioMutableLiveData()
    private val _postNavigationLiveData: MutableLiveData<PostRegularNavigation> = TorvilioMutableLiveData()
    private val _validationErrorsLiveData: MutableLiveData<List<PostParameterValidationError>> = TorvilioMutableLiveData()
    private val _buttonTypeLiveData: MutableLiveData<PostRegularButtonType> = TorvilioMutableLiveData()
    private val _rentTermsLiveData: MutableLiveData<PostRentTermsViewState> = TorvilioMutableLiveData()
    private val _averagePriceLiveData: MutableLiveData<AveragePriceViewData> = TorvilioMutableLiveData()
    private val _averagePriceRangeLiveData: MutableLiveData<AveragePriceViewData> = TorvilioMutableLiveData()
    private val _openSimilarAdvertsLiveData: MutableLiveData<Unit> = TorvilioMutableLiveData()
    private val _clickedAveragePriceLiveData: MutableLiveData<Long> = TorvilioMutableLiveData()
    private val _currencyChangedLiveData: MutableLiveData<String> = TorvilioMutableLiveData()
    // Last average-price load, kept so loadAveragePrice can skip starting a second request while
    // this one is still active.
    private var averagePriceJob: Job? = null

    override val postParametersLiveData: LiveData<PostParametersState>
        get() = _postParametersLiveData

    override val postNavigationLiveData: LiveData<PostRegularNavigation>
        get() = _postNavigationLiveData

    override val postParametersValidationErrors: LiveData<List<PostParameterValidationError>>
        get() = _validationErrorsLiveData

    override val postButtonType: LiveData<PostRegularButtonType>
        get() = _buttonTypeLiveData

    override val rentTermsLiveData: LiveData<PostRentTermsViewState>
        get() = _rentTermsLiveData

    override val averagePriceLiveData: LiveData<AveragePriceViewData>
        get() = _averagePriceLiveData

    override val averagePriceRangeLiveData: LiveData<AveragePriceViewData>
        get() = _averagePriceRangeLiveData

    override val openSimilarAdvertsLiveData: LiveData<Unit>
        get() = _openSimilarAdvertsLiveData

    override val clickedAveragePriceLiveData: LiveData<Long>
        get() = _clickedAveragePriceLiveData

    override val currencyChangedLiveData: LiveData<String>
        get() = _currencyChangedLiveData

    // Analytics first, then parameters and average price are started independently; neither waits
    // for the other, so their results can arrive in either order.
    override fun onStart() {
        sendShowScreenEvent()
        startLoadParameter()
        startLoadAveragePrice()
    }

    // Saving runs on ioContext and its outcome returns through presenter callbacks such as
    // onGoForward or onValidationError; the click event is sent without waiting for the save to
    // finish.
    override fun onNextButtonClick(parameters: List<PostParameter>) {
        launch(ioContext) {
            saveAndGoForwardUseCase.execute(parameters, screenData, this@PostPriceViewModel)
        }
        sendNextButtonClickEvent(parameters)
    }

    // Only signals the view to open the similar-adverts screen; the Unit value carries no data.
    override fun onOpenSimilarAdvertsClick() {
        _openSimilarAdvertsLiveData.value = Unit
        sendClickAveragePriceEvent()
    }

    // The next button is recomputed from the whole filled list on every change, but rent terms
    // react only when the changed field itself is sale-type.
    override fun onParameterChanged(
        changedParameter: PostParameter,
        filledParameters: List<PostParameter>
    ) {
        handleButtonVisibility(filledParameters)
        handleRentTermsVisibilityIfSaleType(changedParameter)
    }

    override fun onUserFirstInput(text: String) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendInputStartedEvent(text, screenData.name)
        }
    }

    override fun onAddRentBlock() {
        sendAddRentBlockEvent()
    }

    override fun onRentBlockAdded() {
        sendRentBlockAddedEvent()
    }

    override fun onPriceSelected() {
        sendChoseAveragePriceEvent()
    }

    // Retries the parameter load only; the average-price request is not restarted here.
    override fun onRetryClick() {
        loadParameters()
    }

    // Stores the current entries as SavedPostParameter values on ioContext; this method posts no
    // navigation of its own.
    override fun onBackPressed(filledParameters: List<PostParameter>) {
        launch(ioContext) {
            postCurrentAdvertRepository.setSavedValues(
                filledParameters.map { SavedPostParameter.create(it) }
            )
        }
    }

    // The price is handed back to the view through clickedAveragePriceLiveData; the currency goes
    // only to analytics.
    override fun onAveragePriceClicked(price: Long, priceCurrency: String) {
        _clickedAveragePriceLiveData.value = price
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendSelectedAveragePriceEvent(price, priceCurrency)
        }
    }

    override fun onCurrencyChanged(selectedCurrency: String) {
        _currencyChangedLiveData.value = selectedCurrency
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendPriceCurrencyChangedEvent(selectedCurrency)
        }
    }

    override fun onPriceChipsViewed() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendAveragePriceBubblesShowed()
        }
    }

    override fun onPriceChipsNotViewed() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendAveragePriceBubblesNotShowed()
        }
    }

    override fun onPriceChipSelected(priceSelected: Long, priceCurrency: String) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendPriceChipSelectedEvent(priceSelected, priceCurrency)
        }
    }

    // Mapping to view data happens on the calling thread, while the LiveData writes and follow-up
    // checks run in a launched coroutine. Order: the list is posted first, then optional fields
    // are validated, the button is set, and rent terms are shown or hidden from the loaded
    // sale-type value.
    override fun onGetParametersSuccess(postParameters: List<PostParameter>) {
        val viewParameters = postParameters.map { postParameterViewDataMapper.map(it) }
        launch {
            _postParametersLiveData.value = PostParametersState.PostParameters(viewParameters)
            validateNonRequiredParameters(postParameters)
            handleButtonVisibility(postParameters)
            handleRentTermsVisibility(viewParameters)
        }
    }

    // A failed load marks the state Failed and also posts PostClose; isColdStart is passed through
    // to analytics only, and that call runs directly rather than on ioContext.
    override fun onGetParametersFailed(error: Exception, isColdStart: Boolean) {
        launch {
            _postParametersLiveData.value = PostParametersState.Failed
            _postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        postAdvertAnalyticsFacade.sendGetParametersFailedEvent(
            screenData.name.value, error.message.orEmpty(), isColdStart
        )
    }

    override fun onGetParametersProgress() {
        launch {
            _postParametersLiveData.value = PostParametersState.Loading
        }
    }

    // Posts the next screen and its progress, both supplied by the save use case, for the view to
    // navigate.
    override fun onGoForward(nextScreen: PostScreenData, postScreenProgress: PostScreenProgress) {
        launch(uiContext) {
            _postNavigationLiveData.value =
                PostRegularNavigation.GoForward(nextScreen, postScreenProgress)
        }
    }

    override fun onPostFinish() {
        launch(uiContext) {
            _postNavigationLiveData.value = PostRegularNavigation.PostFinish
        }
    }

    // Errors from the save step replace whatever validateNonRequiredParameters posted earlier; the
    // same list is also reported to analytics.
    override fun onValidationError(errors: List<PostParameterValidationError>) {
        launch(uiContext) {
            _validationErrorsLiveData.value = errors
        }
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendPriceValidationErrorEvent(errors)
        }
    }

    // A screen-list error closes the flow and reports the exception message, or an empty string
    // when it has none.
    override fun onGetScreensError(exception: Exception) {
        launch(uiContext) {
            _postNavigationLiveData.value = PostRegularNavigation.PostClose
        }
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendGetScreensFailedEvent(
                screenData.name.value, exception.message.orEmpty()
            )
        }
    }

    // The mapped data goes to averagePriceRangeLiveData, which startLoadAveragePrice later treats
    // as its cache.
    override fun onGetAveragePriceSuccess(averagePriceData: PostAveragePriceData) {
        launch(uiContext) {
            _averagePriceRangeLiveData.value = postAveragePriceViewDataMapper.map(averagePriceData)
        }
    }

    // A failed average-price load is only logged; the range stream keeps its previous value or
    // stays empty, and when it is empty the next onStart tries again.
    override fun onGetAveragePriceFailed(error: Exception) {
        Logger.e(TAG, error.toString())
    }

    // Reuses parameters already posted as PostParameters and re-runs validation, button and
    // rent-term checks on them. A null, empty or non-PostParameters state, for example Loading,
    // makes the safe cast yield null and triggers a fresh load.
    private fun startLoadParameter() {
        val postParameterData = _postParametersLiveData.value as? PostParametersState.PostParameters
        postParameterData?.parameters.let { parameters ->
            if (parameters.isNullOrEmpty()) {
                loadParameters()
            } else {
                // The same list is posted again so current observers receive it; the view data is
                // then mapped back to domain parameters for the checks.
                _postParametersLiveData.value = PostParametersState.PostParameters(parameters)
                parameters
                    .map { it.postParameter }
                    .let { postParameters ->
                        validateNonRequiredParameters(postParameters)
                        handleButtonVisibility(postParameters)
                        handleRentTermsVisibility(parameters)
                    }
            }
        }
    }

    // If a range already exists it is assigned back to the same LiveData instead of fetched again;
    // only a null value triggers loadAveragePrice.
    private fun startLoadAveragePrice() {
        _averagePriceRangeLiveData.value?.let { averagePriceLiveData ->
            _averagePriceRangeLiveData.value = averagePriceLiveData
        } ?: loadAveragePrice()
    }

    private fun loadParameters() {
        launch(ioContext) {
            getParametersUseCase.execute(screenData, this@PostPriceViewModel)
        }
    }

    // Returns early while the previous job is active, so repeated onStart calls during one request
    // start no second one; a completed or cancelled job lets a new load begin.
    private fun loadAveragePrice() {
        averagePriceJob?.let {
            if (it.isActive) return
        }
        averagePriceJob = launch(ioContext) {
            getAveragePriceUseCase.execute(this@PostPriceViewModel)
        }
    }

    // Only optional fields that have a value are checked. For example, with price required and
    // filled, mileage optional and empty, and color optional with "red", only color is validated.
    // An empty error list posts nothing, so earlier errors are not cleared here.
    private fun validateNonRequiredParameters(parameters: List<PostParameter>) {
        parameters
            .filterNot { it.isRequired || it.selectedValue.isNullOrEmpty() }
            .let { params ->
                validateParameterUseCase
                    .getValidationErrors(params)
                    .takeIf { it.isNotEmpty() }
                    ?.let { errors ->
                        _validationErrorsLiveData.value = errors
                    }
            }
    }

    // Inactive carries the use case's errorMessage together with the state; Active carries none.
    private fun handleButtonVisibility(parameters: List<PostParameter>) {
        shouldShowNextButtonPriceUseCase.shouldShowButton(parameters).let {
            if (it.isShow) {
                _buttonTypeLiveData.value = PostRegularButtonType.Active()
            } else {
                _buttonTypeLiveData.value = PostRegularButtonType.Inactive(it.errorMessage)
            }
        }
    }

    // Looks up sale-type by view-data name; if the list is null or has no such field, the
    // rent-term state is left unchanged.
    private fun handleRentTermsVisibility(parameters: List<PostParameterViewData>?) {
        parameters
            ?.find { it.name == "sale-type" }?.postParameter
            ?.let { param -> handleRentTermsVisibilityIfSaleType(param) }
    }

    // Rent terms are shown only when the sale type value is 1
    private fun handleRentTermsVisibilityIfSaleType(parameter: PostParameter) {
        // Any other parameter leaves the rent-term state untouched, so onParameterChanged can pass
        // every edit through here.
        if (parameter.name != "sale-type") return
        if (parameter.selectedValue.asInt() != 1) {
            _rentTermsLiveData.value = PostRentTermsViewState.Hide
        } else {
            _rentTermsLiveData.value = PostRentTermsViewState.Show
            // The rent-terms analytics event fires every time Show is posted, including when
            // cached parameters are restored in startLoadParameter.
            sendChooseRentTermsEvent()
        }
    }

    // Each analytics helper below launches its own ioContext coroutine and returns at once, so
    // callers never wait on the facade.
    private fun sendShowScreenEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendShowScreenEvent(screenData.name)
        }
    }

    private fun sendNextButtonClickEvent(parameters: List<PostParameter>) {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendNextButtonClickEvent(screenData.name, parameters)
        }
    }

    private fun sendChooseRentTermsEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendChooseRentTermsEvent()
        }
    }

    private fun sendAddRentBlockEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendAddRentBlockEvent()
        }
    }

    private fun sendRentBlockAddedEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendRentBlockAddedEvent()
        }
    }

    private fun sendClickAveragePriceEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendClickAveragePriceEvent()
        }
    }

    private fun sendChoseAveragePriceEvent() {
        launch(ioContext) {
            postAdvertAnalyticsFacade.sendChoseAveragePriceEvent()
        }
    }
}
