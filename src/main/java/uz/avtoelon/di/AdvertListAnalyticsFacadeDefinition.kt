/*
 * Builds the advert-list analytics facade for Koin. It resolves the core analytics facade, the
 * category and region analytics data factories and the parameter repository from the calling
 * scope.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.analytics.region.RegionAnalyticsDataFactory
import uz.avtoelon.post.domain.ParameterRepository
import uz.avtoelon.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.avtoelon.searchresults.presentation.analytics.DefaultAdvertListAnalyticsFacade

internal object AdvertListAnalyticsFacadeDefinition {

    /**
     * Every dependency is looked up by type with no qualifier, so each one must be registered
     * unqualified and reachable from the scope that runs this lambda.
     */
    val invoke: Scope.(ParametersHolder) -> AdvertListAnalyticsFacade = {
        DefaultAdvertListAnalyticsFacade(
            get<AnalyticsFacade>(),
            get<CategoryAnalyticsDataFactory>(),
            get<RegionAnalyticsDataFactory>(),
            get<ParameterRepository>()
        )
    }
}
