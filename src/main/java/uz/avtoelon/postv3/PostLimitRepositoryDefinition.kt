/*
 * Supplies the PostLimitRepository binding as a Koin factory function: callers receive a
 * DefaultPostLimitRepository whose API client is resolved from the scope.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.avtoelon.postv3.data.advert.send.DefaultPostLimitRepository
import uz.avtoelon.postv3.domain.repository.PostLimitRepository

internal object PostLimitRepositoryDefinition : Function2<Scope, ParametersHolder, PostLimitRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PostLimitRepository {
        return DefaultPostLimitRepository(
            apiClient = scope.get(),
        )
    }
}
