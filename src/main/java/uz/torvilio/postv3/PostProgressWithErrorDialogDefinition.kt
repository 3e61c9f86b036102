/*
 * Koin definition that builds a PostProgressWithErrorDialogFactory. Its only dependency,
 * resourceManager, comes from the Koin scope by constructor type, and the passed parameters are
 * unused.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.presentation.PostProgressWithErrorDialogFactory

internal object PostProgressWithErrorDialogDefinition : Function2<Scope, ParametersHolder, PostProgressWithErrorDialogFactory> {

    override fun invoke(scope: Scope, parameters: ParametersHolder) : PostProgressWithErrorDialogFactory {
        return PostProgressWithErrorDialogFactory(
                resourceManager = scope.get()
        )
    }
}
