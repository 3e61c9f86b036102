/*
 * Provides RemoveCachedMessagesUseCase by constructing that type itself, with one dependency
 * resolved from Koin.
 */
package kz.albevo.message.di

import kz.albevo.message.domain.RemoveCachedMessagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object RemoveCachedMessagesUseCaseDefinition :
    Function2<Scope, ParametersHolder, RemoveCachedMessagesUseCase> {
    /**
     * The dependency's type is inferred from the RemoveCachedMessagesUseCase constructor;
     * parameters are ignored.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RemoveCachedMessagesUseCase =
        RemoveCachedMessagesUseCase(
            scope.get(),
        )
}
