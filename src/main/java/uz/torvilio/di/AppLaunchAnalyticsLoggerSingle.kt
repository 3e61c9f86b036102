/*
 * Builds the AppLaunchAnalyticsLogger from the editor and the AnalyticsFacade resolved in the Koin
 * scope, with both types taken from the logger's named constructor parameters.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.presentation.AppLaunchAnalyticsLogger

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AppLaunchAnalyticsLoggerSingle : (Scope, ParametersHolder) -> AppLaunchAnalyticsLogger {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AppLaunchAnalyticsLogger {
        return AppLaunchAnalyticsLogger(
            editor = scope.get(),
            analyticsFacade = scope.get()
        )
    }
}
