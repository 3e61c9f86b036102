/*
 * Koin definition that builds a new BalanceFillInteractor on each call and takes its repository
 * from the scope doing the resolving.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.interactors.BalanceFillInteractor
import kz.albevo.payments.domain.repositories.BalanceFillRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BalanceFillInteractorFactory : (Scope, ParametersHolder) -> BalanceFillInteractor {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): BalanceFillInteractor {
        // Koin throws here if the scope cannot resolve a BalanceFillRepository, and the parameters
        // holder is never read.
        return BalanceFillInteractor(
            balanceFillRepository = scope.get<BalanceFillRepository>()
        )
    }
}
