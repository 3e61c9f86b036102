/*
 * Binds StopMessageSendUseCase to DefaultStopMessageSendUseCase, which takes only one dependency
 * resolved from Koin.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultStopMessageSendUseCase
import kz.albevo.message.domain.StopMessageSendUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object StopMessageSendUseCaseDefinition :
    Function2<Scope, ParametersHolder, StopMessageSendUseCase> {
    /**
     * No WorkManager is passed here; the single argument is looked up by its constructor type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): StopMessageSendUseCase =
        DefaultStopMessageSendUseCase(
            scope.get()
        )
}
