/*
 * Binds LocalFilesRepository to DefaultLocalFilesRepository, whose single dependency Koin resolves
 * by type.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultLocalFilesRepository
import kz.albevo.message.domain.LocalFilesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object LocalFilesRepositoryDefinition :
    Function2<Scope, ParametersHolder, LocalFilesRepository> {
    /**
     * The constructor's parameter type decides what scope.get() looks up, so retyping it changes
     * what Koin must provide.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalFilesRepository =
        DefaultLocalFilesRepository(
            scope.get(),
        )
}
