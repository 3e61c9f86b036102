/*
 * Koin definition object that builds AuthSafetyAnalyticsFacade. Its one dependency, an analytics
 * facade, is looked up in the scope passed to invoke.
 */
package kz.albevo.authentication.di

import kz.albevo.authentication.analytics.AuthSafetyAnalyticsFacade

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AuthSafetyAnalyticsFacadeDefinition :
    (//Скоуп, в котором искать зависимости для класса
        @ParameterName("Scope") Scope,
        @ParameterName("ParametersHolder")//Параметры для конструктора
        ParametersHolder
    ) -> AuthSafetyAnalyticsFacade {

    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): AuthSafetyAnalyticsFacade {
        // scope.get infers the requested type from the constructor parameter, so creation fails if
        // no matching analytics facade is registered.
        return AuthSafetyAnalyticsFacade(
            analyticsFacade = scope.get()
        )
    }
}
