/*
 * Binds RestartMessageSendUseCase to DefaultRestartMessageSendUseCase, giving it the app's
 * WorkManager and one dependency resolved from Koin.
 */
package kz.albevo.message.di

import androidx.work.WorkManager
import kz.albevo.message.data.DefaultRestartMessageSendUseCase
import kz.albevo.message.domain.RestartMessageSendUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object RestartMessageSendUseCaseDefinition :
    Function2<Scope, ParametersHolder, RestartMessageSendUseCase> {
    /**
     * WorkManager comes from WorkManager.getInstance rather than from Koin, using the Application,
     * which Koin must hold as its Android context.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): RestartMessageSendUseCase =
        DefaultRestartMessageSendUseCase(
            WorkManager.getInstance(scope.androidApplication()),
            scope.get()
        )
}
