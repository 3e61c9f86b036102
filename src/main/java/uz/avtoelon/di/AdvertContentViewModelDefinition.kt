/*
 * Builds an AdvertContentViewModel for Koin from four caller-supplied parameters and dependencies
 * looked up in the scope. The object itself is the definition function. Koin calls invoke with the
 * resolving scope and the parameters, and the code unpacks the parameters by position. It then
 * constructs an analytics model and three mappers directly and fetches the rest with scope.get,
 * before passing everything positionally to the view model constructor. The advertisement from
 * parameter 1 feeds both the analytics model (through its builder) and the view model, so both
 * work on the same advert.
 */
package uz.avtoelon.di

import android.content.Context

import kz.albevo.authentication.data.storage.CredentialStorage
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.domain.global.application.ResourceManager

import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import uz.avtoelon.advert.details.analytics.AdvertDetailsGalleryAnalyticsFacade
import uz.avtoelon.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.avtoelon.advert.details.data.AdvertDetailsParamsLocalDataSource
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsRepository
import uz.avtoelon.advert.details.domain.repositories.AdvertEventsSaveRepository
import uz.avtoelon.advert.details.domain.usecase.AdvertDetailsShowSimilarAdvertsUseCase
import uz.avtoelon.advert.details.domain.usecase.ShowAdvertDetailsUniquePhoneShowsNpsUseCase
import uz.avtoelon.advert.details.phone.data.NoSuchAdvertLocalDataSource
import uz.avtoelon.advert.details.presentation.AdvertContentViewModel
import uz.avtoelon.advert.details.presentation.PriceCurrencyDelegate
import uz.avtoelon.advert.details.presentation.RentTermsDelegate
import uz.avtoelon.advert.details.presentation.component.analytics.AdvertDetailsBlockPlacementAnalyticsFacade
import uz.avtoelon.advert.details.presentation.component.analytics.AutoCarCreditAnalyticsFacade
import uz.avtoelon.advert.details.presentation.mapper.AdvertAdditionalInfoComponentsDataMapper
import uz.avtoelon.advert.details.presentation.mapper.AdvertDetailsArchivedWarningMapper
import uz.avtoelon.advert.details.presentation.mapper.AdvertDetailsComponentsDataMapper
import uz.avtoelon.advert.details.presentation.mapper.AdvertDetailsParametersMapper
import uz.avtoelon.advert.details.presentation.mapper.AveragePriceSegmentMapper
import uz.avtoelon.advert.details.presentation.mapper.PaidServiceComponentDataMapper
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsAdvertData
import uz.avtoelon.analytics.data.AdvertAnalyticsModelDataFactory
import uz.avtoelon.analytics.domain.AdvertEventParameterAnalyticsModel
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.AvtoelonAdvertEventParameterFactory
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.category.domain.CategoryRepository
import uz.avtoelon.currency.CurrencyResolver
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.data.AvtoelonApiClient
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.favorite.savedsearch.abtest.domain.MergeSavedSearchesRepository
import uz.avtoelon.newpayment.analytics.PaymentAnalyticsFacade
import uz.avtoelon.newpayment.domain.PayPaidPackageUseCase
import uz.avtoelon.nps.domain.NpsSessionBasedEligibilityUseCase
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.nps.presentation.NpsSectionCategoryLabelsProvider
import uz.avtoelon.payment.analytics.PaymentTypeToAnalyticsNameMapper
import uz.avtoelon.paymentmethods.domain.CheckEnoughMoneyOnAccountUseCase
import uz.avtoelon.personalization.events.domain.PersonalizationEventRepository
import uz.avtoelon.region.domain.RegionRepository
import uz.avtoelon.ui.analytics.RedesignedChatAndCallButtonsAnalytics
import uz.avtoelon.user.domain.UserByIdRepository

/**
 * Implementing Function2<Scope, ParametersHolder, T> matches the shape of a Koin definition lambda
 * with a Scope receiver, so this object can be registered wherever such a lambda is expected.
 */
