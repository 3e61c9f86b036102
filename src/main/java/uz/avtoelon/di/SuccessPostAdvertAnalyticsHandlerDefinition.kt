/*
 * Binds SuccessPostAdvertAnalyticsHandler to DefaultSuccessPostAdvertAnalyticsHandler. It is built
 * from the analytics header provider, the cross-platform analytics handler, the category analytics
 * repository and the region repository, all resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.domain.AnalyticsHeaderProvider
import uz.avtoelon.analytics.domain.CrossPlatformAnalyticsHandler
import uz.avtoelon.category.domain.CategoryAnalyticsRepository
import uz.avtoelon.region.domain.RegionRepository
import uz.avtoelon.success.analytics.DefaultSuccessPostAdvertAnalyticsHandler
import uz.avtoelon.success.analytics.SuccessPostAdvertAnalyticsHandler

/**
 * Arguments follow the constructor's positional order; injection parameters are not used.
 */
internal fun createSuccessPostAdvertAnalyticsHandler(scope: Scope, params: ParametersHolder): SuccessPostAdvertAnalyticsHandler =
    DefaultSuccessPostAdvertAnalyticsHandler(
        scope.get<AnalyticsHeaderProvider>(),
        scope.get<CrossPlatformAnalyticsHandler>(),
        scope.get<CategoryAnalyticsRepository>(),
        scope.get<RegionRepository>(),
    )
