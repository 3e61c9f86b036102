/*
 * Koin definition that supplies MessageMoveAdvertStorageRepository by building a
 * DefaultMessageMoveAdvertStorageRepository.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.message.prolong.data.DefaultMessageMoveAdvertStorageRepository
import uz.avtoelon.message.prolong.domain.MessageMoveAdvertStorageRepository

internal object MessageMoveAdvertStorageRepositoryDefinition :
    Function2<Scope, ParametersHolder, MessageMoveAdvertStorageRepository> {
    /**
     * Both arguments come from scope.get with types inferred from the constructor, so each one
     * must already be registered or resolution throws.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        DefaultMessageMoveAdvertStorageRepository(
            scope.get(),
            scope.get()
        )
}
