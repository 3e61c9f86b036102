/*
 * Koin definition that binds ClaimsListRepository to DefaultClaimsListRepository, built with the
 * API client resolved from the scope. Parameters are unused.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.claims.list.data.DefaultClaimsListRepository
import uz.avtoelon.claims.list.domain.ClaimsListRepository

internal object ClaimsListRepositoryDefinition : Function2<Scope, ParametersHolder, ClaimsListRepository> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ClaimsListRepository {
    return DefaultClaimsListRepository(apiClient = scope.get())
  }
}
