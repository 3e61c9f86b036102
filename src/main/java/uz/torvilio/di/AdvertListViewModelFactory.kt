/*
 * Builds the advert-list view model from three positional parameters given by the caller plus many
 * dependencies resolved from the Koin scope. Parameter 0 carries the list data, parameter 1 says
 * whether this is the main list screen, and parameter 2 is an optional total count passed straight
 * through. The main-screen flag drives two things: which named SearchAdvertsUseCase is resolved,
 * and whether top and bottom banners are enabled. The sections mapper is constructed here around a
 * resolved GridSectionDataSource rather than looked up as a binding.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.analytics.core.domain.screenrecorder.ScreenRecorder
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.CopyHelper
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.torvilio.advertlist.router.AdvertListData
import uz.torvilio.analytics.SectionsCategoriesAnalyticsDelegate
import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory
import uz.torvilio.analytics.domain.AnalyticsHeaderProvider
import uz.torvilio.category.domain.CategoryRepository
import uz.torvilio.category.domain.LoadCategoryContract
import uz.torvilio.connection.domain.OnConnectionAvailableNotifier
import uz.torvilio.currency.CurrencyChangeNotifier
import uz.torvilio.data.errors.ErrorHandler
import uz.torvilio.deeplink.domain.ScreenDataRepository
import uz.torvilio.navigation.domain.NavigationEventRepository
import uz.torvilio.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.torvilio.personalization.events.domain.PersonalizationEventRepository
import uz.torvilio.search.domain.SearchQueryBuilderRepository
import uz.torvilio.searchresults.domain.SearchAdvertsUseCase
import uz.torvilio.searchresults.domain.SearchParamsRepository
import uz.torvilio.searchresults.presentation.AdvertListViewModel
import uz.torvilio.searchresults.presentation.TopErrorVisibilityManager
import uz.torvilio.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.torvilio.sections.data.CategoryItemsToSectionGridItemsMapper
import uz.torvilio.sections.data.GridSectionDataSource
import uz.torvilio.sections.domain.model.LoadSectionsContract

internal object AdvertListViewModelFactory : (Scope, ParametersHolder) -> AdvertListViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): AdvertListViewModel {
        // Parameters are read by index, so the caller's parameter list must keep this order: list
        // data, main-screen flag, then the nullable count.
        val advertListData = parameters.elementAt<AdvertListData>(index = 0)
        val isMainListScreen = parameters.elementAt<Boolean>(1)
        // May be null; whatever arrives is handed on unchanged as totalAdvertCount.
        val totalCount = parameters.elementAt<String?>(2)
        val fetcher: Fetcher = scope.get()

        // The root list uses the recommendations-backed search only when the remote flag is on
        val searchAdvertsUseCase = if (isMainListScreen && fetcher.getBoolean("avtoelon_recommendations_main")) {
            // Both conditions must hold, so a main screen with the flag off still gets the default
            // use case.
            scope.get<SearchAdvertsUseCase>(named(MAIN_SEARCH_ADVERTS_USE_CASE))
        } else {
            // A non-main screen always lands here without the flag being read, because && stops at
            // the first false operand.
            scope.get<SearchAdvertsUseCase>(named(DEFAULT_SEARCH_ADVERTS_USE_CASE))
        }

        // The category repository comes from the LOCAL_CATEGORY_REPOSITORY qualifier, not from the
        // unqualified search-backed one, while categoryItemMapper and categoryAnalyticsRepository
        // are looked up by the types their constructor parameters declare, the mapper additionally
        // under CATEGORY_ITEM_TO_VIEW_MAPPER.
        return AdvertListViewModel(
            advertListData = advertListData,
            loadSectionsUseCase = scope.get<LoadSectionsContract.UseCase>(),
            loadCategoryContractUseCase = scope.get<LoadCategoryContract.UseCase>(),
            searchAdvertsUseCase = searchAdvertsUseCase,
            categoryRepository = scope.get<CategoryRepository>(named(LOCAL_CATEGORY_REPOSITORY)),
            categoryAnalyticsDataFactory = scope.get<CategoryAnalyticsDataFactory>(),
            searchParamRepository = scope.get<SearchParamsRepository>(),
            resourceManager = scope.get<ResourceManager>(),
            settingsEditor = scope.get<Settings.Editor>(),
            searchQueryBuilderRepository = scope.get<SearchQueryBuilderRepository>(),
            personalizationEventRepository = scope.get<PersonalizationEventRepository>(),
            errorHandler = scope.get<ErrorHandler>(),
            analyticsFacade = scope.get<AnalyticsFacade>(),
            advertListAnalyticsFacade = scope.get<AdvertListAnalyticsFacade>(),
            sectionsCategoriesAnalyticsDelegate = scope.get<SectionsCategoriesAnalyticsDelegate>(),
            analyticsHeaderProvider = scope.get<AnalyticsHeaderProvider>(),
            screenRecorder = scope.get<ScreenRecorder>(),
            categoryItemMapper = scope.get(named(CATEGORY_ITEM_TO_VIEW_MAPPER)),
            sectionsMapper = CategoryItemsToSectionGridItemsMapper(scope.get<GridSectionDataSource>()),
            copyHelper = scope.get<CopyHelper>(),
            screenDataRepository = scope.get<ScreenDataRepository>(),
            enableTopAndBottomBanners = isMainListScreen,
            currencyChangeNotifier = scope.get<CurrencyChangeNotifier>(),
            categoryAnalyticsRepository = scope.get(),
            topErrorVisibilityManager = scope.get<TopErrorVisibilityManager>(),
            navigationEventRepository = scope.get<NavigationEventRepository>(),
            onConnectionAvailableNotifier = scope.get<OnConnectionAvailableNotifier>(),
            tabScreenFlowRecorder = scope.get<TabScreenFlowRecorder>(),
            fetcher = scope.get<Fetcher>(),
            totalAdvertCount = totalCount
        )
    }
}
