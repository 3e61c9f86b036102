/*
 * Builds the search-results view model for Koin from a scope and three positional parameters. The
 * caller supplies the advert list data, a main-screen flag and a navigation source string. Every
 * other dependency is resolved from the scope, some of them by named qualifier, so those names
 * must match the registered definitions. The main-screen flag is used twice: it helps choose the
 * search use case, and it is passed on as isRootScreen.
 */
package uz.avtoelon.di

import kz.albevo.fetcher.Fetcher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.advertlist.router.AdvertListData
import uz.avtoelon.searchresults.presentation.AdvertListViewModel

/**
 * The object is itself the factory function, and its signature fits Koin's definition shape, so it
 * can be handed straight to a module declaration.
 */
internal object AdvertListViewModelDefinition : (Scope, ParametersHolder) -> AdvertListViewModel {
    @Suppress("LongMethod")
    override fun invoke(scope: Scope, holder: ParametersHolder): AdvertListViewModel {
        // The parameters are read by position: index 0 is the advert list data, index 1 is the
        // main-screen flag and index 2 is the navigation source, so callers must pass them in that
        // order.
        val advertListData: AdvertListData = holder.elementAt(0, AdvertListData::class)
        val isMainScreen: Boolean = holder.elementAt(1, Boolean::class)
        val navigationSource: String = holder.elementAt(2, String::class)
        // The fetcher is needed only to read the recommendations flag below.
        val fetcher: Fetcher = scope.get()
        // Arguments without a qualifier resolve by the constructor parameter's type, while named
        // ones resolve the definition registered under that exact name.
        return AdvertListViewModel(
            advertListData = advertListData,
            // The recommendations-backed search is used only on the main screen with the flag enabled
            searchAdvertsUseCase = if (isMainScreen && fetcher.getBoolean("avtoelon_recommendations_main")) {
                // Because && short-circuits, the flag is read only when isMainScreen is true; with
                // isMainScreen false, the default use case is chosen without querying the fetcher.
                scope.get(named("main_search_adverts_use_case"))
            } else {
                scope.get(named("default_search_adverts_use_case"))
            },
            favoriteSearchSubscriptionAdvertsUseCase = scope.get(),
            categoryRepository = scope.get(named("local_category_repo")),
            categoryAnalyticsDataFactory = scope.get(),
            searchQueryBuilderFactory = scope.get(),
            searchParamsRepository = scope.get(),
            resourceManager = scope.get(),
            editor = scope.get(),
            searchQueryBuilderRepository = scope.get(),
            personalizationEventRepository = scope.get(),
            categoryItemToViewMapper = scope.get(named("category_to_view_mapper")),
            errorHandler = scope.get(),
            analyticsFacade = scope.get(),
            advertListAnalyticsFacade = scope.get(),
            sectionCategoryLabelsProvider = scope.get(),
            analyticsScreenRecorder = scope.get(),
            copyHelper = scope.get(),
            screenDataRepository = scope.get(),
            isRootScreen = isMainScreen,
            currencyChangeNotifier = scope.get(),
            categoryAnalyticsRepository = scope.get(),
            topErrorVisibilityManager = scope.get(),
            navigationEventRepository = scope.get(),
            remoteFavoriteSearchRepository = scope.get(),
            onConnectionAvailableNotifier = scope.get(),
            tabScreenFlowRecorder = scope.get(),
            toSaveSearchResultTypeMapper = scope.get(),
            saveSearchAnalyticsFacade = scope.get(),
            showFilterInteractedCesStrategy = scope.get(named("show_filter_interacted_ces_strategy")),
            npsSessionBasedEligibilityUseCase = scope.get(),
            favoriteAdvertsObservable = scope.get(),
            favoritesRepository = scope.get(),
            favoriteAnalyticsFacade = scope.get(),
            ownAdvertPromoteAnalyticsFacade = scope.get(),
            photoListSessionDurationUseCase = scope.get(),
            photoListAnalyticsFacade = scope.get(),
            photoListAnalyticsGroupResolver = scope.get(),
            photoListUrlPurifier = scope.get(),
            loadNewsUseCase = scope.get(),
            newsDataMapper = scope.get(),
            newsAnalyticsFacade = scope.get(),
            analyticsSource = navigationSource,
        )
    }
}
