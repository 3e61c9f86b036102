/*
 * Binds LocalMessagesRepository to DefaultLocalMessagesRepository, combining one Koin-resolved
 * dependency with a mapper built in place.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultLocalMessagesRepository
import kz.albevo.message.data.mapper.MessageQueueResponseMapper
import kz.albevo.message.domain.LocalMessagesRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**@suppress*/
@Suppress("ClassName")
internal object LocalMessagesRepositoryDefinition :
    Function2<Scope, ParametersHolder, LocalMessagesRepository> {
    /**
     * MessageQueueResponseMapper is constructed here, not taken from Koin, so every repository
     * instance gets its own mapper.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): LocalMessagesRepository =
        DefaultLocalMessagesRepository(
            scope.get(),
            MessageQueueResponseMapper()
        )
}
