/*
 * Koin definition that builds the default category-menu analytics delegate from three
 * collaborators, each resolved from the scope by its parameter type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.CategoryMenuAnalyticsDelegate
import uz.avtoelon.analytics.DefaultCategoryMenuAnalyticsDelegate

internal object CategoryMenuAnalyticsDelegateDefinition : Function2<Scope, ParametersHolder, CategoryMenuAnalyticsDelegate> {
    override fun invoke(scope: Scope, params: ParametersHolder): CategoryMenuAnalyticsDelegate {
        return DefaultCategoryMenuAnalyticsDelegate(
            tilesAnalyticsHeaderProvider = scope.get(),
            analyticsFacade = scope.get(),
            tilesAnalyticsSegmentRepository = scope.get()
        )
    }
}
