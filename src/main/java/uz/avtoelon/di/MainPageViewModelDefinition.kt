/*
 * Builds a MainPageViewModel for Koin by resolving nearly all of its collaborators from the scope,
 * while the tiles dispatcher comes in through the constructor instead. The call-site parameters
 * are ignored, so the result depends only on the scope and that dispatcher. Two helpers are
 * created directly rather than resolved, which keeps them outside the container's lifecycle.
 */
package uz.avtoelon.di

import kotlinx.coroutines.CoroutineDispatcher
import kz.albevo.analytics.core.AnalyticsFacade
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.CategoryMenuAnalyticsDelegate
import uz.avtoelon.analytics.MenuAnalyticsDelegate
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.composemvp.main.MainPageAnalyticsFacade
import uz.avtoelon.composemvp.main.MainPageChangeFavoriteUseCase
import uz.avtoelon.composemvp.main.MainPageConstructListUseCase
import uz.avtoelon.composemvp.main.MainPageViewModel
import uz.avtoelon.connection.domain.OnConnectionAvailableNotifier
import uz.avtoelon.data.errors.ErrorHandler
import uz.avtoelon.deeplink.domain.ScreenDataRepository
import uz.avtoelon.favorite.analytics.FavoriteAnalyticsFacade
import uz.avtoelon.favorite.domain.FavoriteAdvertsObservable
import uz.avtoelon.favorite.domain.FavoritesRepository
import uz.avtoelon.latestsearches.domain.LatestSearchRepository
import uz.avtoelon.latestsearches.presentation.analytics.LatestSearchesAnalyticsFacade
import uz.avtoelon.menu.tiles.domain.GetTilesUseCase
import uz.avtoelon.navigation.domain.NavigationEventRepository
import uz.avtoelon.navigation.navigation.recorder.TabScreenFlowRecorder
import uz.avtoelon.news.domain.LoadNewsUseCase
import uz.avtoelon.news.presentation.advertlist.NewsAnalyticsFacade
import uz.avtoelon.nps.domain.repository.NpsInAppReviewEnabledRepository
import uz.avtoelon.recommendations.domain.RecommendationsRepository
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.searchresults.presentation.analytics.OwnAdvertPromoteAnalyticsFacade

/**
 * The dispatcher is fixed when this definition is constructed, so every view model it produces
 * receives that same dispatcher object.
 */
internal class MainPageViewModelDefinition(
    private val tilesSingleThreadContext: CoroutineDispatcher
) : (Scope, ParametersHolder) -> MainPageViewModel {

    /**
     * parametersHolder is never read, so anything passed at the injection site is dropped.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MainPageViewModel {
        // Arguments are positional, so this list must follow the MainPageViewModel constructor's
        // parameter order exactly. MainPageChangeFavoriteUseCase and the MainPageAnalyticsFacade
        // wrapper are new on each call. AnalyticsFacade is resolved twice, once for the wrapper
        // and once passed directly, so whether both share an instance depends on how it is
        // registered. A missing registration for any type makes scope.get throw while the view
        // model is being built.
        return MainPageViewModel(
            scope.get<RecommendationsRepository>(),
            scope.get<GetTilesUseCase>(),
            scope.get<Settings.Editor>(),
            scope.get<ResourceManager>(),
            scope.get<MainPageConstructListUseCase>(),
            MainPageChangeFavoriteUseCase(),
            scope.get<FavoriteAdvertsObservable>(),
            scope.get<FavoritesRepository>(),
            scope.get<FavoriteAnalyticsFacade>(),
            MainPageAnalyticsFacade(scope.get<AnalyticsFacade>()),
            scope.get<AnalyticsFacade>(),
            scope.get<OwnAdvertPromoteAnalyticsFacade>(),
            scope.get<LatestSearchesAnalyticsFacade>(),
            scope.get<AdvertListAnalyticsFacade>(),
            scope.get<NewsAnalyticsFacade>(),
            scope.get<MenuAnalyticsDelegate>(),
            scope.get<CategoryMenuAnalyticsDelegate>(),
            scope.get<LatestSearchRepository>(),
            scope.get<NavigationEventRepository>(),
            scope.get<ScreenDataRepository>(),
            scope.get<OnConnectionAvailableNotifier>(),
            scope.get<TabScreenFlowRecorder>(),
            scope.get<ErrorHandler>(),
            scope.get<NpsInAppReviewEnabledRepository>(),
            scope.get<LoadNewsUseCase>(),
            scope.get<CategoryAnalyticsDataFactory>(),
            tilesSingleThreadContext,
            scope.get<Fetcher>()
        )
    }
}
