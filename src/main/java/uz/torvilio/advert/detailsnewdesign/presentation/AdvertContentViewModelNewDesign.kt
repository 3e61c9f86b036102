package uz.torvilio.advert.detailsnewdesign.presentation

import androidx.lifecycle.LiveData
import com.squareup.otto.Subscribe
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.model.Response
import kz.albevo.sdk.util.model.getOrThrow
import uz.torvilio.AppSettings
import uz.torvilio.advert.details.analytics.model.AdvertAdditionalTypesAnalyticsModel
import uz.torvilio.advert.details.data.AdvertDetailsParamsLocalDataSource
import uz.torvilio.advert.details.domain.UserByIdRepository
import uz.torvilio.advert.details.domain.model.AdvertDetailsRequest
import uz.torvilio.advert.details.domain.model.FeedbackProType
import uz.torvilio.advert.details.domain.presenter.AdvertDetailsShowSimilarAdvertsPresenter
import uz.torvilio.advert.details.domain.repositories.AdvertDetailsRepository
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsNpsSaveUniqueCallUseCase
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsNpsStartPresenter
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsNpsStartUseCase
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsShowSimilarAdvertsUseCase
import uz.torvilio.advert.details.presentation.AdvertAdditionalInfoState
import uz.torvilio.advert.details.presentation.mapper.AdvertAdditionalInfoComponentsDataMapper
import uz.torvilio.advert.details.presentation.mapper.AdvertDetailsArchivedWarningMapper
import uz.torvilio.advert.details.presentation.model.AdvertDetailContactType
import uz.torvilio.advert.details.presentation.model.AdvertDetailsNavigation
import uz.torvilio.advert.details.presentation.model.ArchivedWarningComponentData
import uz.torvilio.advert.details.presentation.pro.analytics.FeedbackProTypeAnalyticsModel
import uz.torvilio.advert.detailsnewdesign.presentation.mapper.AdvertDetailsComponentsDataMapperNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.model.HeaderComponentDataNewDesign
import uz.torvilio.analytics.data.AdvertAnalyticsModelDataFactory
import uz.torvilio.analytics.domain.AdvertDetailsEventAnalyticsModel
import uz.torvilio.analytics.domain.AdvertEventParameterAnalyticsModel
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.model.AdvertAnalyticsData
import uz.torvilio.aps.apsservicepack.ApsPackage
import uz.torvilio.currency.CurrencyResolver
import uz.torvilio.data.AdvertViewsCountManager
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.favorite.analytics.FavoriteAnalyticsFacade
import uz.torvilio.favorite.domain.FavoritesRepository
import uz.torvilio.model.TorvilioService
import uz.torvilio.model.PaidColor
import uz.torvilio.nps.presentation.model.InitNpsData
import uz.torvilio.personalization.events.data.model.PersonalizationEvent
import uz.torvilio.personalization.events.domain.PersonalizationEventRepository
import uz.torvilio.personalization.events.domain.model.PersonalizationEventType
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource
import uz.torvilio.ui.fragment.PhotoAdapterViewData
import uz.torvilio.useradverts.analytics.PackageServiceAnalyticsModel
import uz.torvilio.util.CoroutineViewModel

/**
 * Screen state holder for the advert details page. It wraps the passed advertisement in an
 * AdvertisementBuilder that mapping, analytics and navigation all read from. onStart triggers the
 * loads, and each load posts into its own LiveData. User actions either post an
 * AdvertDetailsNavigation value, send analytics, or both. The two use cases run on ioContext and
 * report back through the presenter interfaces this class implements.
 */
