/*
 * Creates a ModificationViewModel from two dependencies that are both resolved from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.modification.ModificationViewModel

internal object ModificationViewModelDefinition : (Scope, ParametersHolder) -> ModificationViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ModificationViewModel {
        // Koin must already have a definition for ModificationUseCase, or this lookup fails.
        return ModificationViewModel(
            modificationUseCase = scope.get(),
            postAdvertRepository = scope.get(),
        )
    }
}
