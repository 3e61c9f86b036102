/*
 * Koin factory that assembles the advert-details content view model from five positional
 * parameters supplied by the caller and about twenty collaborators. The parameters provide the
 * advert, its display context and two fields taken out of the analytics bundle. Most services are
 * resolved from the scope. The analytics parameter model and the three mappers are constructed
 * here on every call, so no two view models share them. Two lookups depend on named qualifiers,
 * and two objects need the Android application from the scope.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.AnalyticsAdapter
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.torvilio.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.torvilio.advert.details.data.AdvertDetailsParamsLocalDataSource
import uz.torvilio.advert.details.domain.NbViewsRepository
import uz.torvilio.advert.details.domain.UserByIdRepository
import uz.torvilio.advert.details.domain.repositories.AdvertDetailsRepository
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsNpsSaveUniqueCallUseCase
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsNpsStartUseCase
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsShowSimilarAdvertsUseCase
import uz.torvilio.advert.details.presentation.RentTermsDelegate
import uz.torvilio.advert.details.presentation.mapper.AdvertAdditionalInfoComponentsDataMapper
import uz.torvilio.advert.details.presentation.mapper.AdvertDetailsArchivedWarningMapper
import uz.torvilio.advert.detailsnewdesign.presentation.AdvertContentViewModelNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.PriceCurrencyDelegateNewDesign
import uz.torvilio.advert.detailsnewdesign.presentation.mapper.AdvertDetailsComponentsDataMapperNewDesign
import uz.torvilio.analytics.data.AdvertAnalyticsModelDataFactory
import uz.torvilio.analytics.domain.AdvertEventParameterAnalyticsModel
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.analytics.domain.CrossPlatformAnalyticsHandler
import uz.torvilio.analytics.domain.TorvilioAdvertEventParameterFactory
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.currency.CurrencyResolver
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.data.TorvilioApiClient
import uz.torvilio.favorite.analytics.FavoriteAnalyticsFacade
import uz.torvilio.favorite.domain.FavoritesRepository
import uz.torvilio.personalization.events.domain.PersonalizationEventRepository
import uz.torvilio.region.domain.RegionRepository
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource

internal object AdvertContentViewModelFactory : (Scope, ParametersHolder) -> AdvertContentViewModelNewDesign {

    /**
     * Parameters are matched by position, not by type: 0 is the advertisement, 1 the own-cabinet
     * flag, 2 the details source, 3 the source string and 4 the analytics data. elementAt throws
     * when fewer than five values were passed, so every caller must supply all five in this order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): AdvertContentViewModelNewDesign {
        val advertisement: Advertisement = params.elementAt(0, Advertisement::class)
        val isOwnCabinet: Boolean = params.elementAt(1, Boolean::class)
        val advertDetailsSource: AdvertDetailsSource = params.elementAt(2, AdvertDetailsSource::class)
        // This is the only String among the parameters; it reaches the view model as source, a
        // value separate from the AdvertDetailsSource at index 2.
        val source: String = params.elementAt(3, String::class)
        // Only listType and initialAnalyticsSource are used from this bundle; the bundle object
        // itself is not passed on.
        val analyticsData: AdvertDetailsAnalyticsData = params.elementAt(4, AdvertDetailsAnalyticsData::class)
        // User.getCurrentUser() is evaluated once, when this runs, so the view model receives the
        // user who was current at creation. The category repository comes from the
        // local_category_repo qualifier and the analytics adapter from its own named definition;
        // the other lookups use unqualified definitions and throw if none is registered.
        // AdvertisementBuilder.newInstance gets the same advertisement as index 0, and
        // androidApplication() requires the Android context to have been registered with Koin.
        return AdvertContentViewModelNewDesign(
            advertisement = advertisement,
            isOwnCabinet = isOwnCabinet,
            advertDetailsSource = advertDetailsSource,
            source = source,
            listType = analyticsData.listType,
            initialAnalyticsSource = analyticsData.initialAnalyticsSource,
            user = User.getCurrentUser(),
            currencyResolver = scope.get<CurrencyResolver>(),
            advertDetailsShowSimilarAdvertsUseCase = scope.get<AdvertDetailsShowSimilarAdvertsUseCase>(),
            advertDetailsParamsLocalDataSource = scope.get<AdvertDetailsParamsLocalDataSource>(),
            npsSaveUniqueCallUseCase = scope.get<AdvertDetailsNpsSaveUniqueCallUseCase>(),
            npsStartUseCase = scope.get<AdvertDetailsNpsStartUseCase>(),
            advertDetailsRepository = scope.get<AdvertDetailsRepository>(),
            advertParameterAnalyticsModel = AdvertEventParameterAnalyticsModel(
                builder = AdvertisementBuilder.newInstance(advertisement),
                factory = TorvilioAdvertEventParameterFactory(),
                apiClient = scope.get<TorvilioApiClient>(),
                nbViewsRepository = scope.get<NbViewsRepository>(),
                categoryRepository = scope.get<CategoryRepository>(named("local_category_repo")),
                regionRepository = scope.get<RegionRepository>()
            ),
            personalizationEventRepository = scope.get<PersonalizationEventRepository>(),
            analyticsAdapter = scope.get<AnalyticsAdapter>(named("facebook_analytics_adapter")),
            analyticsHeaderProvider = scope.get<AnalyticsHeaderProvider>(),
            crossPlatformAnalyticsHandler = scope.get<CrossPlatformAnalyticsHandler>(),
            advertDetailsComponentsDataMapperNewDesign = AdvertDetailsComponentsDataMapperNewDesign(
                applicationContext = scope.androidApplication(),
                resourceManager = scope.get<ResourceManager>(),
                priceCurrencyDelegate = scope.get<PriceCurrencyDelegateNewDesign>(),
                rentTermsDelegate = scope.get<RentTermsDelegate>()
            ),
            advertAdditionalInfoComponentsDataMapper = AdvertAdditionalInfoComponentsDataMapper(),
            advertDetailsArchivedWarningMapper = AdvertDetailsArchivedWarningMapper(applicationContext = scope.androidApplication()),
            advertAnalyticsModelDataFactory = scope.get<AdvertAnalyticsModelDataFactory>(),
            userByIdRepository = scope.get<UserByIdRepository>(),
            favoriteAnalyticsFacade = scope.get<FavoriteAnalyticsFacade>(),
            favoritesRepository = scope.get<FavoritesRepository>()
        )
    }
}
