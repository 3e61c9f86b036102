/*
 * Binds the own-advert promotion analytics interface to its default implementation, which wraps
 * the general analytics facade.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.searchresults.presentation.analytics.DefaultOwnAdvertPromoteAnalyticsFacade
import uz.avtoelon.searchresults.presentation.analytics.OwnAdvertPromoteAnalyticsFacade

/**
 * Parameters are unused, and the wrapped facade comes from the scope.
 */
internal val OwnAdvertPromoteAnalyticsFacadeFactory: (Scope, ParametersHolder) -> OwnAdvertPromoteAnalyticsFacade =
    { scope, _ ->
        DefaultOwnAdvertPromoteAnalyticsFacade(
            analyticsFacade = scope.get()
        )
    }
