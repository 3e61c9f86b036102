/*
 * Binds the OnlineStatusesRepository interface to DefaultOnlineStatusesRepository, passing it one
 * dependency resolved from Koin.
 */
package kz.albevo.message.di

import kz.albevo.message.conversations.domain.OnlineStatusesRepository
import kz.albevo.message.data.DefaultOnlineStatusesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object OnlineStatusesRepositoryDefinition :
    Function2<Scope, ParametersHolder, OnlineStatusesRepository> {
    /**
     * scope.get() picks the dependency by the constructor's parameter type, which must already be
     * registered.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): OnlineStatusesRepository =
        DefaultOnlineStatusesRepository(
            scope.get(),
        )
}
