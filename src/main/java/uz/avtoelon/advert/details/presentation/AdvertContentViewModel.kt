/*
 * Drives an advert details screen. It loads the advert's category parameters, its owner and its
 * additional info (such as similar adverts) on `ioContext`, maps them into component data, and
 * publishes states, navigation targets, the favorite flag, the archive warning and survey triggers
 * through LiveData. The fragment calls it through the lifecycle methods (`onCreate`, `onStart`,
 * `onResume`, `onFragmentResult`) and through the click callbacks it overrides. Use cases get this
 * instance as their presenter or listener and call back from background work, so those callbacks
 * switch to `uiContext` before writing LiveData. Nearly every method reads the shared `builder`,
 * which carries the favorite flag and the loaded parameters. Guard fields keep repeated `onStart`
 * calls from reloading data or resending the view event.
 */
package uz.avtoelon.advert.details.presentation

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.squareup.otto.Subscribe

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kz.albevo.analytics.core.domain.model.AnalyticsModel
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.ads.banner.BannerTargetingParams
import uz.avtoelon.advert.details.analytics.AdvertDetailsGalleryAnalyticsFacade
import uz.avtoelon.advert.details.analytics.SimilarAdvertAnalyticsModel
import uz.avtoelon.advert.details.analytics.model.AdvertAdditionalTypesAnalyticsModel
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsGalleryAnalyticsModel
import uz.avtoelon.advert.details.data.AdvertDetailsParamsLocalDataSource
import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction
import uz.avtoelon.advert.details.domain.model.AdvertDetailsRequest
import uz.avtoelon.advert.details.domain.model.AdvertEventSaveValue
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.advert.details.domain.presenter.AdvertDetailsShowSimilarAdvertsPresenter
import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsRepository
import uz.avtoelon.advert.details.domain.repositories.AdvertEventsSaveRepository
import uz.avtoelon.advert.details.domain.usecase.AdvertDetailsPhoneShowNpsPresenter
import uz.avtoelon.advert.details.domain.usecase.AdvertDetailsShowSimilarAdvertsUseCase
import uz.avtoelon.advert.details.domain.usecase.ShowAdvertDetailsUniquePhoneShowsNpsUseCase
import uz.avtoelon.advert.details.phone.data.NoSuchAdvertLocalDataSource
import uz.avtoelon.advert.details.phone.domain.PhoneLoadError
import uz.avtoelon.advert.details.phone.presentation.model.State
import uz.avtoelon.advert.details.presentation.component.analytics.AdvertDetailsBlockPlacementAnalyticsFacade
import uz.avtoelon.advert.details.presentation.component.analytics.AutoCarCreditAnalyticsFacade
import uz.avtoelon.advert.details.presentation.mapper.AdvertAdditionalInfoComponentsDataMapper
import uz.avtoelon.advert.details.presentation.mapper.AdvertDetailsArchivedWarningMapper
import uz.avtoelon.advert.details.presentation.mapper.AdvertDetailsComponentsDataMapper
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsComponentsData
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsNavigation
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsType
import uz.avtoelon.advert.details.presentation.model.ArchivedWarningComponentData
import uz.avtoelon.advert.details.presentation.model.AveragePriceComponentData
import uz.avtoelon.advert.details.presentation.model.PriceViewData
import uz.avtoelon.advert.details.presentation.model.RentTermsItem
import uz.avtoelon.advert.details.presentation.pro.analytics.FeedbackProTypeAnalyticsModel
import uz.avtoelon.advert.details.similar.domain.model.SimilarAdvertsData
import uz.avtoelon.analytics.data.AdvertAnalyticsModelDataFactory
import uz.avtoelon.analytics.domain.AdvertDetailsEventAnalyticsModel
import uz.avtoelon.analytics.domain.AdvertEventParameterAnalyticsModel
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.analytics.domain.model.AdvertAnalyticsData
import uz.avtoelon.analytics.domain.model.AdvertListingAnalyticsData
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.data.AdvertViewsCountManager
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoriteAdvertsObserver
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.favorite.savedsearch.abtest.domain.MergeSavedSearchesRepository
import uz.avtoelon.model.PaidService
import uz.avtoelon.motivation.presentation.model.MotivationAdvertData
import uz.avtoelon.motivation.presentation.model.MotivationData
import uz.avtoelon.motivation.presentation.model.MotivationScreenType
import uz.avtoelon.motivation.presentation.model.MotivationSnackbarData
import uz.avtoelon.motivation.presentation.model.MotivationSource
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.domain.PayPaidPackagePresenter
import uz.avtoelon.newpayment.domain.PayPaidPackageUseCase
import uz.avtoelon.nps.domain.NpsSessionBasedEligibilityUseCase
import uz.avtoelon.nps.domain.model.AnswerParams
import uz.avtoelon.nps.domain.model.ShowCsatCesData
import uz.avtoelon.nps.domain.model.ShowCsatCesName
import uz.avtoelon.nps.domain.presenter.ShowCsatCesListener
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.nps.presentation.NpsSectionCategoryLabelsProvider
import uz.avtoelon.nps.presentation.model.AdvertDetailsNpsData
import uz.avtoelon.payment.analytics.PaymentTypeToAnalyticsNameMapper
import uz.avtoelon.paymentmethods.domain.CheckEnoughMoneyOnAccountUseCase
import uz.avtoelon.paymentmethods.presentation.model.PaymentDetailsViewData
import uz.avtoelon.personalization.events.data.model.PersonalizationEvent
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository
import uz.avtoelon.personalization.events.domain.model.PersonalizationEventType
import uz.avtoelon.ui.analytics.RedesignedChatAndCallButtonsAnalytics
import uz.avtoelon.ui.fragment.PhotoAdapterViewData
import uz.avtoelon.user.domain.UserByIdRepository
import uz.avtoelon.useradverts.analytics.PackageServiceAnalyticsModel
import uz.avtoelon.util.CoroutineViewModel

/**
 * Implements the controller, several presenter and listener interfaces and
 * `PaymentAnalyticsFacade`, so the same instance is passed as the callback to the use cases and
 * strategies it starts. `ioContext` defaults to `Dispatchers.IO` and `uiContext` to
 * `Dispatchers.Main`. `uiContext` is handed to `CoroutineViewModel`, and the `launch` and
 * `withContext` calls below switch between the two contexts.
 */
