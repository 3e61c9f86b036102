/*
 * Binds EditAdvertAnalyticsFacade to DefaultEditAdvertAnalyticsFacade, so callers that ask Koin
 * for the interface receive this implementation.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.domain.edit.DefaultEditAdvertAnalyticsFacade
import uz.avtoelon.analytics.domain.edit.EditAdvertAnalyticsFacade

internal object EditAdvertAnalyticsFacadeDefinition : (Scope, ParametersHolder) -> EditAdvertAnalyticsFacade {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): EditAdvertAnalyticsFacade {
        // Each of the four arguments is resolved by type from the current scope, so all of them
        // need Koin definitions before the facade can be created.
        return DefaultEditAdvertAnalyticsFacade(
            analyticsHandler = scope.get(),
            analyticsHeaderProvider = scope.get(),
            paramErrorMapper = scope.get(),
            postAdvertRepository = scope.get(),
        )
    }
}
