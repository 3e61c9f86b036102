/*
 * Koin definition whose invoke builds a new BottomProgressWithErrorsRouter on each call, ignoring
 * both the scope and the passed parameters.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsRouter

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BottomProgressWithErrorsRouterDefinition : Function2<Scope, ParametersHolder, BottomProgressWithErrorsRouter> {

    override fun invoke(scope: Scope, parameters: ParametersHolder)
        = BottomProgressWithErrorsRouter()
}