internal object AdvertContentViewModelDefinition : Function2<Scope, ParametersHolder, AdvertContentViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): AdvertContentViewModel {
    // Parameters are read by index and type, so the caller must pass them in exactly this order:
    // advert data, advertisement, authorization flag, analytics data. A missing index or a value
    // of another type makes creation fail when the view model is requested.
    val advertData: AdvertDetailsAdvertData = parameters.elementAt(0, AdvertDetailsAdvertData::class)
    val advertisement: Advertisement = parameters.elementAt(1, Advertisement::class)
    val isUserAuthorized: Boolean = parameters.elementAt(2, Boolean::class)
    val analyticsData: AdvertDetailsAnalyticsData = parameters.elementAt(3, AdvertDetailsAnalyticsData::class)
    // The builder wraps the same advertisement the view model receives, so analytics parameters
    // describe the advert being shown.
    val advertisementBuilder: AdvertisementBuilder = AdvertisementBuilder.newInstance(advertisement)
    // Created directly rather than resolved from the scope, so each view model gets its own
    // factory instance.
    val analyticsModelData: AvtoelonAdvertEventParameterFactory = AvtoelonAdvertEventParameterFactory()
    val apiClient: AvtoelonApiClient = scope.get()
    val nbViewsRepository: NbViewsRepository = scope.get()
    // The qualifier selects the CategoryRepository registered under this name, and that named
    // registration must exist or Koin throws during resolution.
    val categoryRepository: CategoryRepository = scope.get(named("local_category_repo"))
    val regionRepository: RegionRepository = scope.get()
    // Assembled by hand from the pieces above and handed to the view model as its analytics model
    // argument.
    val advertAnalyticsModel: AdvertEventParameterAnalyticsModel = AdvertEventParameterAnalyticsModel(
      builder = advertisementBuilder,
      factory = analyticsModelData,
      apiClient = apiClient,
      nbViewsRepository = nbViewsRepository,
      categoryRepository = categoryRepository,
      regionRepository = regionRepository
    )
    // Used only by the components mapper, while the archived warning mapper below asks the scope
    // for the application again instead of reusing this value.
    val context: Context = scope.androidApplication()
    val resourceManager: ResourceManager = scope.get()
    val priceCurrencyDelegate: PriceCurrencyDelegate = scope.get()
    val rentTermsDelegate: RentTermsDelegate = scope.get()
    val parametersMapper: AdvertDetailsParametersMapper = scope.get()
    val paidServiceComponentDataMapper: PaidServiceComponentDataMapper = scope.get()
    val credentialStorage: CredentialStorage = scope.get()
    // Receives the first PriceCurrencyDelegate and RentTermsDelegate lookups. The view model gets
    // separate lookups below, which are the same objects only if those types are registered as
    // single instances.
    val advertDetailsComponentsDataMapper: AdvertDetailsComponentsDataMapper =
        AdvertDetailsComponentsDataMapper(context, resourceManager, priceCurrencyDelegate, rentTermsDelegate, parametersMapper, paidServiceComponentDataMapper, credentialStorage)
    // The average price segment mapper is constructed inline, so it is not shared through the
    // scope.
    val advertAdditionalInfoComponentsDataMapper: AdvertAdditionalInfoComponentsDataMapper =
        AdvertAdditionalInfoComponentsDataMapper(AveragePriceSegmentMapper())
    val advertDetailsArchivedWarningMapper: AdvertDetailsArchivedWarningMapper =
        AdvertDetailsArchivedWarningMapper(scope.androidApplication())
    // Read from a static accessor when the definition runs rather than resolved from Koin, and the
    // declared type allows null.
    val currentUser: User? = User.getCurrentUser()
    val currencyResolver: CurrencyResolver = scope.get()
    // Second lookups of types already resolved above. These go to the view model, while the
    // earlier ones went to the components mapper.
    val priceCurrencyDelegate_2: PriceCurrencyDelegate = scope.get()
    val rentTermsDelegate_2: RentTermsDelegate = scope.get()
    val advertDetailsShowSimilarAdvertsUseCase: AdvertDetailsShowSimilarAdvertsUseCase = scope.get()
    val uniquePhoneShowsNpsUseCase: ShowAdvertDetailsUniquePhoneShowsNpsUseCase = scope.get()
    val payPaidPackageUseCase: PayPaidPackageUseCase = scope.get()
    val advertDetailsParamsLocalDataSource: AdvertDetailsParamsLocalDataSource = scope.get()
    val advertDetailsRepository: AdvertDetailsRepository = scope.get()
    val advertEventsSaveRepository: AdvertEventsSaveRepository = scope.get()
    val personalizationEventRepository: PersonalizationEventRepository = scope.get()
    val crossPlatformAnalyticsHandler: CrossPlatformAnalyticsHandler = scope.get()
    val galleryAnalyticsFacade: AdvertDetailsGalleryAnalyticsFacade = scope.get()
    val autoCarCreditAnalyticsFacade: AutoCarCreditAnalyticsFacade = scope.get()
    val advertAnalyticsModelDataFactory: AdvertAnalyticsModelDataFactory = scope.get()
    val userByIdRepository: UserByIdRepository = scope.get()
    val analyticsHeaderProvider: AnalyticsHeaderProvider = scope.get()
    val categoryLabelsProvider: NpsSectionCategoryLabelsProvider = scope.get()
    val checkEnoughMoneyUseCase: CheckEnoughMoneyOnAccountUseCase = scope.get()
    val paymentAnalyticsFacade: PaymentAnalyticsFacade = scope.get()
    val paymentTypeToAnalyticsNameMapper: PaymentTypeToAnalyticsNameMapper = scope.get()
    val redesignedChatAndCallButtonsAnalytics: RedesignedChatAndCallButtonsAnalytics = scope.get()
    val savedSearchesRepository: MergeSavedSearchesRepository = scope.get()
    val favoritesAnalyticsFacade: FavoriteAnalyticsFacade = scope.get()
    val favoritesRepository: FavoritesRepository = scope.get()
    val npsSessionBasedEligibilityUseCase: NpsSessionBasedEligibilityUseCase = scope.get()
    // Both CSAT strategies share one type and are told apart only by qualifier, so each constant
    // must match the name its strategy was registered under.
    val showCsatCesStrategy: ShowCsatCesStrategy = scope.get(named(SHOW_ADVERT_DETAILS_UNIQUE_SHOWS_CSAT_CES_STRATEGY))
    val showByActionCsatStrategy: ShowCsatCesStrategy =
        scope.get(named(SHOW_ADVERT_DETAILS_UNIQUE_SHOWS_BY_ACTION_CSAT_STRATEGY))
    val favoriteAdvertsObservable: FavoriteAdvertsObservable = scope.get()
    val advertDetailsBlockPlacementAnalyticsFacade: AdvertDetailsBlockPlacementAnalyticsFacade = scope.get()
    val advertFetcher: Fetcher = scope.get()
    // Another ResourceManager lookup, passed to the view model, while the earlier one went to the
    // components mapper.
    val resourceManager_2: ResourceManager = scope.get()
    val noSuchAdvertLocalDataSource: NoSuchAdvertLocalDataSource = scope.get()
    // Arguments are positional, so their order must match the constructor. Same-typed pairs, such
    // as the two CSAT strategies, would still compile if swapped but would reach the wrong
    // parameters.
    return AdvertContentViewModel(advertisement, isUserAuthorized, advertData, analyticsData, currentUser,
        currencyResolver, priceCurrencyDelegate_2, rentTermsDelegate_2, advertDetailsShowSimilarAdvertsUseCase,
        uniquePhoneShowsNpsUseCase, payPaidPackageUseCase, advertDetailsParamsLocalDataSource,
        advertDetailsRepository, advertEventsSaveRepository, advertAnalyticsModel, personalizationEventRepository,
        crossPlatformAnalyticsHandler, galleryAnalyticsFacade, autoCarCreditAnalyticsFacade,
        advertDetailsComponentsDataMapper, advertAdditionalInfoComponentsDataMapper,
        advertDetailsArchivedWarningMapper, advertAnalyticsModelDataFactory, userByIdRepository,
        analyticsHeaderProvider, categoryLabelsProvider, checkEnoughMoneyUseCase, paymentAnalyticsFacade,
        paymentTypeToAnalyticsNameMapper, redesignedChatAndCallButtonsAnalytics, savedSearchesRepository,
        favoritesAnalyticsFacade, favoritesRepository, showCsatCesStrategy, showByActionCsatStrategy,
        npsSessionBasedEligibilityUseCase, favoriteAdvertsObservable, advertDetailsBlockPlacementAnalyticsFacade,
        advertFetcher, resourceManager_2, noSuchAdvertLocalDataSource)
  }
}
