/*
 * Koin definition that creates LoadClaimsListUseCase around the ClaimsListRepository resolved from
 * the scope, ignoring any call parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.claims.list.domain.LoadClaimsListUseCase

internal object LoadClaimsListUseCaseDefinition : Function2<Scope, ParametersHolder, LoadClaimsListUseCase> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LoadClaimsListUseCase {
    return LoadClaimsListUseCase(claimsListRepository = scope.get())
  }
}
