/*
 * Koin definition that builds a FileValidationUseCase from MESSAGE_VALID_TYPES_OF_FILE converted
 * to a List. It does not read the scope or the parameters.
 */
package kz.albevo.message.di

import kz.albevo.message.conversation.domain.FileValidationUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FileValidationUseCaseFactory : Function2<Scope, ParametersHolder, FileValidationUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FileValidationUseCase {
        return FileValidationUseCase(validFileTypes = MESSAGE_VALID_TYPES_OF_FILE.toList())
    }
}
