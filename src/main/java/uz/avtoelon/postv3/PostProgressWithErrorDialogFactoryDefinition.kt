/*
 * Koin definition producing the progress-with-error dialog factory. Its single constructor
 * dependency is resolved from the scope by inferred type, and passed parameters are unused.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.presentation.PostProgressWithErrorDialogFactory

object PostProgressWithErrorDialogFactoryDefinition :
    Function2<Scope, ParametersHolder, PostProgressWithErrorDialogFactory> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostProgressWithErrorDialogFactory {
        return PostProgressWithErrorDialogFactory(scope.get())
    }
}
