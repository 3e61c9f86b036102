/*
 * Koin definition that builds DefaultUpdateRenewMessageRepository from the stored credentials and
 * a Retrofit-generated UpdateRenewMessageDataSource, and exposes it as
 * UpdateRenewMessageRepository.
 */
package uz.avtoelon.di

import kz.albevo.authentication.data.storage.CredentialStorage
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.message.prolong.data.DefaultUpdateRenewMessageRepository
import uz.avtoelon.message.prolong.data.UpdateRenewMessageDataSource
import uz.avtoelon.message.prolong.domain.UpdateRenewMessageRepository

internal object UpdateRenewMessageRepositoryDefinition :
    Function2<Scope, ParametersHolder, UpdateRenewMessageRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): UpdateRenewMessageRepository {
        // Only the Retrofit instance qualified as api_retrofit is used, and the data source is
        // created from it here rather than resolved from the scope.
        val retrofit = scope.get<Retrofit>(named("api_retrofit"))
        val storage = scope.get<CredentialStorage>()
        return DefaultUpdateRenewMessageRepository(
            storage,
            retrofit.create(UpdateRenewMessageDataSource::class.java)
        )
    }
}
