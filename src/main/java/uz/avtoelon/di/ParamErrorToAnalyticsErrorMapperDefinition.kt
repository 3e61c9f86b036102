/*
 * Returns a new ParamErrorToAnalyticsErrorMapper without touching the scope, so the result depends
 * only on how this definition is registered.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.analytics.domain.ParamErrorToAnalyticsErrorMapper

internal object ParamErrorToAnalyticsErrorMapperDefinition : (Scope, ParametersHolder) -> ParamErrorToAnalyticsErrorMapper {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ParamErrorToAnalyticsErrorMapper {
        return ParamErrorToAnalyticsErrorMapper()
    }
}
