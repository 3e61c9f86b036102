package uz.avtoelon.di

import kz.albevo.analytics.core.AnalyticsFacade
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.DefaultAnalyticsFacade

internal object AnalyticsFacadeDefinition : Function2<Scope, ParametersHolder, AnalyticsFacade> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AnalyticsFacade {
        // Returns the shared instance instead of constructing one; the scope is unused.
        return DefaultAnalyticsFacade.instance
    }
}
