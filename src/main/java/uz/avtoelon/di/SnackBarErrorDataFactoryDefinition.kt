/*
 * Koin definition that builds SnackBarErrorDataFactory from the text handler and the resource
 * manager, both resolved from the scope by type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.data.errors.SnackBarErrorDataFactory

internal object SnackBarErrorDataFactoryDefinition : Function2<Scope, ParametersHolder, SnackBarErrorDataFactory> {
    override fun invoke(scope: Scope, params: ParametersHolder): SnackBarErrorDataFactory {
        return SnackBarErrorDataFactory(
            snackBarErrorTextHandler = scope.get(),
            resourceManager = scope.get()
        )
    }
}
