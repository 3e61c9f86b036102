package kz.albevo.message.di

import kz.albevo.message.data.DefaultMessageInitializeUseCase
import kz.albevo.message.domain.MessageInitializeUseCase
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MessageInitializeUseCaseFactory : (Scope, ParametersHolder) -> MessageInitializeUseCase {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MessageInitializeUseCase {
        // androidApplication() throws unless Koin was started with an Android context; the
        // controller is resolved from the scope.
        return DefaultMessageInitializeUseCase(
            application = scope.androidApplication(),
            messagingController = scope.get(),
        )
    }
}
