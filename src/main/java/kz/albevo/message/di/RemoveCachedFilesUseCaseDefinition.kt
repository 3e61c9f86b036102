/*
 * Binds RemoveCachedFilesUseCase to DefaultRemoveCachedFilesUseCase and fills all three of its
 * constructor arguments from Koin.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultRemoveCachedFilesUseCase
import kz.albevo.message.domain.RemoveCachedFilesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object RemoveCachedFilesUseCaseDefinition :
    Function2<Scope, ParametersHolder, RemoveCachedFilesUseCase> {
    /**
     * Each scope.get() takes its type from its constructor position, so retyping a parameter
     * changes what is looked up.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveCachedFilesUseCase =
        DefaultRemoveCachedFilesUseCase(
            scope.get(),
            scope.get(),
            scope.get(),
        )
}
