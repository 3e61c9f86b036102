/*
 * Koin module that wires the advert details screen: a view model built from five runtime
 * parameters plus injected dependencies, and the repositories, use cases, mappers and helpers it
 * needs. Single definitions give one shared instance for the app's lifetime, while factory
 * definitions build a new object on every request. Each get() is resolved when the object is
 * created, so every requested type must be declared in this module or in another loaded module.
 */
package uz.torvilio.di

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.api.models.User
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.torvilio.advert.details.analytics.AdvertDetailsAnalyticsFacade
import uz.torvilio.advert.details.analytics.mapper.AdvertDetailTabToScreenNameMapper
import uz.torvilio.advert.details.analytics.model.AdvertDetailsAnalyticsData
import uz.torvilio.advert.details.data.DefaultAdvertDetailsStateRepository
import uz.torvilio.advert.details.data.DefaultNbViewsLocalSource
import uz.torvilio.advert.details.data.DefaultNbViewsRemoteDataSource
import uz.torvilio.advert.details.data.DefaultNbViewsRepository
import uz.torvilio.advert.details.domain.AdvertDetailsStateRepository
import uz.torvilio.advert.details.domain.NbViewsRepository
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsNpsSaveUniqueCallUseCase
import uz.torvilio.advert.details.domain.usecase.AdvertDetailsShowSimilarAdvertsUseCase
import uz.torvilio.advert.details.domain.usecase.DefaultAdvertDetailsShowSimilarAdvertsUseCase
import uz.torvilio.advert.details.presentation.AdvertContentViewModel
import uz.torvilio.advert.details.presentation.AdvertDetailsViewCreateDelegate
import uz.torvilio.advert.details.presentation.mapper.AdvertAdditionalInfoComponentsDataMapper
import uz.torvilio.advert.details.presentation.mapper.AdvertDetailsArchivedWarningMapper
import uz.torvilio.advert.details.presentation.mapper.AdvertDetailsComponentsDataMapper
import uz.torvilio.analytics.domain.AdvertEventParameterAnalyticsModel
import uz.torvilio.analytics.domain.TorvilioAdvertEventParameterFactory
import uz.torvilio.claims.list.ClaimsListRouter
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.searchresults.presentation.model.AdvertDetailsSource

val advertContentModule = module {
	// Callers must pass these five parameters in this exact order and with these types, because
	// Koin destructures them by position. The analytics data is split into listType and
	// initialAnalyticsSource. The current user is read once, when the view model is created. Two
	// dependencies are looked up by name: the category repository uses "local_category_repo" and
	// the analytics adapter uses "facebook_analytics_adapter".
	viewModel { (advertisement: Advertisement,
					isOwnCabinet: Boolean,
					advertDetailsSource: AdvertDetailsSource,
					source: String,
					analyticsData: AdvertDetailsAnalyticsData) ->
		AdvertContentViewModel(
			advertisement,
			isOwnCabinet,
			advertDetailsSource,
			source,
			listType = analyticsData.listType,
			initialAnalyticsSource = analyticsData.initialAnalyticsSource,
			user = User.getCurrentUser(),
			currencyResolver = get(),
			priceCurrencyDelegate = get(),
			rentTermsDelegate = get(),
			advertDetailsShowSimilarAdvertsUseCase = get(),
			npsSaveUniqueCallUseCase = get(),
			npsStartUseCase = get(),
			advertDetailsParamsLocalDataSource = get(),
			advertDetailsRepository = get(),
			advertParameterAnalyticsModel = AdvertEventParameterAnalyticsModel(
				builder = AdvertisementBuilder.newInstance(advertisement),
				factory = TorvilioAdvertEventParameterFactory(),
				apiClient = get(),
				nbViewsRepository = get(),
				categoryRepository = get(named("local_category_repo")),
				regionRepository = get(),
			),
			personalizationEventRepository = get(),
			analyticsAdapter = get(named("facebook_analytics_adapter")),
			analyticsHeaderProvider = get(),
			crossPlatformAnalyticsHandler = get(),
			advertDetailsComponentsDataMapper = AdvertDetailsComponentsDataMapper(
				applicationContext = androidApplication(),
				priceCurrencyDelegate = get(),
				rentTermsDelegate = get(),
			),
			advertAdditionalInfoComponentsDataMapper = AdvertAdditionalInfoComponentsDataMapper(),
			advertDetailsArchivedWarningMapper = AdvertDetailsArchivedWarningMapper(applicationContext = androidApplication()),
			advertAnalyticsModelDataFactory = get(),
			userByIdRepository = get(),
		)
	}

	// A new router is created for each injection.
	factory { ClaimsListRouter() }

	// One repository is shared by all consumers, including the analytics model built inside each
	// view model. The remote source's two constructor arguments are resolved by type.
	single<NbViewsRepository> {
		DefaultNbViewsRepository(
			nbViewsLocalDataSource = DefaultNbViewsLocalSource(),
			nbViewsRemoteDataSource = DefaultNbViewsRemoteDataSource(get(), get())
		)
	}

	// Stateless mapper, rebuilt for each request; the facade below pulls it in through get().
	factory { AdvertDetailTabToScreenNameMapper() }

	// A new facade is created per injection; its three collaborators are resolved by type when it
	// is built.
	factory {
		AdvertDetailsAnalyticsFacade(
			analyticsHeaderProvider = get(),
			analyticsHandler = get(),
			advertDetailTabToScreenNameMapper = get(),
		)
	}

	// Only one state repository exists for the app's lifetime, so every consumer sees the same
	// instance.
	single<AdvertDetailsStateRepository> { DefaultAdvertDetailsStateRepository() }

	// A new delegate is created for each injection.
	factory { AdvertDetailsViewCreateDelegate() }

	// Registered under the interface type, so requests for AdvertDetailsShowSimilarAdvertsUseCase
	// resolve to this implementation.
	factory<AdvertDetailsShowSimilarAdvertsUseCase> {
		DefaultAdvertDetailsShowSimilarAdvertsUseCase(
			navigationEventRepository = get(),
		)
	}

	// A new use case is created for each injection, with the NPS repository resolved by type.
	factory { AdvertDetailsNpsSaveUniqueCallUseCase(npsRepository = get()) }
}
