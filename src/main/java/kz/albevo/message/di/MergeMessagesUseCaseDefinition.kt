/*
 * Gives Koin a MergeMessagesUseCase whose one constructor argument is resolved from the scope by
 * its parameter type, with any passed parameters unused.
 */
package kz.albevo.message.di

import org.koin.core.definition.Definition
import kz.albevo.message.domain.merge.MergeMessagesUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MergeMessagesUseCaseDefinition : Definition<MergeMessagesUseCase> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MergeMessagesUseCase {
        return MergeMessagesUseCase(
            scope.get()
        )
    }
}
