/*
 * Provides the analytics for the redesigned chat and call buttons through its default
 * implementation, wrapping the analytics facade from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.ui.analytics.DefaultRedesignedChatAndCallButtonsAnalytics
import uz.avtoelon.ui.analytics.RedesignedChatAndCallButtonsAnalytics

internal object RedesignedChatAndCallButtonsAnalyticsProvider :
    (Scope, ParametersHolder) -> RedesignedChatAndCallButtonsAnalytics {
    override fun invoke(
        scope: Scope,
        parametersHolder: ParametersHolder
    ): RedesignedChatAndCallButtonsAnalytics {
        // The parameters holder is unused, so no values given at injection time reach this object.
        return DefaultRedesignedChatAndCallButtonsAnalytics(
            analyticsFacade = scope.get()
        )
    }
}
