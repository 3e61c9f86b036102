/*
 * Drives an advert details screen: it wraps the given advert in an AdvertisementBuilder and
 * exposes screen state, navigation targets and one-off values to the view as LiveData. onStart
 * starts several loads. The local parameters and the owner user build the main component data. A
 * repository call fills the additional info (similar adverts, packages, services, comments). The
 * category drives the archived warning, and personalization and NPS work follows. Slow work runs
 * on ioContext and results are published from uiContext. Use cases call back through openNps and
 * navigateToAdvertList, which switch back to uiContext before setting values. Click handlers turn
 * user actions into navigation values plus analytics events. Some of them do nothing until both
 * load states have reached LoadFinished.
 */
package uz.torvilio.advert.details.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import uz.torvilio.advert.details.presentation.mapper.AdvertAdditionalInfoComponentsDataMapper
import uz.torvilio.advert.details.presentation.mapper.AdvertDetailsArchivedWarningMapper
import uz.torvilio.advert.details.presentation.mapper.AdvertDetailsComponentsDataMapper
import uz.torvilio.advert.details.presentation.model.AdvertDetailContactType
import uz.torvilio.advert.details.presentation.model.AdvertDetailsNavigation
import uz.torvilio.advert.details.presentation.model.ArchivedWarningComponentData
import uz.torvilio.advert.details.presentation.model.PriceViewData
import uz.torvilio.advert.details.presentation.model.RentTermsItem
import uz.torvilio.advert.details.presentation.pro.analytics.FeedbackProTypeAnalyticsModel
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
 * The advertisement argument is only used to seed the builder. The user argument drives the owner
 * checks in shouldLoadPackages and isNotOwnerLiveAdvert, while isOwnAdvert asks
 * User.getCurrentUser() instead. Both coroutine contexts default to the standard dispatchers and
 * can be replaced.
 */
