/*
 * Registers the advert details screen's dependencies with Koin: mappers, delegates, routers,
 * analytics facades, use cases, repositories and view models, each bound to an interface type and
 * built by a definition object passed in by name. Consumers resolve these types through Koin
 * instead of constructing them, so each type's lifetime is set here. A factory binding gives a new
 * instance on every resolution, and a single binding gives one shared instance for the container's
 * life. Two CSAT/CES strategies share one type and are told apart by string qualifiers, which the
 * constants at the end repeat.
 */
package uz.avtoelon.di

import org.koin.core.qualifier.named
import org.koin.dsl.module
import uz.avtoelon.advert.details.AdvertContentRouter
import uz.avtoelon.advert.details.analytics.AdvertDetailsAnalyticsFacade
import uz.avtoelon.advert.details.analytics.AdvertDetailsGalleryAnalyticsFacade
import uz.avtoelon.advert.details.domain.AdvertAnalyticsDataSerializer
import uz.avtoelon.advert.details.domain.AdvertDetailsStateRepository
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.advert.details.domain.SendProposalForFeedbackProUseCase
import uz.avtoelon.advert.details.domain.repositories.ProposalFeedbackProRepository
import uz.avtoelon.advert.details.domain.usecase.AdvertDetailsShowSimilarAdvertsUseCase
import uz.avtoelon.advert.details.domain.usecase.ShowAdvertDetailsUniquePhoneShowsNpsUseCase
import uz.avtoelon.advert.details.presentation.AdvertContentViewModel
import uz.avtoelon.advert.details.presentation.AdvertDetailsAveragePriceBottomSheetDialogRouter
import uz.avtoelon.advert.details.presentation.AdvertDetailsViewCreateDelegate
import uz.avtoelon.advert.details.presentation.AdvertStatisticsRouter
import uz.avtoelon.advert.details.presentation.PriceCurrencyDelegate
import uz.avtoelon.advert.details.presentation.RentTermsDelegate
import uz.avtoelon.advert.details.presentation.component.analytics.AdvertDetailsBlockPlacementAnalyticsFacade
import uz.avtoelon.advert.details.presentation.component.analytics.AutoCarCreditAnalyticsFacade
import uz.avtoelon.advert.details.presentation.mapper.AdvertDetailsParametersMapper
import uz.avtoelon.advert.details.presentation.mapper.PaidServiceComponentDataMapper
import uz.avtoelon.advert.details.presentation.mapper.PhoneMapper
import uz.avtoelon.advert.details.presentation.pro.FeedbackProRouter
import uz.avtoelon.advert.details.presentation.pro.FeedbackProSuccessRouter
import uz.avtoelon.advert.details.presentation.pro.FeedbackProViewModel
import uz.avtoelon.claims.list.domain.ClaimsListRepository
import uz.avtoelon.claims.list.domain.LoadClaimsListUseCase
import uz.avtoelon.claims.list.presentation.ClaimsListContract
import uz.avtoelon.claims.list.presentation.ClaimsListRouter
import uz.avtoelon.image.gallery.GalleryRouter
import uz.avtoelon.nps.domain.strategy.ShowCsatCesStrategy
import uz.avtoelon.ui.analytics.RedesignedChatAndCallButtonsAnalytics
import org.koin.androidx.viewmodel.dsl.viewModel

