/*
 * Supplies a new ViewRemover, built with no arguments, whenever Koin invokes this definition.
 */
package uz.torvilio.di

import kz.albevo.sdk.util.ViewRemover

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ViewRemoverSingle : (Scope, ParametersHolder) -> ViewRemover {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewRemover {
        return ViewRemover()
    }
}
