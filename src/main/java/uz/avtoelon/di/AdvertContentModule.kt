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

/**
 * Definitions are resolved only when requested, so their order in this block does not matter. Each
 * get() is matched by the parameter type the builder expects. factory entries build a new instance
 * on every request.
 */
val advertContentModule = module {
    // Unlike its neighbours, this builder receives the definition scope itself as its first
    // argument, not a value resolved with get().
    factory<AdvertContentViewModel> { advertContentViewModel(this, get()) }
    factory<AdvertDetailsParametersMapper> { advertDetailsParametersMapper(get(), get()) }
    factory<PaidServiceComponentDataMapper> { paidServiceComponentDataMapper(get(), get()) }
    factory<PriceCurrencyDelegate> { priceCurrencyDelegate(get(), get()) }
    factory<RentTermsDelegate> { rentTermsDelegate(get(), get()) }
    factory<AdvertContentRouter> { advertContentRouter(get(), get()) }
    factory<AdvertStatisticsRouter> { advertStatisticsRouter(get(), get()) }
    factory<GalleryRouter> { galleryRouter(get(), get()) }
    factory<ClaimsListRouter> { claimsListRouter(get(), get()) }
    // single keeps one instance for the whole container, so every consumer shares any state it
    // holds. Switching it to factory would give each consumer its own copy.
    single<ClaimsListRepository> { claimsListRepository(get(), get()) }
    factory<LoadClaimsListUseCase> { loadClaimsListUseCase(get(), get()) }
    factory<ClaimsListContract.Presenter> { claimsListPresenter(get(), get()) }
    // Shared single, like ClaimsListRepository; all consumers see the same instance.
    single<NbViewsRepository> { nbViewsRepository(get(), get()) }
    factory<AdvertDetailsAnalyticsFacade> { advertDetailsAnalyticsFacade(get(), get()) }
    // Shared single; whatever this repository stores stays visible to every screen that resolves
    // it.
    single<AdvertDetailsStateRepository> { advertDetailsStateRepository(get(), get()) }
    factory<AdvertDetailsViewCreateDelegate> { advertDetailsViewCreateDelegate(get(), get()) }
    factory<AdvertAnalyticsDataSerializer> { advertAnalyticsDataSerializer(get(), get()) }
    factory<AdvertDetailsShowSimilarAdvertsUseCase> { advertDetailsShowSimilarAdvertsUseCase(get(), get()) }
    factory<ShowAdvertDetailsUniquePhoneShowsNpsUseCase> { showAdvertDetailsUniquePhoneShowsNpsUseCase(get(), get()) }
    factory<FeedbackProViewModel> { feedbackProViewModel(get(), get()) }
    factory<ProposalFeedbackProRepository> { proposalFeedbackProRepository(get(), get()) }
    factory<SendProposalForFeedbackProUseCase> { sendProposalForFeedbackProUseCase(get(), get()) }
    factory<FeedbackProRouter> { feedbackProRouter(get(), get()) }
    factory<FeedbackProSuccessRouter> { feedbackProSuccessRouter(get(), get()) }
    factory<AdvertDetailsAveragePriceBottomSheetDialogRouter> {
        advertDetailsAveragePriceBottomSheetDialogRouter(
            get(),
            get()
        )
    }
    factory<PhoneMapper> { phoneMapper(get(), get()) }
    factory<RedesignedChatAndCallButtonsAnalytics> { redesignedChatAndCallButtonsAnalytics(get(), get()) }
    factory<AdvertDetailsGalleryAnalyticsFacade> { advertDetailsGalleryAnalyticsFacade(get(), get()) }
    factory<AutoCarCreditAnalyticsFacade> { autoCarCreditAnalyticsFacade(get(), get()) }
    // Both strategies share the type ShowCsatCesStrategy and differ only by qualifier, so callers
    // must ask with the same named(...) string. No unqualified ShowCsatCesStrategy is registered,
    // so a plain get() for that type finds no definition. Renaming either string breaks every
    // lookup that uses the old one.
    factory<ShowCsatCesStrategy>(named("show_advert_details_unique_shows_csat_ces_strategy")) { showAdvertDetailsUniqueShowsCsatCesStrategy(get(), get()) }
    factory<ShowCsatCesStrategy>(named("show_advert_details_unique_shows_by_action_csat_strategy")) { showAdvertDetailsUniqueShowsByActionCsatStrategy(get(), get()) }
    factory<AdvertDetailsBlockPlacementAnalyticsFacade> { advertDetailsBlockPlacementAnalyticsFacade(get(), get()) }

  viewModel(definition = AdvertContentViewModelDefinition)
  single(definition = ClaimsListRepositoryDefinition)
  factory(definition = LoadClaimsListUseCaseDefinition)
  factory(definition = ClaimsListPresenterDefinition)
}

/**
 * Qualifier names; each must match the named() lookup exactly, as both strategies share one type.
 */
const val SHOW_ADVERT_DETAILS_UNIQUE_SHOWS_CSAT_CES_STRATEGY = "show_advert_details_unique_shows_csat_ces_strategy"

const val SHOW_ADVERT_DETAILS_UNIQUE_SHOWS_BY_ACTION_CSAT_STRATEGY = "show_advert_details_unique_shows_by_action_csat_strategy"
