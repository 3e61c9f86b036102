/*
 * Maps requests for ModificationUseCase to a DefaultModificationUseCase.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.post.domain.modification.DefaultModificationUseCase
import uz.avtoelon.post.domain.modification.ModificationUseCase

internal object ModificationUseCaseDefinition : (Scope, ParametersHolder) -> ModificationUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ModificationUseCase {
        // The use case's only dependency, the modification repository, is resolved by type from
        // the calling scope.
        return DefaultModificationUseCase(modificationRepository = scope.get())
    }
}