class AdvertContentViewModel(
    advertisement: Advertisement,
    private val isOwnCabinet: Boolean,
    private val advertDetailsSource: AdvertDetailsSource,
    private val source: String?,
    private val listType: String?,
    private val initialAnalyticsSource: String?,
    private val user: User?,
    private val currencyResolver: CurrencyResolver,
    private val priceCurrencyDelegate: PriceCurrencyDelegate,
    private val rentTermsDelegate: RentTermsDelegate,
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
    private val advertDetailsComponentsDataMapper: AdvertDetailsComponentsDataMapper,
    private val advertAdditionalInfoComponentsDataMapper: AdvertAdditionalInfoComponentsDataMapper,
    private val advertDetailsArchivedWarningMapper: AdvertDetailsArchivedWarningMapper,
    private val advertAnalyticsModelDataFactory: AdvertAnalyticsModelDataFactory,
    private val userByIdRepository: UserByIdRepository,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext), AdvertDetailsController,
    AdvertDetailsShowSimilarAdvertsPresenter, AdvertDetailsNpsStartPresenter {

    // Every read of the advert goes through builder.advertisement. loadAdvertDetails mutates this
    // builder with setParameters, so mappers and navigation targets that receive the builder
    // afterwards see those parameters.
    private val builder: AdvertisementBuilder = AdvertisementBuilder.newInstance(advertisement)

    // Set to Loading synchronously before the load coroutine starts and to LoadFinished once
    // mapping is done. onProFeedbackClicked and onMessageClicked read it and bail out unless it is
    // LoadFinished.
    private val advertDetailsStateMutable = TorvilioMutableLiveData<AdvertDetailsState>()
    val advertDetailsStateLiveData: LiveData<AdvertDetailsState> = advertDetailsStateMutable

    // Same Loading/LoadFinished lifecycle as the main state. Its similar adverts are forwarded to
    // the FeedbackPro destination.
    private val advertAdditionalInfoStateMutable = TorvilioMutableLiveData<AdvertAdditionalInfoState>()
    val advertAdditionalInfoStateLiveData: LiveData<AdvertAdditionalInfoState> =
        advertAdditionalInfoStateMutable

    // Receives the price re-rendered for the currency position picked in onCurrencySelected.
    private val changePriceCurrencyMutable = TorvilioMutableLiveData<PriceViewData>()
    val changePriceCurrencyLiveData: LiveData<PriceViewData> = changePriceCurrencyMutable

    // Only emitted for adverts whose isRentTerms flag is set, so the view may never receive a
    // value here.
    private val changeRentTermsMutable = TorvilioMutableLiveData<List<RentTermsItem>>()
    val changeRentTermsLiveData: LiveData<List<RentTermsItem>> = changeRentTermsMutable

    // Set only when no local parameters exist for the advert's category. In that case the main
    // state stays at Loading.
    private val handleExceptionMutable = TorvilioMutableLiveData<Throwable>()
    val handleExceptionLiveData: LiveData<Throwable> = handleExceptionMutable

    private val showLinkCopiedMutable = TorvilioMutableLiveData<String>()
    val showLinkCopiedLiveData: LiveData<String> = showLinkCopiedMutable

    // Single channel for every destination the screen can open; each handler overwrites the
    // previous value.
    private val navigationMutable = TorvilioMutableLiveData<AdvertDetailsNavigation>()
    val navigationLiveData: LiveData<AdvertDetailsNavigation> = navigationMutable

    private val phoneChosenMutable = TorvilioMutableLiveData<String>()
    val phoneChosenLiveData: LiveData<String> = phoneChosenMutable

    // Written by handleOwnerContactShowState after the details load and on sign-in, and by
    // onSignedOut.
    private val advertDetailContactTypeMutable = TorvilioMutableLiveData<AdvertDetailContactType>()
    val advertDetailContactTypeLiveData: LiveData<AdvertDetailContactType> =
        advertDetailContactTypeMutable

    // Emitted once, after the category has been loaded.
    private val showArchivedWarningMutable = TorvilioMutableLiveData<ArchivedWarningComponentData>()
    val showArchivedWarningLiveData: LiveData<ArchivedWarningComponentData> =
        showArchivedWarningMutable

    // Filled by openNps when the NPS use case decides to show the survey.
    private val initNpsMutable = TorvilioMutableLiveData<InitNpsData>()
    val initNpsLiveData: LiveData<InitNpsData> = initNpsMutable

    // Set in onCurrencyClicked and onPriceClicked from the currently selected currency.
    private var currentCurrencyPosition: Int = 0
    // Cached category. Once non-null it stops loadCategory from running again; it stays null if
    // the lookup fails, so the next onStart retries.
    private var category: Category? = null
    // Ensures the view_ad event goes out at most once per view model instance.
    private var hasAdvertDetailsViewedEventSent = false
    // Stored by onStart and read later by startNps.
    private var isFirstStart = false

    override fun onPhotoClicked(photoAdapterViewData: PhotoAdapterViewData) {
        navigationMutable.value = AdvertDetailsNavigation.Gallery(photoAdapterViewData)
    }

    // Behaves the same as onPriceClicked: opens the currency picker preselected at the delegate's
    // current position.
    override fun onCurrencyClicked() {
        currentCurrencyPosition = priceCurrencyDelegate.getSelectedCurrencyPosition()
        val currencies = currencyResolver.currenciesChars
        navigationMutable.value =
            AdvertDetailsNavigation.Currency(currencies, currentCurrencyPosition)
    }

    // Both states must be LoadFinished because the destination combines the feedback pro data from
    // the details state with the similar adverts from the additional info state. Otherwise the
    // click is ignored silently. The analytics event is sent before navigating.
    override fun onProFeedbackClicked() {
        val advertDetailsState = advertDetailsStateMutable.value
        if (advertDetailsState !is AdvertDetailsState.LoadFinished) return

        val advertAdditionalInfoState = advertAdditionalInfoStateMutable.value
        if (advertAdditionalInfoState !is AdvertAdditionalInfoState.LoadFinished) return

        crossPlatformAnalyticsHandler.sendEvent(
            "request_consultation_click",
            FeedbackProTypeAnalyticsModel(
                getCurrentAdvertId(),
                source
            )
        )
        navigationMutable.value = AdvertDetailsNavigation.FeedbackPro(
            advertDetailsState.advertDetailsComponentsData.feedbackProComponentData,
            FeedbackProType.TELEGRAM,
            advertAdditionalInfoState.advertAdditionalInfoComponentData.similarViewData.adverts
        )
    }

    override fun onClaimErrorClicked() {
        navigationMutable.value = AdvertDetailsNavigation.Complain(getCurrentAdvertId())
    }

    override fun onOpenBrowserClicked(link: String) {
        navigationMutable.value = AdvertDetailsNavigation.Browser(link)
    }

    override fun onCopyLinkClicked(link: String) {
        showLinkCopiedMutable.value = link
    }

    override fun onCommentsClicked() {
        navigationMutable.value = AdvertDetailsNavigation.Comments(builder.advertisement, source)
    }

    override fun onSimilarAdvertsViewed() = sendSimilarAdvertsViewedEvent()

    // The parameter shadows the builder field, so navigation carries the clicked similar advert,
    // not the one on this screen.
    override fun onSimilarAdvertClicked(builder: AdvertisementBuilder) {
        navigationMutable.value =
            AdvertDetailsNavigation.Similar(builder, true, "similar_advert")
    }

    // The analytics event is sent before navigation. The second PaidPackage argument is passed as
    // null on this path.
    override fun onPackageChosen(apsPackage: ApsPackage) {
        sendApsPackageChosenEvent(apsPackage)
        val currentScreen = getCurrentScreen()
        navigationMutable.value =
            AdvertDetailsNavigation.PaidPackage(
                apsPackage,
                null,
                builder.advertisement,
                currentScreen
            )
    }

    // The price only feeds the analytics total; the destination gets the advert, the service and
    // the screen name.
    override fun onServiceClicked(service: TorvilioService, price: Int) {
        sendServiceChosenEvent(service, price)
        val currentScreen = getCurrentScreen()
        navigationMutable.value =
            AdvertDetailsNavigation.PaidService(builder.advertisement, service, currentScreen)
    }

    // Navigation is set first. Then phone_show is sent, with an advert_source parameter only when
    // source is non-null. After that come the local phone-view count, the personalization and
    // Facebook events, and finally the unique-call record for NPS, keyed by the advert id as a
    // string on ioContext.
    override fun onCallClicked() {
        navigationMutable.value = AdvertDetailsNavigation.Call(builder.advertisement.phoneNumbers)

        val sourceParameter = if (source == null) null else EventParameter("advert_source", source)
        val advertAdditionalTypesAnalyticsModel = AdvertAdditionalTypesAnalyticsModel(
            builder.advertisement, listType, initialAnalyticsSource
        )
        crossPlatformAnalyticsHandler.sendEvent(
            "phone_show",
            sourceParameter,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel
        )
        AdvertViewsCountManager.addAdvertPhoneViewed(getCurrentAdvertId())
        sendPersonalizationShowPhone()
        sendAdditionalFacebookShowPhoneEvent()
        launch(ioContext) { npsSaveUniqueCallUseCase.execute(builder.advertisement.id.toString()) }
    }

    // Pro adverts open the callback variant of the pro feedback flow, with the same load-state
    // guards as onProFeedbackClicked. Other adverts open login when nobody is signed in, or the
    // conversation otherwise. message_click and the personalization event are sent on both of
    // those paths, including the redirect to login.
    override fun onMessageClicked() {
        if (isProEnable()) {
            val advertDetailsState = advertDetailsStateMutable.value
            if (advertDetailsState !is AdvertDetailsState.LoadFinished) return

            val advertAdditionalInfoState = advertAdditionalInfoStateMutable.value
            if (advertAdditionalInfoState !is AdvertAdditionalInfoState.LoadFinished) return

            crossPlatformAnalyticsHandler.sendEvent(
                "call_order_click",
                FeedbackProTypeAnalyticsModel(
                    getCurrentAdvertId(),
                    source
                )
            )
            navigationMutable.value = AdvertDetailsNavigation.FeedbackPro(
                advertDetailsState.advertDetailsComponentsData.feedbackProComponentData,
                FeedbackProType.CALLBACK,
                advertAdditionalInfoState.advertAdditionalInfoComponentData.similarViewData.adverts
            )
        } else {
            if (User.getCurrentUser() == null) {
                navigationMutable.value = AdvertDetailsNavigation.Login
            } else {
                navigationMutable.value =
                    AdvertDetailsNavigation.Conversation(builder, getAdvertAnalyticsData())
            }

            val model = AdvertDetailsEventAnalyticsModel(source, listType, initialAnalyticsSource)
            crossPlatformAnalyticsHandler.sendEvent(
                "message_click",
                advertParameterAnalyticsModel,
                model
            )
            sendPersonalizationSendMessage()
        }
    }

    // Runs on ioContext. The use case receives this view model as its presenter and reports back
    // through its callback methods.
    override fun onShowSimilarAdvertsClicked() {
        launch(ioContext) {
            advertDetailsShowSimilarAdvertsUseCase.execute(builder, this@AdvertContentViewModel)
        }
    }

    // Called from the use case's ioContext coroutine, so the value is set from a uiContext
    // coroutine.
    override fun openNps(initNpsData: InitNpsData) {
        launch(uiContext) {
            initNpsMutable.value = initNpsData
        }
    }

    // Switches to uiContext for the same reason as openNps.
    override fun navigateToAdvertList() {
        launch(uiContext) {
            navigationMutable.value = AdvertDetailsNavigation.AdvertList
        }
    }

    // view_ad is sent only on a first start and only if this instance has not sent it yet.
    fun onCreate(isFirstStart: Boolean) {
        if (isFirstStart) {
            if (!hasAdvertDetailsViewedEventSent) {
                sendAdvertDetailsViewedEvent()
            }
        }
    }

    // isFirstStart must be stored before startNps reads it. The loaders return early once their
    // data is present, so repeated starts do not refetch finished data. The view counters and NPS
    // act only when isFirstStart is true.
    fun onStart(isFirstStart: Boolean) {
        this.isFirstStart = isFirstStart
        saveAdvertsViewedCount(isFirstStart)
        loadAdvertDetails()
        loadAdvertAdditionalInfo()
        loadCategory(builder.advertisement.category)
        sendPersonalizationShowEvent()
        startNps()
    }

    // The selection is stored in the currency resolver, then the price is recomputed for that
    // position and the rent terms are re-emitted in the new currency.
    fun onCurrencySelected(position: Int) {
        currencyResolver.setSelectedCurrency(position)

        changePriceCurrencyMutable.value =
            priceCurrencyDelegate.getPriceCurrency(builder.advertisement, position)
        changeRentTerms()
    }

    fun onPriceClicked() {
        currentCurrencyPosition = priceCurrencyDelegate.getSelectedCurrencyPosition()
        val currencies = currencyResolver.currenciesChars
        navigationMutable.value =
            AdvertDetailsNavigation.Currency(currencies, currentCurrencyPosition)
    }

    // The position indexes the advert's phone numbers; a null entry emits nothing.
    fun onPhoneChosen(position: Int) {
        val phone = builder.advertisement.phoneNumbers[position] ?: return
        phoneChosenMutable.value = phone
    }

    fun onLoginClicked() {
        navigationMutable.value = AdvertDetailsNavigation.Login
    }

    // After a successful login, opens the conversation that onMessageClicked would have opened for
    // a signed-in user.
    fun onAuthSuccess() {
        navigationMutable.value = AdvertDetailsNavigation.Conversation(
            builder,
            getAdvertAnalyticsData()
        )
    }

    // Ownership checks use the current user, so the contact type is recomputed when someone signs
    // in.
    @Subscribe
    fun onSignedIn(ignored: User.OnSignedInEvent) {
        handleOwnerContactShowState()
    }

    // With nobody signed in the owner option cannot apply, so only isPro picks between PRO and
    // SIMPLE.
    @Subscribe
    fun onSignedOut(ignored: User.OnSignedOutEvent) {
        if (isProEnable()) {
            advertDetailContactTypeMutable.value = AdvertDetailContactType.PRO
        } else {
            advertDetailContactTypeMutable.value = AdvertDetailContactType.SIMPLE
        }
    }

    // Skips only when already finished. If a previous load is still Loading, another coroutine is
    // started.
    private fun loadAdvertDetails() {
        if (advertDetailsStateMutable.value is AdvertDetailsState.LoadFinished) return

        advertDetailsStateMutable.value = AdvertDetailsState.Loading
        launch(uiContext) {
            // Parameters are looked up by the advert's category id on ioContext.
            val parameters = withContext(ioContext) {
                advertDetailsParamsLocalDataSource.getParameters(builder.advertisement.category)
            }
            // Without parameters the load stops here: the exception is published and the state is
            // left at Loading.
            if (parameters === null) {
                val throwable =
                    IllegalArgumentException("no parameters for given categoryId = ${builder.advertisement.category}")
                handleExceptionMutable.value = throwable
                return@launch
            }

            // A failed user fetch is tolerated: anything other than Response.Success becomes a
            // null user for the mapper.
            val getUserResponse = withContext(ioContext) {
                userByIdRepository.getUser(builder.advertisement.userId)
            }
            val user = if (getUserResponse is Response.Success) getUserResponse.result else null
            // Must happen before mapping, because the mapper reads the builder.
            builder.setParameters(parameters)

            val data = advertDetailsComponentsDataMapper.map(
                builder,
                isOwnCabinet,
                isNotOwnerLiveAdvert(),
                user
            )
            advertDetailsStateMutable.value = AdvertDetailsState.LoadFinished(data)
            // The contact type is computed only after the details are published, so the view gets
            // the state before the contact variant.
            handleOwnerContactShowState()
        }
    }

    // The request is built and the call made on ioContext. getOrThrow turns a failed response into
    // a thrown exception instead of a mapped state; mapping and publishing happen back on
    // uiContext.
    private fun loadAdvertAdditionalInfo() {
        if (advertAdditionalInfoStateMutable.value is AdvertAdditionalInfoState.LoadFinished) return

        advertAdditionalInfoStateMutable.value = AdvertAdditionalInfoState.Loading
        launch(uiContext) {
            val response = withContext(ioContext) {
                val request = getAdvertDetailsRequest(builder.advertisement)
                val response = advertDetailsRepository.getAdvertDetails(request)
                response.getOrThrow()
            }

            val data = advertAdditionalInfoComponentsDataMapper.map(
                response,
                builder,
                shouldLoadPackages(),
            )
            advertAdditionalInfoStateMutable.value = AdvertAdditionalInfoState.LoadFinished(data)
        }
    }

    // Branch order matters. A pro advert by someone else that is not archived gives PRO. An own or
    // archived advert gives OWNER_ADVERT even when it is pro. A live non-pro advert by someone
    // else gives SIMPLE.
    private fun handleOwnerContactShowState() {
        val showState = when {
            !isOwnAdvert() && !isArchiveAdvert() && isProEnable() -> AdvertDetailContactType.PRO
            isOwnAdvert() || isArchiveAdvert() -> AdvertDetailContactType.OWNER_ADVERT
            else -> AdvertDetailContactType.SIMPLE
        }
        advertDetailContactTypeMutable.value = showState
    }

    // A failed lookup is only logged; category stays null and no warning is emitted.
    private fun loadCategory(categoryId: Long) {
        if (category !== null) return

        launch(uiContext) {
            val categoryOrNull = withContext(ioContext) {
                advertDetailsParamsLocalDataSource.getCategory(categoryId)
            }
            if (categoryOrNull === null) {
                Logger.e(TAG, "No category by categoryId = $categoryId")
                return@launch
            }

            onCategoryLoaded(categoryOrNull)
        }
    }

    private fun onCategoryLoaded(loadedCategory: Category) {
        this@AdvertContentViewModel.category = loadedCategory

        showArchivedWarning(loadedCategory)
    }

    // The mapper gets the builder, the loaded category, the archive flag and the cabinet flag and
    // decides the warning content; its result is published as is.
    private fun showArchivedWarning(loadedCategory: Category) {
        val archivedWarning = advertDetailsArchivedWarningMapper.map(
            builder,
            loadedCategory,
            isArchiveAdvert(),
            isOwnCabinet
        )
        showArchivedWarningMutable.value = archivedWarning
    }

    private fun getAdvertAnalyticsData(): AdvertAnalyticsData {
        return advertAnalyticsModelDataFactory.createAnalyticsModelData(
            builder.advertisement,
            initialAnalyticsSource,
            listType
        )
    }

    // For example, a live advert viewed by a non-owner requests similar true, packages false, paid
    // services true and comments true. An archived advert opened from the own cabinet requests
    // similar false, packages false, paid services true and comments false.
    private fun getAdvertDetailsRequest(advert: Advertisement): AdvertDetailsRequest {
        return AdvertDetailsRequest(
            advert.id,
            advert.storageId,
            builder.hasPaidPackages(),
            shouldLoadSimilar(),
            shouldLoadPackages(),
            shouldLoadPaidServices(),
            shouldLoadComments()
        )
    }

    private fun shouldLoadSimilar(): Boolean {
        return isNotOwnerLiveAdvert()
    }

    // Needs the constructor user to be present, the advert to be live and that user's globalId to
    // match the owner.
    private fun shouldLoadPackages(): Boolean {
        return user !== null
                && isLiveAdvert()
                && builder.isAdvertOwner(user.globalId.toInt())
    }

    private fun shouldLoadPaidServices(): Boolean {
        return isLiveAdvert() || isOwnCabinet
    }

    private fun shouldLoadComments(): Boolean {
        return isLiveAdvert()
    }

    // A null user counts as a non-owner, so anonymous viewers of a live advert get similar
    // adverts.
    private fun isNotOwnerLiveAdvert(): Boolean {
        return isLiveAdvert() && (user == null || !builder.isAdvertOwner(user.globalId.toInt()))
    }

    private fun isLiveAdvert(): Boolean {
        return builder.advertisement.storageId == Storage.LIVE
    }

    private fun isArchiveAdvert(): Boolean {
        return builder.advertisement.storageId == Storage.ARCHIVE
    }

    // Uses the currently signed-in user, unlike the owner checks above that use the constructor
    // user.
    private fun isOwnAdvert() = builder.advertisement.isOwnAdvert(User.getCurrentUser())

    private fun isProEnable() = builder.advertisement.isPro

    // The screen name sent in service and package analytics and to the paid destinations.
    private fun getCurrentScreen() = if (isOwnCabinet) "cabinet_advert_description" else "advert"

    // Does nothing for adverts without rent terms, so changeRentTermsLiveData is never set for
    // them.
    private fun changeRentTerms() {
        if (!builder.advertisement.isRentTerms) return
        val rentTermsItems = rentTermsDelegate.getAdvertRentTermsItems(builder.advertisement)
        changeRentTermsMutable.value = rentTermsItems
    }

    // Funnel event for a paid service; the total is the price passed in by the click.
    private fun sendServiceChosenEvent(service: TorvilioService, price: Int) {
        val eventData = PackageServiceAnalyticsModel.newBuilder().apply {
            setScreen(getCurrentScreen())
            setAction(getServiceNameForAnalytics(service))
            setAdvertId(getCurrentAdvertId())
            setEventHeader(analyticsHeaderProvider.getHeader(builder))
            setTotal(price)
        }.build()
        crossPlatformAnalyticsHandler.sendEvent("funnels_click_service", eventData)
    }

    // Same funnel event as for services, but the action is the package name and the total is the
    // package's discount value.
    private fun sendApsPackageChosenEvent(apsPackage: ApsPackage) {
        val eventData = PackageServiceAnalyticsModel.newBuilder().apply {
            setScreen(getCurrentScreen())
            setAction(apsPackage.name)
            setAdvertId(getCurrentAdvertId())
            setEventHeader(analyticsHeaderProvider.getHeader(builder))
            setTotal(apsPackage.discount.value)
        }.build()
        crossPlatformAnalyticsHandler.sendEvent("funnels_click_service", eventData)
    }

    // The Color service reports the Red paid color's account key; every other service reports its
    // own key.
    private fun getServiceNameForAnalytics(service: TorvilioService): String {
        return if (TorvilioService.Color == service) {
            PaidColor.Red.accountKey
        } else {
            service.accountKey
        }
    }

    // Runs on ioContext and tags the event with the advert id and the screen's source.
    private fun sendPersonalizationShowEvent() {
        launch(ioContext) {
            val event = PersonalizationEvent(
                PersonalizationEventType.ShowAdvert,
                getCurrentAdvertId(),
                advertDetailsSource
            )
            personalizationEventRepository.sendEvent(event)
        }
    }

    private fun sendPersonalizationShowPhone() {
        launch(ioContext) {
            val event = PersonalizationEvent(
                PersonalizationEventType.ShowPhone,
                getCurrentAdvertId(),
                advertDetailsSource
            )
            personalizationEventRepository.sendEvent(event)
        }
    }

    private fun sendPersonalizationSendMessage() {
        launch(ioContext) {
            val event = PersonalizationEvent(
                PersonalizationEventType.SendMessage,
                getCurrentAdvertId(),
                advertDetailsSource
            )
            personalizationEventRepository.sendEvent(event)
        }
    }

    // Sent without parameters, alongside phone_show in onCallClicked.
    private fun sendAdditionalFacebookShowPhoneEvent() {
        analyticsAdapter.sendEvent("fb_mobile_content_view")
    }

    // The flag is set right after view_ad is sent, which makes onCreate skip later calls. The
    // extra view_ad_old event is sent only for category id 2 when the advert is not pro.
    private fun sendAdvertDetailsViewedEvent() {
        val parameter = source?.let { EventParameter("source", it) }
        val advertAdditionalTypesAnalyticsModel =
            AdvertAdditionalTypesAnalyticsModel(builder.advertisement, listType, initialAnalyticsSource)
        crossPlatformAnalyticsHandler.sendEvent(
            "view_ad",
            parameter,
            advertParameterAnalyticsModel,
            advertAdditionalTypesAnalyticsModel
        )
        hasAdvertDetailsViewedEventSent = true

        if (builder.advertisement.category == 2L && !builder.advertisement.isPro) {
            crossPlatformAnalyticsHandler.sendEvent("view_ad_old")
        }
    }

    // Sent from onSimilarAdvertsViewed through the controller.
    private fun sendSimilarAdvertsViewedEvent() {
        val similarParameter = source?.let {
            EventParameter(
                "advert_id",
                getCurrentAdvertId().toString()
            )
        }
        crossPlatformAnalyticsHandler.sendEvent(
            "view_similar_ads",
            similarParameter
        )
    }

    private fun getCurrentAdvertId(): Long {
        return builder.advertisement.id
    }

    // On a first start the global counter always increases, while the per-advert view is recorded
    // only outside the own cabinet.
    private fun saveAdvertsViewedCount(isFirstStart: Boolean) {
        if (!isFirstStart) {
            return
        }

        AppSettings.saveAdvertsViewedCount()
        if (isOwnCabinet) {
            return
        }

        AdvertViewsCountManager.addAdvertViewed(getCurrentAdvertId())
    }

    // Runs once per first start on ioContext. The use case gets the category id and this view
    // model, which it calls back through openNps.
    private fun startNps() {
        if (!isFirstStart) return

        launch(ioContext) {
            npsStartUseCase.execute(builder.advertisement.category, this@AdvertContentViewModel)
        }
    }
}
