/*
 * Koin definition that binds ConversationListRepository to DefaultConversationListRepository. The
 * API client and auth dependencies are resolved from the scope by their expected parameter types.
 */
package kz.albevo.message.di

import kz.albevo.message.data.DefaultConversationListRepository
import kz.albevo.message.domain.ConversationListRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ConversationListRepositoryFactory :
    Function2<Scope, ParametersHolder, ConversationListRepository> {
    /**
     * Each scope.get() call throws if Koin has no matching definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConversationListRepository {
        return DefaultConversationListRepository(
            messageApiClient = scope.get(), auth = scope.get()
        )
    }
}
