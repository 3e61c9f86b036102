/*
 * Koin definition that creates a new OnOpenBalanceFillActionDelegate on each invoke with no
 * dependencies, ignoring the scope and the parameters.
 */
package kz.albevo.payments.di

import kz.albevo.payments.domain.delegates.OnOpenBalanceFillActionDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object OnOpenBalanceFillActionDelegateDefinition : (Scope, ParametersHolder) -> OnOpenBalanceFillActionDelegate {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): OnOpenBalanceFillActionDelegate {
        return OnOpenBalanceFillActionDelegate()
    }
}
