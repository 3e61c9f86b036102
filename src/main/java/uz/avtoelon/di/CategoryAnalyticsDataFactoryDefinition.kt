/*
 * Supplies the CategoryAnalyticsDataFactory interface to Koin as a
 * DefaultCategoryAnalyticsDataFactory, so consumers depend only on the interface while this
 * definition chooses the implementation.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.category.CategoryAnalyticsDataFactory
import uz.avtoelon.analytics.category.DefaultCategoryAnalyticsDataFactory
import uz.avtoelon.category.domain.CategoryAnalyticsRepository

/**
 * Definition for [CategoryAnalyticsDataFactory]
 *
 * @see [DefaultCategoryAnalyticsDataFactory]
 */
object CategoryAnalyticsDataFactoryDefinition : (Scope, ParametersHolder) -> CategoryAnalyticsDataFactory {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CategoryAnalyticsDataFactory {
        // The repository is resolved by type from the current scope; Koin throws here if no
        // CategoryAnalyticsRepository definition is reachable.
        val categoryAnalyticsRepository: CategoryAnalyticsRepository = scope.get()

        return DefaultCategoryAnalyticsDataFactory(
            categoryAnalyticsRepository = categoryAnalyticsRepository
        )
    }
}
