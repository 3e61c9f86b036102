/*
 * Koin definition that returns a new BottomProgressWithErrorsRouter on each invoke call; the
 * router takes no constructor arguments, so neither the scope nor the parameters are read.
 */
package uz.avtoelon.postv3

import kz.albevo.kolesadesign.dialog.bottom_progress_with_errors.BottomProgressWithErrorsRouter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object BottomProgressWithErrorsRouterDefinition : Function2<Scope, ParametersHolder, BottomProgressWithErrorsRouter> {

    override fun invoke(scope: Scope, params: ParametersHolder): BottomProgressWithErrorsRouter {
        return BottomProgressWithErrorsRouter()
    }
}