class AdvertContentViewModelNewDesign(
    advertisement: Advertisement,
    private val isOwnCabinet: Boolean,
    private val advertDetailsSource: AdvertDetailsSource,
    private val source: String?,
    private val listType: String?,
    private val initialAnalyticsSource: String?,
    private val user: User?,
    private val currencyResolver: CurrencyResolver,

    private val advertDetailsShowSimilarAdvertsUseCase: AdvertDetailsShowSimilarAdvertsUseCase,
    private val npsSaveUniqueCallUseCase: AdvertDetailsNpsSaveUniqueCallUseCase,
    private val npsStartUseCase: AdvertDetailsNpsStartUseCase,

    private val advertDetailsParamsLocalDataSource: AdvertDetailsParamsLocalDataSource,
    private val advertDetailsRepository: AdvertDetailsRepository,
    private val advertParameterAnalyticsModel: AdvertEventParameterAnalyticsModel,
    private val personalizationEventRepository: PersonalizationEventRepository,
    private val analyticsAdapter: AnalyticsAdapter,
    private val analyticsHeaderProvider: AnalyticsHeaderProvider,
    private val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler,
    private val advertDetailsComponentsDataMapperNewDesign: AdvertDetailsComponentsDataMapperNewDesign,
    private val advertAdditionalInfoComponentsDataMapper: AdvertAdditionalInfoComponentsDataMapper,
    private val advertDetailsArchivedWarningMapper: AdvertDetailsArchivedWarningMapper,
    private val advertAnalyticsModelDataFactory: AdvertAnalyticsModelDataFactory,
    private val userByIdRepository: UserByIdRepository,
    private val favoriteAnalyticsFacade: FavoriteAnalyticsFacade,
    private val favoritesRepository: FavoritesRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext),
    AdvertDetailsControllerNewDesign,
    AdvertDetailsShowSimilarAdvertsPresenter,
    AdvertDetailsNpsStartPresenter {

    // Moves from Loading to LoadFinished. Once it holds LoadFinished, loadAdvertDetails returns
    // early, so repeated onStart calls don't reload it. onMessageClicked also reads it for the Pro
    // feedback form.
    private val _advertDetailsStateLiveData = TorvilioMutableLiveData<AdvertDetailsStateNewDesign>()
    val advertDetailsStateLiveData: LiveData<AdvertDetailsStateNewDesign>
        get() = _advertDetailsStateLiveData

    // Follows the same Loading to LoadFinished cycle as the details state. Its similar adverts are
    // passed on to the Pro feedback navigation.
    private val _advertAdditionalInfoStateLiveData = TorvilioMutableLiveData<AdvertAdditionalInfoState>()
    val advertAdditionalInfoStateLiveData: LiveData<AdvertAdditionalInfoState>
        get() = _advertAdditionalInfoStateLiveData

    // Gets an IllegalArgumentException when no parameters exist for the advert category; in that
    // case the details state stays at Loading.
    private val _handleExceptionLiveData = TorvilioMutableLiveData<Throwable>()
    val handleExceptionLiveData: LiveData<Throwable> = _handleExceptionLiveData

    private val _showLinkCopiedLiveData = TorvilioMutableLiveData<String>()
    val showLinkCopiedLiveData: LiveData<String> = _showLinkCopiedLiveData

    // Single stream for every screen transition. Values that come from use case callbacks are set
    // inside launch(uiContext) instead of directly.
    private val _navigationLiveData = TorvilioMutableLiveData<AdvertDetailsNavigation>()
    val navigationLiveData: LiveData<AdvertDetailsNavigation> = _navigationLiveData

    private val _phoneChosenLiveData = TorvilioMutableLiveData<String>()
    val phoneChosenLiveData: LiveData<String> = _phoneChosenLiveData

    // Holds OWNER_ADVERT, PRO or SIMPLE. It is set after details load, on sign-in and on sign-out.
    private val _advertDetailContactTypeLiveData = TorvilioMutableLiveData<AdvertDetailContactType>()
    val advertDetailContactTypeLiveData: LiveData<AdvertDetailContactType> = _advertDetailContactTypeLiveData

    // Filled only after the category loads successfully.
    private val _showArchivedWarningLiveData = TorvilioMutableLiveData<ArchivedWarningComponentData>()
    val showArchivedWarningLiveData: LiveData<ArchivedWarningComponentData> = _showArchivedWarningLiveData

    // Re-emits the whole header data after a favorite toggle, not just a flag.
    private val _advertFavoriteLiveData = TorvilioMutableLiveData<HeaderComponentDataNewDesign>()
    val advertFavoriteLiveData: LiveData<HeaderComponentDataNewDesign> = _advertFavoriteLiveData

    private val _initNpsLiveData = TorvilioMutableLiveData<InitNpsData>()
    val initNpsLiveData: LiveData<InitNpsData> = _initNpsLiveData

    // Cached category. While it is non-null, loadCategory does nothing. It stays null after a
    // failed lookup, so the next onStart tries again.
    private var category: Category? = null

    // Sent as the preselected index when the currency picker opens.
    private var currentCurrencyPosition = 0
    // Shared source of the advert for every mapper and analytics call. loadAdvertDetails mutates
    // it through setParameters before mapping. Methods that declare a local or parameter named
    // builder shadow it.
    internal val builder: AdvertisementBuilder = AdvertisementBuilder.newInstance(advertisement)

    // Guards view_ad so it is sent at most once for the lifetime of this ViewModel, even if
    // onCreate runs again with isFirstStart true.
    private var hasAdvertDetailsViewedEventSent = false
    // Written by onStart and read by startNps, so the assignment must come before startNps is
    // called.
    private var isFirstStart = false

    override fun onPhotoClicked(photoAdapterViewData: PhotoAdapterViewData) {
        _navigationLiveData.value = AdvertDetailsNavigation.Gallery(photoAdapterViewData)
    }

    // The header is rebuilt only after the repository call, so any change that call makes to the
    // advert shows up in the emitted data.
    override fun onFavoriteClicked() {
        favoriteAnalyticsFacade.sendOnFavoriteStatusChanged(source, builder.advertisement)
        favoritesRepository.updateAdvertFavState(builder.advertisement)
        _advertFavoriteLiveData.value = advertDetailsComponentsDataMapperNewDesign.getHeaderComponentData(builder)
    }

    override fun onClaimErrorClicked() {
        _navigationLiveData.value = AdvertDetailsNavigation.Complain(getCurrentAdvertId())
    }

    override fun onOpenBrowserClicked(link: String) {
        _navigationLiveData.value = AdvertDetailsNavigation.Browser(link)
    }

    override fun onCopyLinkClicked(link: String) {
        _showLinkCopiedLiveData.value = link
    }

    override fun onCommentsClicked() {
        _navigationLiveData.value = AdvertDetailsNavigation.Comments(builder.advertisement, source)
    }

    override fun onSimilarAdvertsViewed() {
        sendSimilarAdvertsViewedEvent()
    }

    // The parameter shadows the field, so navigation uses the clicked similar advert rather than
    // the current one. It is tagged with true and the "similar_advert" source label.
    override fun onSimilarAdvertClicked(builder: AdvertisementBuilder) {
        _navigationLiveData.value = AdvertDetailsNavigation.Similar(builder, true, "similar_advert")
    }

    // The analytics event goes out before navigation. Its total is the package discount value.
    override fun onPackageChosen(apsPackage: ApsPackage) {
        sendApsPackageChosenEvent(apsPackage)
        _navigationLiveData.value = AdvertDetailsNavigation.PaidPackage(
            selectedPackage = apsPackage,
            advertisement = builder.advertisement,
            currentScreen = getCurrentScreen()
        )
    }

    // The price is used only as the analytics total; navigation carries the service itself.
    override fun onServiceClicked(service: TorvilioService, price: Int) {
        sendServiceChosenEvent(service, price)
        _navigationLiveData.value = AdvertDetailsNavigation.PaidService(
            advertisement = builder.advertisement, torvilioService = service, currentScreen = getCurrentScreen()
        )
    }

    // Opens the dialer flow with every phone number of the advert, then records the phone view.
    // That means the phone_show event, the local per-advert counter, a personalization event and
    // an extra adapter event. Last, the advert id is stored as a string for NPS on the IO context.
    override fun onCallClicked() {
        _navigationLiveData.value = AdvertDetailsNavigation.Call(builder.advertisement.phoneNumbers)
        // Stays null when source is null, and the event is sent with that null parameter.
        val source = this.source?.let { EventParameter("advert_source", it) }
        val advertAdditionalTypesAnalyticsModel = AdvertAdditionalTypesAnalyticsModel(
            builder.advertisement,
            listType,
            initialAnalyticsSource
        )
        crossPlatformAnalyticsHandler.sendEvent(
            "phone_show",
            source,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel
        )
        AdvertViewsCountManager.addAdvertPhoneViewed(getCurrentAdvertId())
        sendPersonalizationShowPhone()
        sendAdditionalFacebookShowPhoneEvent()
        launch(ioContext) { npsSaveUniqueCallUseCase.execute(builder.advertisement.id.toString()) }
    }

    // Pro adverts open the callback feedback form. Other adverts open login or a conversation,
    // depending on whether a user is signed in.
    override fun onMessageClicked() {
        if (isProEnable()) {
            // Both loads must have finished, because the form needs data from each. If either has
            // not, the click is ignored silently and no analytics are sent.
            val advertDetails = _advertDetailsStateLiveData.value as? AdvertDetailsStateNewDesign.LoadFinished ?: return
            val additionalInfo = _advertAdditionalInfoStateLiveData.value as? AdvertAdditionalInfoState.LoadFinished ?: return

            crossPlatformAnalyticsHandler.sendEvent(
                "call_order_click",
                FeedbackProTypeAnalyticsModel(getCurrentAdvertId(), source)
            )
            _navigationLiveData.value = AdvertDetailsNavigation.FeedbackPro(
                advertDetails.advertDetailsComponentsData.feedbackProComponentData,
                FeedbackProType.CALLBACK,
                additionalInfo.advertAdditionalInfoComponentData.similarViewData.adverts
            )
        } else {
            // For a signed-out user this routes to Login, and onAuthSuccess later opens the
            // conversation. Analytics and personalization below are sent in both cases.
            if (User.getCurrentUser() == null) {
                _navigationLiveData.value = AdvertDetailsNavigation.Login
            } else {
                _navigationLiveData.value = AdvertDetailsNavigation.Conversation(builder, getAdvertAnalyticsData())
            }

            val advertDetailsEventAnalyticsModel = AdvertDetailsEventAnalyticsModel(source, listType, initialAnalyticsSource)
            crossPlatformAnalyticsHandler.sendEvent(
                "message_click",
                advertParameterAnalyticsModel,
                advertDetailsEventAnalyticsModel
            )
            sendPersonalizationSendMessage()
        }
    }

    // The use case runs on ioContext and gets this ViewModel as its presenter. Its callbacks can
    // therefore arrive off the UI context.
    override fun onShowSimilarAdvertsClicked() {
        launch(ioContext) { advertDetailsShowSimilarAdvertsUseCase.execute(builder, this@AdvertContentViewModelNewDesign) }
    }

    // Switches to uiContext because callers such as the NPS start use case run on ioContext.
    override fun openNps(initNpsData: InitNpsData) {
        launch(uiContext) {
            _initNpsLiveData.value = initNpsData
        }
    }

    // Same switch to uiContext as openNps, for callbacks from IO work.
    override fun navigateToAdvertList() {
        launch(uiContext) {
            _navigationLiveData.value = AdvertDetailsNavigation.AdvertList
        }
    }

    fun getPrice() {
        currencyResolver.shortCurrentCurrency
    }

    // Called by the Otto bus on sign-in. Ownership depends on the current user, so the contact
    // type is recomputed.
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onSignedIn(ignored: User.OnSignedInEvent) {
        handleOwnerContactShowState()
    }

    // Without a signed-in user, only the Pro flag picks PRO or SIMPLE here. The advert storage is
    // not checked.
    @Suppress("UNUSED_PARAMETER")
    @Subscribe
    fun onSignedOut(ignored: User.OnSignedOutEvent) {
        if (isProEnable()) {
            _advertDetailContactTypeLiveData.value = AdvertDetailContactType.PRO
            return
        }
        _advertDetailContactTypeLiveData.value = AdvertDetailContactType.SIMPLE
    }

    // One event name per state. For example, expanding sends show_characteristics and collapsing
    // sends hide_characteristics.
    fun onOptionsExpanded(isExpanded: Boolean) {
        val event = if (isExpanded) "show_characteristics" else "hide_characteristics"
        crossPlatformAnalyticsHandler.sendEvent(event)
    }

    fun onDescriptionExpanded(isExpanded: Boolean) {
        val event = if (isExpanded) "show_description" else "hide_description"
        crossPlatformAnalyticsHandler.sendEvent(event)
    }

    // Sends view_ad only when the screen starts for the first time and the event has not already
    // gone out.
    fun onCreate(isFirstStart: Boolean) {
        if (isFirstStart && !hasAdvertDetailsViewedEventSent) sendAdvertDetailsViewedEvent()
    }

    // Can run on every start. Details, additional info and category reload only if not yet done.
    // The personalization ShowAdvert event is sent on each call, and the view counts and NPS run
    // only on first start.
    fun onStart(isFirstStart: Boolean) {
        this.isFirstStart = isFirstStart
        saveAdvertsViewedCount(isFirstStart)
        loadAdvertDetails()
        loadAdvertAdditionalInfo()
        loadCategory(builder.advertisement.category)
        sendPersonalizationShowEvent()
        startNps()
    }

    // The picker gets every currency character together with the current position.
    fun onPriceClicked() {
        val currenciesChars = currencyResolver.currenciesChars
        _navigationLiveData.value = AdvertDetailsNavigation.Currency(currenciesChars, currentCurrencyPosition)
    }

    // The position indexes into the advert phone numbers. A null entry at that position emits
    // nothing.
    fun onPhoneChosen(position: Int) {
        builder.advertisement.phoneNumbers[position]?.also {
            _phoneChosenLiveData.value = it
        }
    }

    fun onLoginClicked() {
        _navigationLiveData.value = AdvertDetailsNavigation.Login
    }

    // Called after the login that a signed-out message click started. It opens the conversation
    // that was skipped.
    fun onAuthSuccess() {
        _navigationLiveData.value = AdvertDetailsNavigation.Conversation(builder, getAdvertAnalyticsData())
    }

    // Loads category parameters and the advert owner, then maps everything into the details
    // components.
    private fun loadAdvertDetails() {
        if (_advertDetailsStateLiveData.value is AdvertDetailsStateNewDesign.LoadFinished) return
        _advertDetailsStateLiveData.value = AdvertDetailsStateNewDesign.Loading

        launch(uiContext) {
            val parameters = withContext(ioContext) {
                advertDetailsParamsLocalDataSource.getParameters(builder.advertisement.category)
            }
            // Without parameters the mapper can't run. The error is reported and the state stays
            // at Loading.
            if (parameters == null) {
                _handleExceptionLiveData.value = IllegalArgumentException(
                    "no parameters for given categoryId = ${builder.advertisement.category}"
                )
                return@launch
            }
            val userByIdResponse = withContext(ioContext) { userByIdRepository.getUser(builder.advertisement.userId) }
            // A failed owner lookup doesn't stop the screen; mapping goes on with a null user.
            val advertUser = if (userByIdResponse is Response.Success) userByIdResponse.result else null
            // Must run before map, because the mapper reads the parameters from the builder.
            builder.setParameters(parameters)
            val advertDetailsComponentsDataNewDesign = advertDetailsComponentsDataMapperNewDesign.map(
                builder = builder,
                isOwnCabinet = isOwnCabinet,
                isNotOwnerLiveAdvert = isNotOwnerLiveAdvert(),
                user = advertUser
            )
            _advertDetailsStateLiveData.value = AdvertDetailsStateNewDesign.LoadFinished(advertDetailsComponentsDataNewDesign)
            // Runs after the details are published so the contact buttons match the loaded advert.
            handleOwnerContactShowState()
        }
    }

    // Fetches similar adverts, packages, paid services and comments in one request. The request
    // flags come from getAdvertDetailsRequest, and shouldLoadPackages is also passed to the
    // mapper.
    private fun loadAdvertAdditionalInfo() {
        if (_advertAdditionalInfoStateLiveData.value is AdvertAdditionalInfoState.LoadFinished) return
        _advertAdditionalInfoStateLiveData.value = AdvertAdditionalInfoState.Loading

        launch(uiContext) {
            val advertDetailsResponse = withContext(ioContext) {
                advertDetailsRepository.getAdvertDetails(getAdvertDetailsRequest(builder.advertisement)).getOrThrow()
            }
            val advertAdditionalInfoComponentData = advertAdditionalInfoComponentsDataMapper.map(
                advertDetailsResponse, builder, shouldLoadPackages()
            )
            _advertAdditionalInfoStateLiveData.value = AdvertAdditionalInfoState.LoadFinished(advertAdditionalInfoComponentData)
        }
    }

    // Own or archived adverts always get OWNER_ADVERT. For example, another user's archived advert
    // still gets OWNER_ADVERT, while a live Pro advert from someone else gets PRO.
    private fun handleOwnerContactShowState() {
        _advertDetailContactTypeLiveData.value = if (isOwnAdvert() || isArchiveAdvert()) {
            AdvertDetailContactType.OWNER_ADVERT
        } else {
            if (isProEnable()) {
                AdvertDetailContactType.PRO
            } else {
                AdvertDetailContactType.SIMPLE
            }
        }
    }

    // Looks up the category in local storage on ioContext. A missing category is only logged, so
    // no archived warning is shown.
    private fun loadCategory(categoryId: Long) {
        if (category != null) return
        launch(uiContext) {
            val loadedCategory = withContext(ioContext) { advertDetailsParamsLocalDataSource.getCategory(categoryId) }

            if (loadedCategory == null) {
                Logger.e(TAG, "No category by categoryId = $categoryId")
                return@launch
            }
            onCategoryLoaded(loadedCategory)
        }
    }

    private fun onCategoryLoaded(loadedCategory: Category) {
        category = loadedCategory
        showArchivedWarning(loadedCategory)
    }

    // The warning content depends on the category, the archive state and whether this is the owner
    // cabinet.
    private fun showArchivedWarning(loadedCategory: Category) {
        val newData = advertDetailsArchivedWarningMapper.map(builder, loadedCategory, isArchiveAdvert(), isOwnCabinet)
        _showArchivedWarningLiveData.value = newData
    }

    private fun getAdvertAnalyticsData(): AdvertAnalyticsData {
        return advertAnalyticsModelDataFactory.createAnalyticsModelData(builder.advertisement, initialAnalyticsSource, listType)
    }

    // Example: a live advert viewed by a non-owner asks for similar adverts, paid services and
    // comments but no packages. An archived advert opened from the owner cabinet asks only for
    // paid services.
    private fun getAdvertDetailsRequest(advert: Advertisement) = AdvertDetailsRequest(
        advertisementId = advert.id,
        storageId = advert.storageId,
        hasPaidPackages = builder.hasPaidPackages(),
        shouldLoadSimilar = shouldLoadSimilar(),
        shouldLoadPackages = shouldLoadPackages(),
        shouldLoadPaidServices = shouldLoadPaidServices(),
        shouldLoadComments = shouldLoadComments()
    )

    private fun shouldLoadSimilar(): Boolean = isNotOwnerLiveAdvert()

    // Uses the user passed to the constructor, not User.getCurrentUser(), and compares its
    // globalId as an Int.
    private fun shouldLoadPackages(): Boolean = user != null && isLiveAdvert() && builder.isAdvertOwner(user.globalId.toInt())

    private fun shouldLoadPaidServices(): Boolean = isLiveAdvert() || isOwnCabinet

    private fun shouldLoadComments(): Boolean = isLiveAdvert()

    // A null user counts as a non-owner, so anonymous viewers of live adverts get similar adverts.
    private fun isNotOwnerLiveAdvert() = isLiveAdvert() && (user == null || !builder.isAdvertOwner(user.globalId.toInt()))

    private fun isLiveAdvert() = builder.advertisement.storageId == Storage.LIVE

    private fun isArchiveAdvert() = builder.advertisement.storageId == Storage.ARCHIVE

    // Unlike the ownership checks above, this one uses the user signed in right now, so it
    // reflects sign-in and sign-out events.
    private fun isOwnAdvert() = builder.advertisement.isOwnAdvert(User.getCurrentUser())

    private fun isProEnable() = builder.advertisement.isPro

    // Screen name shared by the paid package and paid service navigation and analytics.
    private fun getCurrentScreen() = if (isOwnCabinet) "cabinet_advert_description" else "advert"

    // The local builder shadows the field, so the header is taken from the outer advert builder
    // through the qualified this.
    private fun sendServiceChosenEvent(torvilioService: TorvilioService, cost: Int) {
        val builder = PackageServiceAnalyticsModel.newBuilder().apply {
            setScreen(getCurrentScreen())
            setAction(getServiceNameForAnalytics(torvilioService))
            setAdvertId(getCurrentAdvertId())
            setEventHeader(analyticsHeaderProvider.getHeader(this@AdvertContentViewModelNewDesign.builder))
            setTotal(cost)
        }
        crossPlatformAnalyticsHandler.sendEvent("funnels_click_service", builder.build())
    }

    private fun sendApsPackageChosenEvent(apsPackage: ApsPackage) {
        val builder = PackageServiceAnalyticsModel.newBuilder().apply {
            setScreen(getCurrentScreen())
            setAction(apsPackage.name)
            setAdvertId(getCurrentAdvertId())
            setEventHeader(analyticsHeaderProvider.getHeader(this@AdvertContentViewModelNewDesign.builder))
            setTotal(apsPackage.discount.value)
        }
        crossPlatformAnalyticsHandler.sendEvent("funnels_click_service", builder.build())
    }

    // The Color service is reported under the Red paid color key. Every other service uses its own
    // account key.
    private fun getServiceNameForAnalytics(torvilioService: TorvilioService): String {
        return if (TorvilioService.Color == torvilioService) {
            PaidColor.Red.accountKey
        } else {
            torvilioService.accountKey
        }
    }

    // Fire-and-forget on ioContext. Every personalization event carries the advert id and the
    // source this screen was opened from.
    private fun sendPersonalizationShowEvent() {
        launch(ioContext) {
            personalizationEventRepository.sendEvent(
                PersonalizationEvent(
                    PersonalizationEventType.ShowAdvert,
                    getCurrentAdvertId(),
                    advertDetailsSource
                )
            )
        }
    }

    private fun sendPersonalizationShowPhone() {
        launch(ioContext) {
            personalizationEventRepository.sendEvent(
                PersonalizationEvent(
                    PersonalizationEventType.ShowPhone,
                    getCurrentAdvertId(),
                    advertDetailsSource
                )
            )
        }
    }

    private fun sendPersonalizationSendMessage() {
        launch(ioContext) {
            personalizationEventRepository.sendEvent(
                PersonalizationEvent(
                    PersonalizationEventType.SendMessage,
                    getCurrentAdvertId(),
                    advertDetailsSource
                )
            )
        }
    }

    // Sent in addition to phone_show through the plain analytics adapter, with no parameters.
    private fun sendAdditionalFacebookShowPhoneEvent() {
        val cmsEvent = "fb_mobile_content_view"
        analyticsAdapter.sendEvent(cmsEvent)
    }

    // view_ad carries the source parameter only when source is set. The flag is raised before the
    // follow-up view_ad_new event.
    private fun sendAdvertDetailsViewedEvent() {
        val source = this.source?.let { EventParameter("source", it) }
        val advertAdditionalTypesAnalyticsModel = AdvertAdditionalTypesAnalyticsModel(
            builder.advertisement,
            listType,
            initialAnalyticsSource
        )
        crossPlatformAnalyticsHandler.sendEvent(
            "view_ad",
            source,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel
        )
        hasAdvertDetailsViewedEventSent = true
        crossPlatformAnalyticsHandler.sendEvent("view_ad_new")
    }

    // The advert_id parameter is built only when source is non-null. Otherwise the event is sent
    // with a null parameter.
    private fun sendSimilarAdvertsViewedEvent() {
        val source = this.source?.let { EventParameter("advert_id", getCurrentAdvertId().toString()) }
        crossPlatformAnalyticsHandler.sendEvent("view_similar_ads", source)
    }

    private fun getCurrentAdvertId() = builder.advertisement.id

    // Only on first start. The global viewed counter always increases, but the per-advert view is
    // not recorded when the owner opens the advert in their cabinet.
    private fun saveAdvertsViewedCount(isFirstStart: Boolean) {
        if (!isFirstStart) return
        AppSettings.saveAdvertsViewedCount()
        if (isOwnCabinet) return
        AdvertViewsCountManager.addAdvertViewed(getCurrentAdvertId())
    }

    // Runs once per first start. The use case gets the advert category and reports back through
    // this ViewModel, typically via openNps.
    private fun startNps() {
        if (!isFirstStart) return
        launch(ioContext) { npsStartUseCase.execute(builder.advertisement.category, this@AdvertContentViewModelNewDesign) }
    }
}