internal class AdvertContentViewModel(
    private val advertisement: Advertisement,
    private val isOwnCabinet: Boolean,
    private val advertData: AdvertDetailsAdvertData,
    private val analyticsData: AdvertDetailsAnalyticsData,
    private val user: User?,
    private val currencyResolver: CurrencyResolver,
    private val priceCurrencyDelegate: PriceCurrencyDelegate,
    private val rentTermsDelegate: RentTermsDelegate,
    private val advertDetailsShowSimilarAdvertsUseCase: AdvertDetailsShowSimilarAdvertsUseCase,
    private val showAdvertDetailsPhoneShowsNpsUseCase: ShowAdvertDetailsUniquePhoneShowsNpsUseCase,
    private val payPaidPackageUseCase: PayPaidPackageUseCase,
    internal val advertDetailsParamsLocalDataSource: AdvertDetailsParamsLocalDataSource,
    internal val advertDetailsRepository: AdvertDetailsRepository,
    private val advertEventsSaveRepository: AdvertEventsSaveRepository,
    private val advertParameterAnalyticsModel: AdvertEventParameterAnalyticsModel,
    private val personalizationEventRepository: PersonalizationEventRepository,
    internal val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val advertDetailsGalleryAnalyticsFacade: AdvertDetailsGalleryAnalyticsFacade,
    private val autoCarCreditAnalyticsFacade: AutoCarCreditAnalyticsFacade,
    private val advertDetailsComponentsDataMapper: AdvertDetailsComponentsDataMapper,
    private val advertAdditionalInfoComponentsDataMapper: AdvertAdditionalInfoComponentsDataMapper,
    private val advertDetailsArchivedWarningMapper: AdvertDetailsArchivedWarningMapper,
    private val advertAnalyticsModelDataFactory: AdvertAnalyticsModelDataFactory,
    internal val userByIdRepository: UserByIdRepository,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val sectionCategoryLabelsProvider: NpsSectionCategoryLabelsProvider,
    private val enoughMoneyOnAccountUseCaseChecker: CheckEnoughMoneyOnAccountUseCase,
    private val paymentAnalyticsFacade: PaymentAnalyticsFacade,
    private val paymentTypeToAnalyticsNameMapper: PaymentTypeToAnalyticsNameMapper,
    private val redesignedChatAndCallButtonsAnalytics: RedesignedChatAndCallButtonsAnalytics,
    private val mergeSavedSearchesRepository: MergeSavedSearchesRepository,
    private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val favoritesRepository: FavoritesRepository,
    private val showAdvertDetailsUniqueShowsCsatCesStrategy: ShowCsatCesStrategy,
    private val showAdvertDetailsUniqueShowsByActionCsatStrategy: ShowCsatCesStrategy,
    private val npsSessionBasedEligibilityUseCase: NpsSessionBasedEligibilityUseCase,
    private val favoriteAdvertsObservable: FavoriteAdvertsObservable,
    private val advertDetailsBlockPlacementAnalyticsFacade: AdvertDetailsBlockPlacementAnalyticsFacade,
    private val fetcher: Fetcher,
    private val resourceManager: ResourceManager,
    private val noSuchAdvertLocalDataSource: NoSuchAdvertLocalDataSource,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main,
) : CoroutineViewModel(uiContext), AdvertDetailsController, AdvertDetailsShowSimilarAdvertsPresenter,
    AdvertDetailsPhoneShowNpsPresenter, PaymentAnalyticsFacade, PayPaidPackagePresenter, ShowCsatCesListener,
    FavoriteAdvertsObserver {

    // Working advert for the whole screen. Favorite toggling, `setParameters` and most reads go
    // through `builder.advertisement`. `getBannerTargetingParams` and the category check in
    // `startNps` read the constructor's `advertisement` directly instead.
    internal val builder = AdvertisementBuilder.newInstance(advertisement)
    // Resolved once at construction from the advert's category. `getSectionLabel` and
    // `getCategoryLabel` read it with `?.`, so both labels are null when the provider returns no
    // pair.
    private val sectionCategoryLabelPair =
        sectionCategoryLabelsProvider.getSectionCategoryLabelPair(advertisement.category)

    // Set by `onCallClicked` and sent as the "kind" parameter of phone events. It stays null until
    // the first call click and afterwards keeps the last source passed in.
    private var phoneClickSource: String? = null
    // Updated in onCurrencyClicked and onPriceClicked from the currently selected currency.
    private var currentCurrencyPosition: Int = 0
    // Cached result of `loadCategory`. Once it is non-null, later `onStart` calls skip the
    // category lookup and do not post the archived warning again.
    private var category: Category? = null
    // Set to true by both view_ad senders. `onCreate` checks it, so a recreated view on first
    // start does not send view_ad twice.
    private var hasAdvertDetailsViewedEventSent: Boolean = false
    // Written by `onStart` and `onNpsStart` before `startNps` runs. `startNps` does nothing while
    // it is false.
    private var isFirstStart: Boolean = false
    // Together with the two fields below, this feeds `shouldShowSimilarAdvertsCsat`. For example,
    // 4 similar adverts viewed and the complain view fully shown gives a CSAT; 2 viewed gives
    // none.
    private var isComplainViewFullyShown: Boolean = false
    private var isSimilarAdvertsViewed: Boolean = false
    private var similarAdvertsCount: Int = 0

    // Moves from Loading to LoadFinished. `loadAdvertDetails` returns early once LoadFinished is
    // reached, and click handlers that need component data return silently until then.
    private val _advertDetailsStateLiveData = TorvilioMutableLiveData<AdvertDetailsState>()
    val advertDetailsStateLiveData: LiveData<AdvertDetailsState> = _advertDetailsStateLiveData

    // Same Loading to LoadFinished lifecycle as the details state. The feedback handlers also
    // require this state to be finished before they navigate.
    private val _advertAdditionalInfoStateLiveData = TorvilioMutableLiveData<AdvertAdditionalInfoState>()
    val advertAdditionalInfoStateLiveData: LiveData<AdvertAdditionalInfoState> = _advertAdditionalInfoStateLiveData

    private val _changePriceCurrencyLiveData = TorvilioMutableLiveData<PriceViewData>()
    val changePriceCurrencyLiveData: LiveData<PriceViewData> = _changePriceCurrencyLiveData

    private val _changeRentTermsLiveData = TorvilioMutableLiveData<List<RentTermsItem>>()
    val changeRentTermsLiveData: LiveData<List<RentTermsItem>> = _changeRentTermsLiveData

    // Receives an `IllegalArgumentException` when no parameters exist for the advert's category
    // id. In that case the details state is left at Loading.
    private val _handleExceptionLiveData = TorvilioMutableLiveData<Throwable>()
    val handleExceptionLiveData: LiveData<Throwable> = _handleExceptionLiveData

    // One channel for every screen transition. Main-thread handlers assign it directly, while code
    // running on `ioContext` or in presenter callbacks switches to `uiContext` first.
    internal val _navigationLiveData = TorvilioMutableLiveData<AdvertDetailsNavigation>()
    val navigationLiveData: LiveData<AdvertDetailsNavigation> = _navigationLiveData

    private val _advertDetailTypeLiveData = TorvilioMutableLiveData<AdvertDetailsType>()
    val advertDetailTypeLiveData: LiveData<AdvertDetailsType> = _advertDetailTypeLiveData

    private val _advertFavoriteLiveData = TorvilioMutableLiveData<Boolean>()
    val advertFavoriteLiveData: LiveData<Boolean> = _advertFavoriteLiveData

    private val _showArchivedWarningLiveData = TorvilioMutableLiveData<ArchivedWarningComponentData>()
    val showArchivedWarningLiveData: LiveData<ArchivedWarningComponentData> = _showArchivedWarningLiveData

    // All survey kinds (NPS, CSAT, CES) share this one LiveData, so a later trigger replaces the
    // value set by an earlier one.
    internal val _npsStartLiveData = TorvilioMutableLiveData<AdvertDetailsNpsData>()
    val npsStartLiveData: LiveData<AdvertDetailsNpsData> = _npsStartLiveData

    private val _servicePaymentResultLiveData = TorvilioMutableLiveData<ServicePaymentResult>()
    val servicePaymentResultLiveData: LiveData<ServicePaymentResult> = _servicePaymentResultLiveData

    private val _shareLiveData = TorvilioMutableLiveData<Unit>()
    val shareLiveData: LiveData<Unit> = _shareLiveData

    // Pairs with the unregister call in `onCleared`, so `onFavoriteAdvertsIdsListChanged` reaches
    // this instance only while it is alive.
    init {
        favoriteAdvertsObservable.registerObserver(this)
    }

    override fun onCleared() {
        super.onCleared()
        favoriteAdvertsObservable.unregisterObserver(this)
    }

    // Forwards gallery position to analytics, together with a model built from the current advert
    // id and source.
    override fun onPhotoScrolled(currentPhoto: Int, photoCount: Int, isAdsEnabled: Boolean) {
        advertDetailsGalleryAnalyticsFacade.onGalleryPhotoViewed(
            currentPhotoIndex = currentPhoto,
            photoCount = photoCount,
            isAdsEnabled = isAdsEnabled,
            galleryAnalyticsData = getGalleryAnalyticsData(photoCount = photoCount)
        )
    }

    // Opens the gallery with banner targeting taken from the advert's V2 analytics; missing values
    // become empty strings.
    override fun onPhotoClicked(photoAdapterViewData: PhotoAdapterViewData) {
        val bannerTargetingParams = getBannerTargetingParams()
        _navigationLiveData.value = AdvertDetailsNavigation.Gallery(
            photoAdapterViewData = photoAdapterViewData,
            bannerTargetingParams = bannerTargetingParams
        )
    }

    // Stores the delegate's selected position and opens the currency picker with that position
    // preselected. `onPriceClicked` does the same.
    override fun onCurrencyClicked() {
        currentCurrencyPosition = priceCurrencyDelegate.getSelectedCurrencyPosition()
        val currenciesNames = currencyResolver.getCurrenciesChars()
        _navigationLiveData.value = AdvertDetailsNavigation.Currency(
            currencyList = currenciesNames,
            currentPosition = currentCurrencyPosition
        )
    }

    // Both the details state and the additional-info state must be LoadFinished; otherwise the
    // click is dropped without analytics. On success it sends "request_consultation_click" and
    // opens FeedbackPro of type TELEGRAM, passing the loaded similar adverts.
    override fun onProFeedbackClicked() {
        val advertDetailsState = _advertDetailsStateLiveData.value
        if (advertDetailsState !is AdvertDetailsState.LoadFinished) return
        val advertAdditionalInfoState = _advertAdditionalInfoStateLiveData.value
        if (advertAdditionalInfoState !is AdvertAdditionalInfoState.LoadFinished) return

        crossPlatformAnalyticsHandler.sendEvent(
            eventName = "request_consultation_click",
            useCase = FeedbackProTypeAnalyticsModel(
                advertId = getCurrentAdvertId(),
                source = advertData.source,
                page = "advert"
            )
        )

        _navigationLiveData.value = AdvertDetailsNavigation.FeedbackPro(
            feedbackProComponentData = advertDetailsState.advertDetailsComponentsData.feedbackProComponentData,
            feedbackProType = FeedbackProType.TELEGRAM,
            feedbackProSimilarAdverts = advertAdditionalInfoState.advertAdditionalInfoComponentData.similarAdvertsData.adverts,
            source = advertData.source
        )
    }

    override fun onClaimErrorClicked() {
        _navigationLiveData.value = AdvertDetailsNavigation.Complain(getCurrentAdvertId())
    }

    // The similar-adverts CSAT is only evaluated here. `onSimilarAdvertsViewed` must therefore
    // already have been called with 3 or more adverts for the survey to appear.
    override fun onComplainViewFullyShown() {
        isComplainViewFullyShown = true
        handleSimilarAdvertsCsat()
    }

    // Sends the analytics event first, then records the viewed flag and the last reported count
    // for the CSAT check.
    override fun onSimilarAdvertsViewed(advertsCount: Int, advertsIds: List<Int>) {
        sendSimilarAdvertsViewedEvent(advertsCount, advertsIds)
        isSimilarAdvertsViewed = true
        similarAdvertsCount = advertsCount
    }

    override fun onSimilarAdvertClicked(advert: AdvertisementV2) {
        // Advert type 2 gets the source "dealer_similar_ads"; every other type gets
        // "similar_advert".
        val source = if (advert.type == 2L) "dealer_similar_ads" else "similar_advert"
        _navigationLiveData.value = AdvertDetailsNavigation.Similar(
            advert = advert,
            isSimilarAdvert = true,
            source = source
        )
    }

    // Shares `handleDealerPageButtonClicked` with `onDealerPageButtonClicked`, so both buttons
    // produce the same navigation and event.
    override fun onSimilarDealerPageButtonClicked(dealerId: Int, similarAdvertsCount: Int) {
        handleDealerPageButtonClicked(dealerId, similarAdvertsCount)
    }

    override fun onServiceClicked(service: PaidService, price: Int) {
        // The storage name and advert id are read on the calling thread before the coroutine
        // starts. The storage name is lowercased for the payment data.
        val currentAdvertStorage = builder.advertisement.storageId.name.lowercase()
        val currentAdvertId = getCurrentAdvertId()
        // The balance check suspends, so the whole decision runs on `ioContext`. Example: Re at
        // price 0 goes to confirmation without a balance check. A logged-in user with enough money
        // for 5000 also goes to confirmation. Anyone else opens the payment methods with
        // paymentType "instant_pay_method".
        launch(ioContext) {
            val paymentDetailsViewData = PaymentDetailsViewData(
                advertId = currentAdvertId,
                categoryId = getCurrentAdvertCatId(),
                paidPackageName = service.value,
                amountToPay = price,
                screen = getCurrentScreen(builder.advertisement.storageId),
                storageId = currentAdvertStorage,
                paymentType = "account"
            )
            // Goes through this class's own `onPaymentButtonClicked` override to the payment
            // analytics facade. It is sent before the decision, so it fires on both navigation
            // paths.
            sendButtonClickedEvent(paymentDetailsViewData)
            // Free re-publishing or enough balance goes to confirmation, otherwise to payment methods
            val navigation = if (isServiceReAndForFree(service, price) || isAuthorizedAndHasEnoughMoneyOnAccount(price)) {
                AdvertDetailsNavigation.PaymentConfirmation(paymentDetailsViewData)
            } else {
                AdvertDetailsNavigation.OpenPaymentMethods(paymentDetailsViewData.copy(paymentType = "instant_pay_method"))
            }
            // The navigation value is set back on `uiContext`, because the decision was computed
            // on `ioContext`.
            withContext(uiContext) {
                _navigationLiveData.value = navigation
            }
        }
    }

    // Remembers the source so the phone_show and phone_click events that follow carry it as
    // "kind".
    override fun onCallClicked(source: String) {
        phoneClickSource = source
        _navigationLiveData.value = AdvertDetailsNavigation.Call(
            advertId = this.builder.advertisement.id,
            userId = this.builder.advertisement.userId
        )
    }

    // Pro adverts mirror `onProFeedbackClicked` but use CALLBACK and "call_order_click", with the
    // same guard on both load states. Non-Pro adverts open the conversation for a signed-in user
    // or the login screen with source "advert_message". The message_click event and the
    // personalization event are sent in both non-Pro cases.
    override fun onMessageClicked() {
        if (isProEnable()) {
            val advertDetailState = _advertDetailsStateLiveData.value
            if (advertDetailState !is AdvertDetailsState.LoadFinished) return
            val advertAdditionalInfoState = _advertAdditionalInfoStateLiveData.value
            if (advertAdditionalInfoState !is AdvertAdditionalInfoState.LoadFinished) return

            crossPlatformAnalyticsHandler.sendEvent(
                eventName = "call_order_click",
                useCase = FeedbackProTypeAnalyticsModel(
                    advertId = getCurrentAdvertId(),
                    source = advertData.source,
                    page = "advert"
                )
            )

            _navigationLiveData.value = AdvertDetailsNavigation.FeedbackPro(
                feedbackProComponentData = advertDetailState.advertDetailsComponentsData.feedbackProComponentData,
                feedbackProType = FeedbackProType.CALLBACK,
                feedbackProSimilarAdverts = advertAdditionalInfoState.advertAdditionalInfoComponentData.similarAdvertsData.adverts,
                source = advertData.source
            )
        } else {
            // Uses the current session user rather than the `user` passed to the constructor, so a
            // login made after the screen opened counts here.
            val currentUser = User.getCurrentUser()
            if (currentUser != null) {
                _navigationLiveData.value = AdvertDetailsNavigation.Conversation(
                    builder = this.builder,
                    advertAnalyticsData = getAdvertAnalyticsData(),
                    extendedSearchSource = this.getSourceName() ?: ""
                )
            } else {
                _navigationLiveData.value = AdvertDetailsNavigation.Login(
                    source = "advert_message"
                )
            }
            // A null source name becomes an empty string here, whereas `getSourceParameter` leaves
            // the parameter out entirely.
            val advertDetailsEventAnalyticsModel = AdvertDetailsEventAnalyticsModel(
                source = this.getSourceName() ?: "",
                analyticsData = this.analyticsData
            )
            crossPlatformAnalyticsHandler.sendEvent(
                "message_click",
                this.advertParameterAnalyticsModel,
                advertDetailsEventAnalyticsModel
            )

            sendPersonalizationSendMessage()
        }
    }

    override fun onPromoteClicked() {
        _navigationLiveData.value = AdvertDetailsNavigation.Promote(this.builder)
    }

    // The use case runs on `ioContext` and receives this instance as its presenter. The presenter
    // overrides in this class wrap their LiveData writes in `launch(uiContext)`.
    override fun onShowSimilarAdvertsClicked() {
        launch(ioContext) {
            advertDetailsShowSimilarAdvertsUseCase.execute(builder, this@AdvertContentViewModel)
        }
    }

    // Adds the section and category labels to the answer parameters and posts them on `uiContext`.
    override fun onAdvertDetailsPhoneShowNpsStart(answerParams: AnswerParams) {
        launch(uiContext) {
            _npsStartLiveData.value = AdvertDetailsNpsData.PhoneShow(
                sectionLabel = getSectionLabel(),
                categoryLabel = getCategoryLabel(),
                answerParams = answerParams
            )
        }
    }

    override fun navigateToAdvertList() {
        launch(uiContext) {
            _navigationLiveData.value = AdvertDetailsNavigation.AdvertList
        }
    }

    // Analytics is sent immediately on the calling thread, and the result is posted on
    // `uiContext`. An ArchiveRe package yields SuccessArchiveRe with motivation data (cabinet
    // source, restore text, success icon). Every other package name yields the generic Success.
    override fun onPaymentSuccess(paymentDetailsViewData: PaymentDetailsViewData) {
        sendPaidPackagePaymentSuccessEvent(paymentDetailsViewData)
        launch(uiContext) {
            _servicePaymentResultLiveData.value = when (paymentDetailsViewData.paidPackageName) {
                PaidService.ArchiveRe.value -> {
                    ServicePaymentResult.SuccessArchiveRe(
                        MotivationData(
                            advertData = MotivationAdvertData(
                                id = paymentDetailsViewData.advertId,
                                categoryId = paymentDetailsViewData.categoryId
                            ),
                            source = MotivationSource.CabinetAdvertDetails,
                            screenType = MotivationScreenType.UserAdvert,
                            successSnackbarData = MotivationSnackbarData(
                                snackBarText = resourceManager.getString(R.string.fragment_cabinet_restore_success_message),
                                iconRes = kz.albevo.custom_snack_bar.R.drawable.ic_success_white_plugin
                            )
                        )
                    )
                }

                else -> {
                    ServicePaymentResult.Success(
                        paymentDetailsViewData = paymentDetailsViewData
                    )
                }
            }
        }
    }

    override fun onPaymentFailed(paymentDetailsViewData: PaymentDetailsViewData) {
        launch(uiContext) {
            _servicePaymentResultLiveData.value = ServicePaymentResult.Failed(
                paymentDetailsViewData = paymentDetailsViewData
            )
        }
    }

    // Opens the payment methods with the data exactly as passed, without changing paymentType.
    override fun onNotEnoughMoneyOrUnauthorizedUser(paymentDetailsViewData: PaymentDetailsViewData) {
        launch(uiContext) {
            _navigationLiveData.value = AdvertDetailsNavigation.OpenPaymentMethods(paymentDetailsViewData)
        }
    }

    // The field must be set before `startNps`, because `startNps` reads it and returns early when
    // it is false.
    fun onNpsStart(isFirstStart: Boolean) {
        this.isFirstStart = isFirstStart
        startNps()
    }

    override fun onNoConnection() {
        launch(uiContext) {
            _navigationLiveData.value = AdvertDetailsNavigation.NoConnection
        }
    }

    override fun onShowCsatCes(showCsatCesName: ShowCsatCesName) {
        launch(uiContext) {
            handleShowCsatCes(showCsatCesName)
        }
    }

    override fun onShareClicked() {
        _shareLiveData.value = Unit
    }

    // Flips the flag on `builder` before anything else, so analytics and LiveData both see the new
    // value. Example: a non-favorite advert becomes favorite, true is posted, and its id is saved
    // on `ioContext`. Toggling again deletes the id. `advertisement` here is a local that shadows
    // the constructor parameter.
    override fun onFavoriteClicked() {
        builder.advertisement.setIsFavorite(!builder.advertisement.isFavorite)
        val eventObject = advertData.source
        val advertisement = builder.advertisement
        // Missing searchId is sent as an empty string.
        val advertListingAnalyticsData = AdvertListingAnalyticsData(analyticsData.initialAnalyticsSource, analyticsData.listType)
        val searchId = analyticsData.searchId
        favoriteAnalyticsFacade.sendOnFavoriteStatusChanged(
            source = eventObject,
            advertisement = advertisement,
            screen = "advert",
            advertListingAnalyticsData = advertListingAnalyticsData,
            searchId = searchId ?: ""
        )
        val advertId = builder.advertisement.id
        _advertFavoriteLiveData.value = builder.advertisement.isFavorite
        launch(ioContext) {
            // The flag is read inside the coroutine when it runs, so it reflects the value at that
            // moment.
            if (builder.advertisement.isFavorite) {
                favoritesRepository.saveFavoriteAdverts(listOf(advertId))
            } else {
                favoritesRepository.deleteFavoriteAdverts(listOf(advertId))
            }
        }
    }

    // Sends view_average_price with only the advert id; the price component itself is not part of
    // the event.
    override fun onAveragePriceShowed(averagePrice: AveragePriceComponentData) {
        launch(ioContext) {
            crossPlatformAnalyticsHandler.sendEvent(
                eventName = "view_average_price",
                useCase = EventParameter(key = "advert_id", value = getCurrentAdvertId().toString())
            )
        }
    }

    // Analytics is launched on `ioContext`, while navigation is set right away on the calling
    // thread and does not wait for the event.
    override fun onAveragePriceDescriptionClicked(averagePrice: AveragePriceComponentData) {
        launch(ioContext) {
            crossPlatformAnalyticsHandler.sendEvent(
                eventName = "click_average_price_description",
                useCase = EventParameter(key = "advert_id", value = getCurrentAdvertId().toString())
            )
        }

        _navigationLiveData.value = AdvertDetailsNavigation.AveragePriceDescription(averagePrice.description)
    }

    // Reuses `onCallClicked` with "parameter_block", so later phone events report that kind.
    override fun onAutoCarPhoneCallClicked() {
        onCallClicked("parameter_block")
    }

    override fun onCalculateCreditClicked() {
        // Falls back to the resource string when the advert defines no button text. The navigation
        // is set before the credit analytics event is sent.
        val creditDetailsButtonText = builder.creditDetailsButtonText
            ?: resourceManager.getString(R.string.layout_item_advert_details_credit_details_button)
        _navigationLiveData.value = AdvertDetailsNavigation.OpenApplyForCreditScreen(
            screenTitle = creditDetailsButtonText,
            advertId = getCurrentAdvertId(),
            analyticParams = getAutoCreditAnalyticParams()
        )
        sendClickCalculateCreditButtonEvent()
    }

    override fun onDealerViewClicked(advertsCount: Int) {
        crossPlatformAnalyticsHandler.sendEvent(
            eventName = "click_dealer_name_block",
            useCase = EventParameter(
                key = "count",
                value = advertsCount.toString()
            )
        )
    }

    override fun onDealerPageButtonClicked(dealerId: Int, similarAdvertsCount: Int) {
        handleDealerPageButtonClicked(dealerId, similarAdvertsCount)
    }

    // Intentionally empty; favorite state is derived only from the id list below.
    override fun onFavoriteAdvertsListChanged(newList: List<AdvertisementV2>) = Unit

    // The membership test runs on the calling thread, and the result is posted through
    // `launch(uiContext)`.
    override fun onFavoriteAdvertsIdsListChanged(newList: List<Long>) {
        val isFavorite = newList.any { it == builder.advertisement.id }
        launch(uiContext) {
            _advertFavoriteLiveData.value = isFavorite
        }
    }

    // Sends the view events only on a first start, and only while the sent flag is still false.
    fun onCreate(isFirstStart: Boolean) {
        if (isFirstStart && !hasAdvertDetailsViewedEventSent) {
            handleAdvertDetailsViewedEvents()
        }
    }

    // Stores the flag first, because `saveAdvertsViewedCount` and a later `onNpsStart` depend on
    // it. The details, additional-info and category loads are guarded and run once. The
    // personalization show event and the Viewed advert event have no guard and are sent on every
    // `onStart`.
    fun onStart(isFirstStart: Boolean) {
        this.isFirstStart = isFirstStart
        saveAdvertsViewedCount(isFirstStart = isFirstStart)
        loadAdvertDetails()
        loadAdvertAdditionalInfo()
        loadCategory(getCurrentAdvertCatId())
        sendPersonalizationShowEvent()
        saveAdvertEvent(advertEventType = AdvertEventSaveValue.Viewed)
    }

    // Runs the phone-show CSAT use case on each resume; the use case decides whether to show
    // anything.
    fun onResume() {
        startAdvertDetailsPhoneShowCsat()
    }

    // Only the phone number result is handled. The warning is forced on only when the phone load
    // failed with AdvertNotFound. If `showArchivedWarning` has not posted yet, the current value
    // is null, so null is posted again.
    fun onFragmentResult(requestKey: String, result: Bundle) {
        when (requestKey) {
            "phone_number_request_key" -> {
                val phoneState = result.getParcelable<Parcelable>("phone_number_current_state_request_key") as? State
                val requestParams = phoneState as? State.Error
                // A missing or non-error state leaves this false, and the method returns before
                // touching the warning.
                val phoneNotFound = requestParams?.errorType == PhoneLoadError.AdvertNotFound
                if (phoneState !is State.Error || !phoneNotFound) {
                    return
                }
                val showAdvertWarning = _showArchivedWarningLiveData.value?.copy(
                    isShowWarning = true
                )
                _showArchivedWarningLiveData.value = showAdvertWarning
            }
        }
    }

    // The resolver's selection is updated before the price is rebuilt for the chosen position.
    // Rent terms are then refreshed, which only changes anything for rent-terms adverts.
    fun onCurrencySelected(position: Int) {
        currencyResolver.setSelectedCurrency(position)
        val advertisement = builder.advertisement
        val priceViewData = priceCurrencyDelegate.getPriceCurrency(advertisement, position)
        _changePriceCurrencyLiveData.value = priceViewData
        changeRentTerms()
    }

    fun onPriceClicked() {
        currentCurrencyPosition = priceCurrencyDelegate.getSelectedCurrencyPosition()
        val currenciesNames = currencyResolver.getCurrenciesChars()
        _navigationLiveData.value = AdvertDetailsNavigation.Currency(
            currencyList = currenciesNames,
            currentPosition = currentCurrencyPosition
        )
    }

    // Opens Call like `onCallClicked` but leaves `phoneClickSource` unchanged.
    fun onPhoneChosen(position: Int) {
        _navigationLiveData.value = AdvertDetailsNavigation.Call(
            advertId = this.builder.advertisement.id,
            userId = this.builder.advertisement.userId
        )
    }

    // Runs after a successful login from the message flow. Saved searches are merged on
    // `ioContext` while the conversation opens straight away.
    fun onAuthSuccess() {
        mergeSavedSearches()
        _navigationLiveData.value = AdvertDetailsNavigation.Conversation(
            builder = this.builder,
            advertAnalyticsData = getAdvertAnalyticsData(),
            extendedSearchSource = this.getSourceName() ?: ""
        )
    }

    // Otto handler. Signing in changes which adverts count as own, so the screen type is
    // recomputed.
    @Subscribe
    fun onSignedIn(ignored: User.OnSignedInEvent) {
        handleAdvertDetailTypeState()
    }

    // Chooses only between Pro and Simple from the advert's Pro flag, without the ownership and
    // archive checks that `handleAdvertDetailTypeState` applies.
    @Subscribe
    fun onSignedOut(ignored: User.OnSignedOutEvent) {
        if (isProEnable()) {
            _advertDetailTypeLiveData.value = AdvertDetailsType.Pro
        } else {
            _advertDetailTypeLiveData.value = AdvertDetailsType.Simple
        }
    }

    // The use case runs on `ioContext` with this instance as its presenter. The success, failure
    // and not-enough-money overrides above post their results on `uiContext`.
    fun onPaidServiceConfirmed(paymentDetailsViewData: PaymentDetailsViewData) {
        launch(ioContext) {
            payPaidPackageUseCase.execute(paymentDetailsViewData, this@AdvertContentViewModel)
        }
    }

    fun onMotivationOpened(advertId: Long, motivationSource: String) {
        sendPromoteEvent(advertId, motivationSource)
    }

    fun onAutoCreditApplyReturned() {
        // Sets the value directly, without switching context.
        _npsStartLiveData.value = AdvertDetailsNpsData.AutoCreditCes(
            sectionLabel = getSectionLabel(),
            categoryLabel = getCategoryLabel()
        )
    }

    // Asks the by-action strategy whether to survey after the average price was seen. A positive
    // answer arrives through `onShowCsatCes` on this instance.
    fun onAveragePriceViewShown() {
        launch(ioContext) {
            showAdvertDetailsUniqueShowsByActionCsatStrategy.execute(
                showCsatCesData = ShowCsatCesData(
                    advertId = builder.advertisement.id.toString(),
                    advertDetailsAction = AdvertDetailsAction.AveragePriceShown,
                    independentEventName = "n_unique_average_price_shows"
                ),
                showCsatCesListener = this@AdvertContentViewModel
            )
        }
    }

    // A shown phone both sends analytics and records a ContactedByPhone event; a click only sends
    // analytics.
    fun onPhoneShown() {
        sendPhoneEvent("phone_show")
        saveAdvertEvent(advertEventType = AdvertEventSaveValue.ContactedByPhone)
    }

    fun onPhoneClicked() {
        sendPhoneEvent("phone_click")
    }

    fun onAdvertDetailsShown(advertDetailsComponentsData: AdvertDetailsComponentsData) {
        // Remote configuration value that is forwarded unchanged to the placement analytics.
        val advertDetailsSpecificationBlockPositionKey =
            fetcher.getString("advert_details_specification_block_position")
        // A null or empty specification list counts as not shown; the description only needs to be
        // non-empty.
        val isSpecificationBlockShown = !advertDetailsComponentsData.specifications.isNullOrEmpty()
        val isDescriptionKeyIsShown = advertDetailsComponentsData.description.isNotEmpty()
        advertDetailsBlockPlacementAnalyticsFacade.sendViewAdOptionsCharEvent(
            advertDetailsSpecificationBlockPositionKey,
            isSpecificationBlockShown,
            isDescriptionKeyIsShown,
            *this.getAdvertDetailsAnalyticsModels()
        )
    }

    // Launched in `viewModelScope`, which Android cancels when the view model is cleared.
    private fun mergeSavedSearches() {
        viewModelScope.launch(ioContext) {
            mergeSavedSearchesRepository.mergeSavedSearches()
        }
    }

    // True only for Re at exactly 0. ArchiveRe at 0, or Re at any other price, goes through the
    // balance check.
    internal fun isServiceReAndForFree(service: PaidService, price: Int): Boolean {
        return service == PaidService.Re && price == 0
    }

    // An unauthorized user gets false without the balance use case being called.
    internal suspend fun isAuthorizedAndHasEnoughMoneyOnAccount(price: Int): Boolean {
        return if (isUserAuthorized()) {
            hasEnoughMoney(price)
        } else {
            false
        }
    }

    private fun isUserAuthorized() = User.getCurrentUser() != null

    private suspend fun hasEnoughMoney(price: Int): Boolean {
        return enoughMoneyOnAccountUseCaseChecker.hasUserEnoughMoneyOnAccount(price)
    }

    // Sets Loading, reads the category parameters on `ioContext`, then fetches the advert's user.
    // Missing parameters post an exception and stop. The parameters are set on `builder` before
    // the mapper receives it, so the mapped components include them. The favorite flag and screen
    // type are published only after LoadFinished.
    private fun loadAdvertDetails() {
        if (_advertDetailsStateLiveData.value is AdvertDetailsState.LoadFinished) return
        _advertDetailsStateLiveData.value = AdvertDetailsState.Loading
        launch(uiContext) {
            val parameters = withContext(ioContext) {
                advertDetailsParamsLocalDataSource.getParameters(getCurrentAdvertCatId())
            }
            if (parameters == null) {
                _handleExceptionLiveData.value =
                    IllegalArgumentException("no parameters for given categoryId = ${getCurrentAdvertCatId()}")
                return@launch
            }
            val advertUser = withContext(ioContext) {
                fetchAdvertUser()
            }

            builder.setParameters(parameters)

            val advertDetailsComponentsData = advertDetailsComponentsDataMapper.map(
                builder = builder,
                isOwnCabinet = isOwnCabinet,
                isNotOwnerLiveAdvert = isNotOwnerLiveAdvert(),
                advertUser = advertUser,
            )
            // Posted before the screen type is chosen. Observers of the type LiveData therefore
            // always follow a finished details state here.
            _advertDetailsStateLiveData.value = AdvertDetailsState.LoadFinished(
                advertDetailsComponentsData = advertDetailsComponentsData,
                isAutoCarAdvert = isAutoCarAdvert(),
            )
            _advertFavoriteLiveData.value = builder.isFavorite
            handleAdvertDetailTypeState()

            sendChatAndCallButtonsNewDesignAnalytics()
        }
    }

    // Fires only for adverts that are neither Pro nor owned by the current user.
    private fun sendChatAndCallButtonsNewDesignAnalytics() {
        when {
            !isProEnable() && !isOwnAdvert() -> {
                redesignedChatAndCallButtonsAnalytics.sendNewPhoneButtonDesignShownEvent()
            }
        }
    }

    // Uses `viewModelScope` rather than this class's `launch`, but the response is still fetched
    // on `ioContext` and mapped on `uiContext`. After LoadFinished it reports similar_ads_exist,
    // but only when the list is non-empty.
    private fun loadAdvertAdditionalInfo() {
        if (_advertAdditionalInfoStateLiveData.value is AdvertAdditionalInfoState.LoadFinished) {
            return
        }
        _advertAdditionalInfoStateLiveData.value = AdvertAdditionalInfoState.Loading
        viewModelScope.launch(uiContext) {
            val advertDetailsResponse = withContext(ioContext) {
                fetchAdvertDetailsResponse()
            }
            val advertAdditionalInfoComponentData = advertAdditionalInfoComponentsDataMapper.map(
                advertDetailsResponse = advertDetailsResponse,
                advertisementBuilder = this@AdvertContentViewModel.builder
            )

            _advertAdditionalInfoStateLiveData.value = AdvertAdditionalInfoState.LoadFinished(
                advertAdditionalInfoComponentData = advertAdditionalInfoComponentData
            )
            sendSimilarAdvertsExistsEvent(builder.advertisement.id, advertAdditionalInfoComponentData.similarAdvertsData)
        }
    }

    // Branch order matters. Any own or archived advert becomes OwnAdvert, carrying whether it is
    // live. For example, someone else's archived Pro advert becomes OwnAdvert(false); a live Pro
    // advert of another user becomes Pro.
    private fun handleAdvertDetailTypeState() {
        _advertDetailTypeLiveData.value = when {
            !isOwnAdvert() && !isArchiveAdvert() && isProEnable() -> AdvertDetailsType.Pro
            !isOwnAdvert() && !isArchiveAdvert() -> AdvertDetailsType.Simple
            else -> AdvertDetailsType.OwnAdvert(isLiveAdvert())
        }
    }

    // A cached category makes this a no-op. If the lookup returns null, only an error is logged
    // and no archived warning is posted.
    private fun loadCategory(categoryId: Long) {
        if (category != null) {
            return
        }
        launch(uiContext) {
            val categoryFetched = withContext(ioContext) {
                advertDetailsParamsLocalDataSource.getCategory(categoryId)
            }
            if (categoryFetched == null) {
                Logger.e(ADVERT_CONTENT_VIEW_MODEL_TAG, "No category by categoryId = $categoryId")
            } else onCategoryLoaded(categoryFetched)
        }
    }

    private fun onCategoryLoaded(category: Category) {
        this.category = category

        showArchivedWarning(category)
    }

    // The mapper decides the default warning. If the id is listed in the no-such-advert data
    // source, the warning is forced on, as `onFragmentResult` also does after a not-found phone
    // load.
    private fun showArchivedWarning(category: Category) {
        val advertDetailsArchivedWarningComponentData = advertDetailsArchivedWarningMapper.map(
            builder = builder,
            category = category,
            isArchive = isArchiveAdvert(),
            isOwnCabinet = isOwnCabinet
        )
        if (noSuchAdvertLocalDataSource.hasAdvertId(advertId = builder.advertisement.id)) {
            _showArchivedWarningLiveData.value = advertDetailsArchivedWarningComponentData.copy(
                isShowWarning = true
            )
        } else {
            _showArchivedWarningLiveData.value = advertDetailsArchivedWarningComponentData
        }

    }

    private fun getAdvertAnalyticsData(): AdvertAnalyticsData {
        val advert = this.builder.advertisement
        val analyticsData = this.analyticsData
        return advertAnalyticsModelDataFactory.createAnalyticsModelData(advert, analyticsData)
    }

    private fun getGalleryAnalyticsData(photoCount: Int): AdvertDetailsGalleryAnalyticsModel {
        return AdvertDetailsGalleryAnalyticsModel(
            source = advertData.source,
            advertId = getCurrentAdvertId(),
            photoCount = photoCount
        )
    }

    // Builds the request from the current advert. Similar adverts are requested only for live
    // adverts not owned by the constructor's user. The average price is requested only under the
    // conditions in `shouldLoadAveragePrice`.
    internal fun getAdvertDetailsRequest(advert: Advertisement): AdvertDetailsRequest {
        val advertId = advert.id
        val userId = advert.userId
        val storageId = advert.storageId
        val paidServices = advert.services
        val shouldLoadSimilar = shouldLoadSimilar()
        val shouldLoadAveragePrice = shouldLoadAveragePrice()

        return AdvertDetailsRequest(
            advertId = advertId,
            advertUserId = userId,
            storage = storageId,
            services = paidServices,
            shouldLoadSimilar = shouldLoadSimilar,
            shouldLoadAveragePrice = shouldLoadAveragePrice,
        )
    }

    // A missing V2 model or missing analytics yields empty mark and category strings.
    private fun getBannerTargetingParams(): BannerTargetingParams {
        val advertV2 = advertisement.getAdvertisementV2()
        val mark = advertV2?.analytics?.mark ?: ""
        val category = advertV2?.analytics?.category ?: ""
        return BannerTargetingParams(mark, category)
    }

    // Navigation is posted through a launched coroutine, while the analytics event is sent
    // synchronously with the similar-advert count and the advert id.
    private fun handleDealerPageButtonClicked(dealerId: Int, similarAdvertsCount: Int) {
        launch(uiContext) {
            _navigationLiveData.value =
                getDealerPageNavigation(dealerId = dealerId)
        }

        crossPlatformAnalyticsHandler.sendEvent(
            "click_dealer_see_all_ads_button",
            *arrayOf<AnalyticsModel>(
                EventParameter(
                    key = "similar_ad_count",
                    value = similarAdvertsCount.toString()
                ),
                EventParameter(
                    key = "advert_id",
                    value = getCurrentAdvertId().toString()
                )
            )
        )
    }

    private fun shouldLoadSimilar(): Boolean {
        return isNotOwnerLiveAdvert()
    }

    private fun shouldLoadPaidServices(): Boolean {
        return isLiveAdvert() || isOwnCabinet
    }

    // Example: a live, non-Pro advert in category 2 that is not from Avtosalon loads the average
    // price. The same advert when archived or Pro does not.
    private fun shouldLoadAveragePrice(): Boolean {
        return isAutoCarAdvert() && !isArchiveAdvert() && !isProEnable() && !isFromAvtosalon()
    }

    // Non-live adverts always give false. For live adverts, a null constructor user gives true;
    // otherwise the result is true when that user's globalId is not the owner.
    private fun isNotOwnerLiveAdvert(): Boolean {
        return if (isLiveAdvert()) {
            this.user == null || builder.isAdvertOwner(this.user.globalId.toInt()).not()
        } else false
    }

    private fun isLiveAdvert(): Boolean {
        return builder.advertisement.storageId == Storage.LIVE
    }

    private fun isArchiveAdvert(): Boolean {
        return builder.advertisement.storageId == Storage.ARCHIVE
    }

    // Checks against the current session user, unlike `isNotOwnerLiveAdvert`, which uses the
    // constructor's user.
    private fun isOwnAdvert(): Boolean {
        return builder.advertisement.isOwnAdvert(User.getCurrentUser())
    }

    private fun isProEnable(): Boolean {
        return builder.advertisement.isPro
    }

    private fun isFromAvtosalon(): Boolean {
        return builder.advertisement.isFromAvtosalon
    }

    // Used by the view events, the average-price rule and the detail analytics. `startNps`
    // compares the constructor advertisement's category with the same value.
    private fun isAutoCarAdvert(): Boolean {
        return getCurrentAdvertCatId() == 2L
    }

    // Own-cabinet archived adverts map to "archive_advert_description", other own-cabinet adverts
    // to "cabinet_advert_description", and everything else to "advert".
    internal fun getCurrentScreen(advertisementStorage: Storage) =
        when {
            isOwnCabinet && advertisementStorage == Storage.ARCHIVE -> "archive_advert_description"
            isOwnCabinet && advertisementStorage != Storage.ARCHIVE -> "cabinet_advert_description"
            else -> "advert"
        }

    // When the screen was opened from the dealer page, navigation goes back to AdvertList instead
    // of opening DealerPage again.
    private fun getDealerPageNavigation(dealerId: Int) =
        if (advertData.source == "dealer_page") {
            AdvertDetailsNavigation.AdvertList
        } else {
            AdvertDetailsNavigation.DealerPage(
                dealerId = dealerId,
                source = "advert"
            )
        }

    // A no-op for adverts without rent terms; otherwise it republishes the delegate's items after
    // a currency change.
    private fun changeRentTerms() {
        if (!builder.advertisement.isRentTerms) {
            return
        }

        val advert = builder.advertisement
        _changeRentTermsLiveData.value = rentTermsDelegate.getAdvertRentTermsItems(advert)
    }

    // This and the payment analytics overrides below each forward their arguments unchanged to the
    // injected `paymentAnalyticsFacade`.
    override fun onConfirmationDialogApproveButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogApproveButtonClicked(paymentDetailsViewData)
    }

    override fun onConfirmationDialogCancelButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogCancelButtonClicked(paymentDetailsViewData)
    }

    override fun onConfirmationDialogShown(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onConfirmationDialogShown(paymentDetailsViewData)
    }

    override fun onForwardButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
        paymentAnalyticsFacade.onForwardButtonClicked(paymentDetailsViewData, paymentMethod)
    }

    override fun onGoToCabinetButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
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
        paymentCardType: String?
    ) {
        paymentAnalyticsFacade.onPaymentFailedScreenShown(
            paymentDetailsViewData,
            paymentMethod,
            paymentCardType
        )
    }

    override fun onPaymentSucceededScreenShown(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?,
        paymentCardType: String?
    ) {
        paymentAnalyticsFacade.onPaymentSucceededScreenShown(
            paymentDetailsViewData,
            paymentMethod,
            paymentCardType
        )
    }

    override fun onSellFasterButtonClicked(paymentDetailsViewData: PaymentDetailsViewData) {
        paymentAnalyticsFacade.onSellFasterButtonClicked(paymentDetailsViewData)
    }

    override fun onTryAnotherPaymentMethodButtonClicked(
        paymentDetailsViewData: PaymentDetailsViewData,
        paymentMethod: String?
    ) {
        paymentAnalyticsFacade.onTryAnotherPaymentMethodButtonClicked(
            paymentDetailsViewData,
            paymentMethod
        )
    }

    override fun sendPromoteAdvertClickEvent(advertId: Long, screen: String) {
        paymentAnalyticsFacade.sendPromoteAdvertClickEvent(
            advertId, screen
        )
    }

    // The motivation source is passed as the screen name of the promote event.
    private fun sendPromoteEvent(advertId: Long, motivationSource: String) {
        sendPromoteAdvertClickEvent(
            advertId = advertId,
            screen = motivationSource
        )
    }

    // Routes through this class's own `onPaymentButtonClicked`, so the event reaches the injected
    // facade.
    internal fun sendButtonClickedEvent(paymentDetailsViewData: PaymentDetailsViewData) {
        onPaymentButtonClicked(paymentDetailsViewData)
    }

    // Records a ShowAdvert personalization event on `ioContext`, tagged with the details-screen
    // source.
    private fun sendPersonalizationShowEvent() {
        launch(ioContext) {
            personalizationEventRepository.sendEvent(
                personalizationEvent = PersonalizationEvent(
                    eventType = PersonalizationEventType.ShowAdvert,
                    advertId = getCurrentAdvertId(),
                    detailsScreenSource = advertData.advertDetailsSource
                )
            )
        }
    }

    private fun sendPersonalizationSendMessage() {
        launch(ioContext) {
            personalizationEventRepository.sendEvent(
                personalizationEvent = PersonalizationEvent(
                    eventType = PersonalizationEventType.SendMessage,
                    advertId = getCurrentAdvertId(),
                    detailsScreenSource = advertData.advertDetailsSource
                )
            )
        }
    }

    // Category-2 adverts that are not Pro get the credit-aware view event; all others get the
    // plain one. The search-filter event is checked in both cases.
    private fun handleAdvertDetailsViewedEvents() {
        if (isAutoCarAdvert() && !isProEnable()) {
            sendAutoCarAdvertDetailsViewedEvent()
        } else {
            sendAdvertDetailsViewedEvent()
        }
        handleViewAdFromSearchFilterEvent()
    }

    private fun sendAutoCarAdvertDetailsViewedEvent() {
        // Credit counts as enabled only when the builder has credit details and the remote flag is
        // on.
        val isCreditEnabled = !builder.creditDetails.isNullOrEmpty() && isAutoCarCreditEnabled()

        val sourceParameter = getSourceParameter("source")
        val messageKind = analyticsData.messageKind
        // Without a message kind the parameter is null and is passed to the handler as null.
        val messageKindParameter = if (messageKind != null) {
            EventParameter("message_kind", messageKind)
        } else null
        val typeParameter = if (isCreditEnabled) {
            EventParameter(
                key = "type",
                value = "with_credit"
            )
        } else {
            EventParameter(
                key = "type",
                value = "without_credit"
            )
        }
        val advertAdditionalTypesAnalyticsModel = getAdvertAdditionalTypesAnalyticsModel()
        crossPlatformAnalyticsHandler.sendEvent(
            "view_ad",
            sourceParameter,
            messageKindParameter,
            typeParameter,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel
        )
        // The credit block view event is sent only together with the credit-aware view_ad, and
        // only when credit is enabled.
        if (isCreditEnabled) {
            autoCarCreditAnalyticsFacade.sendViewCreditBlockEvent(
                advertParameterAnalyticsModel,
                advertAdditionalTypesAnalyticsModel,
                sourceParameter
            )
        }

        hasAdvertDetailsViewedEventSent = true
    }

    // Rebuilds the view_ad parameters without sending them. The type parameter is appended last
    // only for category-2 non-Pro adverts. Example: such an advert with credit yields source,
    // message_kind, the advert model, the additional types model and type "with_credit"; a Pro
    // advert yields the first four only.
    private fun getAdvertDetailsAnalyticsModels(): Array<AnalyticsModel?> {
        val isCreditEnabled = !builder.creditDetails.isNullOrEmpty() && isAutoCarCreditEnabled()

        val sourceParameter = getSourceParameter("source")
        val messageKind = analyticsData.messageKind
        val messageKindParameter = if (messageKind != null) {
            EventParameter("message_kind", messageKind)
        } else null
        val advertAdditionalTypesAnalyticsModel = getAdvertAdditionalTypesAnalyticsModel()
        val eventParameters = arrayOf<AnalyticsModel?>(
            sourceParameter,
            messageKindParameter,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel
        )
        return if (isAutoCarAdvert() && !isProEnable()) {
            val typeParameter = if (isCreditEnabled) {
                EventParameter(
                    key = "type",
                    value = "with_credit"
                )
            } else {
                EventParameter(
                    key = "type",
                    value = "without_credit"
                )
            }
            eventParameters + typeParameter
        } else {
            eventParameters
        }
    }

    // The plain variant omits message_kind and the credit type.
    private fun sendAdvertDetailsViewedEvent() {
        val sourceParameter = getSourceParameter("source")
        val advertAdditionalTypesAnalyticsModel =
            AdvertAdditionalTypesAnalyticsModel(builder.advertisement, analyticsData)
        crossPlatformAnalyticsHandler.sendEvent(
            "view_ad",
            sourceParameter,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel
        )

        hasAdvertDetailsViewedEventSent = true
    }

    // Returns null when there is no source name, so the parameter is left out as a null argument.
    private fun getSourceParameter(sourceParameterKey: String): EventParameter? {
        val sourceName = getSourceName()
        return if (sourceName != null) {
            EventParameter(sourceParameterKey, sourceName)
        } else null
    }

    // Prefers the advert's own source and falls back to `advertData.source` when it is empty.
    private fun getSourceName() =
        builder.advertisement.source.ifEmpty { advertData.source }

    private fun handleViewAdFromSearchFilterEvent() {
        if (!shouldSendViewAdSearchFilterEvent()) {
            return
        }
        crossPlatformAnalyticsHandler.sendEvent(
            "view_ad_search_filter"
        )
    }

    // True only for adverts opened from "listing" whose listing was entered from "header_loupe".
    private fun shouldSendViewAdSearchFilterEvent(): Boolean {
        return getSourceName() == "listing"
                && analyticsData.initialAnalyticsSource == "header_loupe"
    }

    private fun sendSimilarAdvertsExistsEvent(advertId: Long, similarAdvertsData: SimilarAdvertsData) {
        if(similarAdvertsData.adverts.isEmpty()) {
            return
        }

        crossPlatformAnalyticsHandler.sendEvent(
            eventName = "similar_ads_exist",
            useCase = EventParameter(key = "advert_id", value = advertId.toString())
        )
    }
    
    // The kind is "dealer" for Pro adverts and "common" otherwise, as chosen by
    // `getSimilarAdsKind`.
    private fun sendSimilarAdvertsViewedEvent(similarAdvertsCount: Int, similarAdvertsIds: List<Int>) {
        crossPlatformAnalyticsHandler.sendEvent(
            eventName = "view_similar_ads",
            useCase = SimilarAdvertAnalyticsModel(
                similarAdvertsCount = similarAdvertsCount,
                similarAdvertsIds = similarAdvertsIds,
                kind = getSimilarAdsKind(),
                source = advertData.source,
                advertId = getCurrentAdvertId(),
            )
        )
    }

    private fun getCurrentAdvertId() = builder.advertisement.id

    internal fun getCurrentAdvertCatId() = builder.advertisement.category

    private fun getSimilarAdsKind(): String {
        val isPro = builder.advertisement.isPro
        return if (isPro) "dealer" else "common"
    }

    // Nothing happens on non-first starts. The global counter always grows, while the per-advert
    // view record is skipped in the user's own cabinet.
    private fun saveAdvertsViewedCount(isFirstStart: Boolean) {
        if (!isFirstStart) return

        AppSettings.saveAdvertsViewedCount()
        if (!isOwnCabinet) {
            AdvertViewsCountManager.addAdvertViewed(getCurrentAdvertId())
        }
    }

    // Runs only on a first start. The session-based NPS check happens on `ioContext`, and the
    // prompt is posted on `uiContext`. Own adverts stop before the CSAT strategies. Others run the
    // unique-shows strategy with the happiness metrics key, and category-2 adverts run it again
    // with "three_unique_advert_details_shown". An NPS prompt does not prevent a later CSAT
    // callback from replacing it.
    private fun startNps() {
        if (!isFirstStart) return
        launch(ioContext) {
            if (npsSessionBasedEligibilityUseCase.shouldShowNps()) {
                withContext(uiContext) {
                    _npsStartLiveData.value = AdvertDetailsNpsData.Nps(
                        sectionLabel = getSectionLabel(),
                        categoryLabel = getCategoryLabel()
                    )
                }
            }
            // The ownership check reads the current session user from the IO coroutine.
            if (isOwnAdvert()) {
                return@launch
            }
            showAdvertDetailsUniqueShowsCsatCesStrategy.execute(
                showCsatCesData = ShowCsatCesData(
                    advertId = builder.advertisement.id.toString(),
                    independentEventName = advertData.happinessMetricsKey
                ),
                showCsatCesListener = this@AdvertContentViewModel
            )

            if (advertisement.category == 2L) {
                showAdvertDetailsUniqueShowsCsatCesStrategy.execute(
                    showCsatCesData = ShowCsatCesData(
                        advertId = builder.advertisement.id.toString(),
                        independentEventName = "three_unique_advert_details_shown"
                    ),
                    showCsatCesListener = this@AdvertContentViewModel
                )
            }
        }
    }

    // Passes the category id and this instance as presenter. A survey request comes back through
    // `onAdvertDetailsPhoneShowNpsStart`.
    private fun startAdvertDetailsPhoneShowCsat() {
        launch(ioContext) {
            showAdvertDetailsPhoneShowsNpsUseCase.execute(getCurrentAdvertCatId(), this@AdvertContentViewModel)
        }
    }

    // Only AveragePriceShown leads to a survey; every other action is ignored.
    internal fun handleAdvertDetailsUniqueShowsByAction(advertDetailsAction: AdvertDetailsAction) {
        when (advertDetailsAction) {
            AdvertDetailsAction.AveragePriceShown -> showAveragePriceUniqueShowsCsat()
            else -> {
                // Do nothing
            }
        }
    }

    // Requires the similar-adverts list to have been viewed with at least 3 items and the complain
    // view to be fully shown.
    private fun handleSimilarAdvertsCsat() {
        if (!shouldShowSimilarAdvertsCsat()) {
            return
        }
        _npsStartLiveData.value = AdvertDetailsNpsData.SimilarAdvertsCsat(
            sectionLabel = getSectionLabel(),
            categoryLabel = getCategoryLabel()
        )
    }

    // This and the following survey setters write `_npsStartLiveData` directly, without switching
    // context, each with the current section and category labels.
    internal fun showSearchAdvertDetailsUniqueShowsCes() {
        _npsStartLiveData.value = AdvertDetailsNpsData.SearchAdvertDetailsUniqueShowsCes(
            sectionLabel = getSectionLabel(),
            categoryLabel = getCategoryLabel()
        )
    }

    internal fun showTwoUniqueAdvertDetailsShownCsat() {
        _npsStartLiveData.value = AdvertDetailsNpsData.AdvertDetailsUniqueShowsCsat(
            sectionLabel = getSectionLabel(),
            categoryLabel = getCategoryLabel()
        )
    }

    internal fun showThreeUniqueAdvertDetailsShownCsat() {
        _npsStartLiveData.value = AdvertDetailsNpsData.ThreeUniqueAdvertDetailsShownCsat(
            sectionLabel = getSectionLabel(),
            categoryLabel = getCategoryLabel()
        )
    }

    internal fun showFourUniqueAdvertsOnBazaarSearchCntx() {
        _npsStartLiveData.value = AdvertDetailsNpsData.AfterThreeUniqueBazaarSearchAdvertsCntx(
            sectionLabel = getSectionLabel(),
            categoryLabel = getCategoryLabel()
        )
    }

    private fun showAveragePriceUniqueShowsCsat() {
        _npsStartLiveData.value = AdvertDetailsNpsData.AveragePriceUniqueShowsCsat(
            sectionLabel = getSectionLabel(),
            categoryLabel = getCategoryLabel()
        )
    }

    // The event name comes from the paid package name via the mapper, and the payload from the
    // builder below.
    private fun sendPaidPackagePaymentSuccessEvent(paymentDetailsViewData: PaymentDetailsViewData) {
        val eventPackageServiceAnalyticsBuilder =
            getEventPackageServiceAnalyticsBuilder(paymentDetailsViewData)
        val eventName = paymentTypeToAnalyticsNameMapper.map(paymentDetailsViewData.paidPackageName)
        crossPlatformAnalyticsHandler.sendEvent(
            eventName,
            eventPackageServiceAnalyticsBuilder.build()
        )
    }

    internal fun getSectionLabel() = sectionCategoryLabelPair?.first

    internal fun getCategoryLabel() = sectionCategoryLabelPair?.second

    // The screen is always "cabinet_advert_description". The event header is added only when the
    // advert's category id is not -1.
    private fun getEventPackageServiceAnalyticsBuilder(paymentDetailsViewData: PaymentDetailsViewData) =
        PackageServiceAnalyticsModel.newBuilder().apply {
            setAdvertId(paymentDetailsViewData.advertId)
            setTotal(paymentDetailsViewData.amountToPay.toLong())
            setScreen("cabinet_advert_description")
            if (getCurrentAdvertCatId() != -1L) {
                setEventHeader(eventHeader = analyticsHeaderProvider.getHeader(advertisementBuilder = this@AdvertContentViewModel.builder))
            }
        }

    // Example: after `onAutoCarPhoneCallClicked`, phone_show carries kind "parameter_block".
    // Before any call click, kind is null. The source goes under the key "advert_source" here, not
    // "source".
    private fun sendPhoneEvent(event: String) {
        val sourceParameter = getSourceParameter("advert_source")
        val clickKindParameter = phoneClickSource?.let { kind ->
            EventParameter("kind", kind)
        }
        val pageParameter = EventParameter(
            "page",
            "advert"
        )
        val advertAdditionalTypesAnalyticsModel =
            AdvertAdditionalTypesAnalyticsModel(builder.advertisement, analyticsData)
        crossPlatformAnalyticsHandler.sendEvent(
            event,
            sourceParameter,
            clickKindParameter,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel,
            pageParameter
        )
    }

    // Uses `advertData.source` directly, not the advert-first `getSourceName`.
    private fun sendClickCalculateCreditButtonEvent() {
        val eventParameter =
            EventParameter("source", advertData.source)
        val advertAdditionalTypesAnalyticsModel = getAdvertAdditionalTypesAnalyticsModel()
        autoCarCreditAnalyticsFacade.sendClickCalculateCreditButtonEvent(
            eventParameter,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel
        )
    }

    // Entries whose value is null, such as a missing search id or message kind, are removed before
    // the map is passed to the credit screen.
    private fun getAutoCreditAnalyticParams(): Map<String, String> {
        val options = mapOf(
            "source" to advertData.source,
            "listing_type" to analyticsData.listType,
            "listing_source" to analyticsData.initialAnalyticsSource,
            "search_id" to analyticsData.searchId,
            "message_kind" to analyticsData.messageKind,
            "advert_id" to getCurrentAdvertId().toString(),
        )
        return options.filterNotNullValues()
    }

    private fun getAdvertAdditionalTypesAnalyticsModel() =
        AdvertAdditionalTypesAnalyticsModel(builder.advertisement, analyticsData)

    private fun isAutoCarCreditEnabled(): Boolean {
        return fetcher.getBoolean("is_advert_credit_enabled_v2")
    }

    // Saved on `ioContext` with the current advert id and category id; `onStart` and
    // `onPhoneShown` call it.
    private fun saveAdvertEvent(advertEventType: AdvertEventSaveValue) {
        launch(ioContext) {
            advertEventsSaveRepository.saveAdvertEvent(
                advertId = getCurrentAdvertId(),
                event = advertEventType.value,
                catId = getCurrentAdvertCatId()
            )
        }
    }

    private fun shouldShowSimilarAdvertsCsat(): Boolean {
        return isSimilarAdvertsViewed &&
                similarAdvertsCount >= 3 &&
                isComplainViewFullyShown
    }
}
