/*
 * Creates a ModelAutocompleteInteractor by resolving all four of its constructor arguments from
 * the scope, ignoring any parameters passed at injection.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.domain.usecase.screens.ModelAutocompleteInteractor

internal object ModelAutocompleteInteractorDefinition : Function2<Scope, ParametersHolder, ModelAutocompleteInteractor> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ModelAutocompleteInteractor {

        // Arguments are positional, and their types are inferred, so they must follow the
        // constructor's order.
        return ModelAutocompleteInteractor(
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
        )
    }
}
