/*
 * Koin definition that produces the category analytics data factory as an interface, backed by the
 * default implementation.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.analytics.category.CategoryAnalyticsDataFactory
import uz.torvilio.analytics.category.DefaultCategoryAnalyticsDataFactory

internal object CategoryAnalyticsDataFactoryDefinition :
    (Scope, ParametersHolder) -> CategoryAnalyticsDataFactory {

    /**
     * The single dependency is resolved from the scope by the constructor's parameter type, and
     * the parameters are unused.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ): CategoryAnalyticsDataFactory =
        DefaultCategoryAnalyticsDataFactory(scope.get())
}
