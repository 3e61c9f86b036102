/*
 * Koin definition that creates the claims list presenter around the LoadClaimsListUseCase resolved
 * from the calling scope. Any call parameters are ignored.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.claims.list.presentation.ClaimsListContract
import uz.avtoelon.claims.list.presentation.ClaimsListPresenter

internal object ClaimsListPresenterDefinition : Function2<Scope, ParametersHolder, ClaimsListContract.Presenter> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ClaimsListContract.Presenter {
    return ClaimsListPresenter(loadClaimsListUseCase = scope.get())
  }
}
