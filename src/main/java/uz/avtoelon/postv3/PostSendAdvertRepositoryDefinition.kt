/*
 * Creates the advert sending repository by wrapping one dependency from the scope in an
 * AdvertNetworkDataSource. It then passes that data source and three more dependencies from the
 * scope to DefaultPostSendAdvertRepository.
 */
package uz.avtoelon.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.advert.send.AdvertNetworkDataSource
import uz.avtoelon.postv3.data.advert.send.DefaultPostSendAdvertRepository
import uz.avtoelon.postv3.domain.repository.PostSendAdvertRepository

internal object PostSendAdvertRepositoryDefinition : Function2<Scope, ParametersHolder, PostSendAdvertRepository> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): PostSendAdvertRepository {

        // The network data source is constructed here rather than resolved, so each repository
        // gets its own instance that the scope does not expose.
        val networkDataSource = AdvertNetworkDataSource(
            scope.get()
        )

        return DefaultPostSendAdvertRepository(
            networkDataSource,
            scope.get(),
            scope.get(),
            scope.get()
        )
    }
}