val advertContentModule = module {
    // Each binding's generic argument is the type a consumer asks for at injection. Asking for a
    // type that no loaded module binds fails at runtime, not at compile time.
    factory<AdvertDetailsParametersMapper>(definition = AdvertDetailsParametersMapperDefinition)
    factory<PaidServiceComponentDataMapper>(definition = PaidServiceComponentDataMapperProvider)
    factory<PriceCurrencyDelegate>(definition = PriceCurrencyDelegateProvider)
    factory<RentTermsDelegate>(definition = RentTermsDelegateProvider)
    factory<AdvertContentRouter>(definition = AdvertContentRouterProvider)
    factory<AdvertStatisticsRouter>(definition = AdvertStatisticsRouterProvider)
    factory<GalleryRouter>(definition = GalleryRouterProvider)
    factory<ClaimsListRouter>(definition = ClaimsListRouterProvider)
    // Held as single, so every claims list presenter and use case resolved from this container
    // works with the same repository instance and any state it keeps.
    single<ClaimsListRepository>(definition = ClaimsListRepositoryDefinition)
    factory<LoadClaimsListUseCase>(definition = LoadClaimsListUseCaseDefinition)
    factory<ClaimsListContract.Presenter>(definition = ClaimsListPresenterDefinition)
    // Also single, so one views repository is shared by every consumer for the container's
    // lifetime.
    single<NbViewsRepository>(definition = NbViewsRepositoryDefinition)
    factory<AdvertDetailsAnalyticsFacade>(definition = AdvertDetailsAnalyticsFacadeDefinition)
    // Because this repository is single, state written through it by one consumer can be read by
    // another consumer resolved later. Turning it into a factory would give each consumer its own
    // separate instance.
    single<AdvertDetailsStateRepository>(definition = AdvertDetailsStateRepositoryDefinition)
    factory<AdvertDetailsViewCreateDelegate>(definition = AdvertDetailsViewCreateDelegateDefinition)
    factory<AdvertAnalyticsDataSerializer>(definition = AdvertAnalyticsDataSerializerDefinition)
    factory<AdvertDetailsShowSimilarAdvertsUseCase>(definition = AdvertDetailsShowSimilarAdvertsUseCaseDefinition)
    factory<ShowAdvertDetailsUniquePhoneShowsNpsUseCase>(definition = ShowAdvertDetailsUniquePhoneShowsNpsUseCaseDefinition)
    // Bound with factory rather than the viewModel DSL, so Koin creates a new instance on every
    // resolution. Whether it is kept across configuration changes depends on how the caller
    // obtains it.
    factory<FeedbackProViewModel>(definition = FeedbackProViewModelDefinition)
    factory<ProposalFeedbackProRepository>(definition = ProposalFeedbackProRepositoryDefinition)
    factory<SendProposalForFeedbackProUseCase>(definition = SendProposalForFeedbackProUseCaseDefinition)
    factory<FeedbackProRouter>(definition = FeedbackProRouterDefinition)
    factory<FeedbackProSuccessRouter>(definition = FeedbackProSuccessRouterDefinition)
    factory<AdvertDetailsAveragePriceBottomSheetDialogRouter>(definition = AdvertDetailsAveragePriceBottomSheetDialogRouterDefinition)
    factory<PhoneMapper>(definition = PhoneMapperProvider)
    factory<RedesignedChatAndCallButtonsAnalytics>(definition = RedesignedChatAndCallButtonsAnalyticsProvider)
    factory<AdvertDetailsGalleryAnalyticsFacade>(definition = AdvertDetailsGalleryAnalyticsFacadeProvider)
    factory<AutoCarCreditAnalyticsFacade>(definition = AutoCarCreditAnalyticsFacadeProvider)
    // Both strategies are bound to ShowCsatCesStrategy, so only the named qualifier keeps the two
    // bindings apart. A consumer must request the exact name, and an unqualified request for this
    // type matches neither binding.
    factory<ShowCsatCesStrategy>(named("show_advert_details_unique_shows_csat_ces_strategy"), definition = UniqueShowsCsatCesStrategyProvider)
    factory<ShowCsatCesStrategy>(named("show_advert_details_unique_shows_by_action_csat_strategy"), definition = ByActionCsatStrategyProvider)
    factory<AdvertDetailsBlockPlacementAnalyticsFacade>(definition = AdvertDetailsBlockPlacementAnalyticsFacadeProvider)

  // The viewModel DSL hands construction to Android's ViewModel machinery. The instance is tied to
  // its owner's ViewModelStore and survives configuration changes instead of being rebuilt on each
  // injection.
  viewModel(definition = AdvertContentViewModelDefinition)
}

/**
 * Must stay exactly equal to the qualifier string of the unique-shows strategy binding above,
 * because Koin matches named qualifiers by their string value.
 */
const val SHOW_ADVERT_DETAILS_UNIQUE_SHOWS_CSAT_CES_STRATEGY = "show_advert_details_unique_shows_csat_ces_strategy"

/**
 * Must likewise equal the by-action strategy's qualifier; if the two differ, lookups by this
 * constant fail at runtime.
 */
const val SHOW_ADVERT_DETAILS_UNIQUE_SHOWS_BY_ACTION_CSAT_STRATEGY = "show_advert_details_unique_shows_by_action_csat_strategy"
