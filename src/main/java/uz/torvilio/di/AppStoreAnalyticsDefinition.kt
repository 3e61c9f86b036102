/*
 * Supplies the app store module's analytics dependency by resolving the AnalyticsFacade already
 * bound in the given Koin scope.
 */
package uz.torvilio.di

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.scope.Scope

internal object AppStoreAnalyticsDefinition : Function1<Scope, AnalyticsFacade> {

    override fun invoke(scope: Scope): AnalyticsFacade {
        return scope.get()
    }

}
