/*
 * Binds StartMessageSendUseCase to DefaultStartMessageSendUseCase, built from WorkManager and one
 * dependency from Koin.
 */
package kz.albevo.message.di

import androidx.work.WorkManager
import kz.albevo.message.data.DefaultStartMessageSendUseCase
import kz.albevo.message.domain.StartMessageSendUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object StartMessageSendUseCaseDefinition :
    Function2<Scope, ParametersHolder, StartMessageSendUseCase> {
    /**
     * WorkManager.getInstance receives the Application held by Koin, and the second argument is
     * resolved by its constructor type.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): StartMessageSendUseCase =
        DefaultStartMessageSendUseCase(
            WorkManager.getInstance(scope.androidApplication()),
            scope.get()
        )
}
