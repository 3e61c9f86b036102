/*
 * Koin definition that produces the region analytics data factory as an interface, backed by the
 * default implementation.
 */
package uz.torvilio.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.analytics.region.DefaultRegionAnalyticsDataFactory
import uz.torvilio.analytics.region.RegionAnalyticsDataFactory

internal object RegionAnalyticsDataFactoryDefinition : (Scope, ParametersHolder) -> RegionAnalyticsDataFactory {
    /**
     * Both constructor arguments are resolved separately, each by its own parameter type, so they
     * can be different bindings.
     */
    override fun invoke(
        scope: Scope,
        parameterHolder: ParametersHolder
    ): RegionAnalyticsDataFactory =
        DefaultRegionAnalyticsDataFactory(scope.get(), scope.get())
}
