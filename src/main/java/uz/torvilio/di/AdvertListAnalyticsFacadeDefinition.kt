/*
 * Koin definition that builds the default advert-list analytics facade from four collaborators
 * taken from the scope: the shared AnalyticsFacade, the category and region analytics data
 * factories, and the ParameterRepository.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kz.albevo.analytics.core.AnalyticsFacade
import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory
import uz.torvilio.analytics.region.RegionAnalyticsDataFactory
import uz.torvilio.post.domain.ParameterRepository
import uz.torvilio.searchresults.presentation.analytics.AdvertListAnalyticsFacade
import uz.torvilio.searchresults.presentation.analytics.DefaultAdvertListAnalyticsFacade

internal object AdvertListAnalyticsFacadeDefinition : Function2<Scope, ParametersHolder, AdvertListAnalyticsFacade> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdvertListAnalyticsFacade {
        // Each argument is resolved by type in constructor order, so if any of the four types is
        // not registered, Koin fails when this definition runs.
        return DefaultAdvertListAnalyticsFacade(
            scope.get<AnalyticsFacade>(),
            scope.get<CategoryAnalyticsDataFactory>(),
            scope.get<RegionAnalyticsDataFactory>(),
            scope.get<ParameterRepository>()
        )
    }
}
