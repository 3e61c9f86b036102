/*
 * Builds the default regions request-time analytics facade around the scope's AnalyticsFacade, for
 * Koin.
 */
package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.data.regions.analytics.DefaultRegionsRequestTimeAnalyticsFacade

/**
 * Internal, so only this module can register it; call parameters are ignored.
 */
internal val RegionsRequestTimeAnalyticsFacadeFactory =
    { scope: Scope, _: ParametersHolder ->
        DefaultRegionsRequestTimeAnalyticsFacade(scope.get<AnalyticsFacade>())
    }
