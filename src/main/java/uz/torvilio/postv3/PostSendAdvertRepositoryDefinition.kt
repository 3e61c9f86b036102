/*
 * Produces the PostSendAdvertRepository implementation, combining a network data source with the
 * current advert repository, a logger and the advert mapper from the Koin scope.
 */
package uz.torvilio.postv3

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import uz.torvilio.postv3.data.advert.send.AdvertNetworkDataSource
import uz.torvilio.postv3.data.advert.send.DefaultPostSendAdvertRepository
import uz.torvilio.postv3.domain.repository.PostSendAdvertRepository

internal object PostSendAdvertRepositoryDefinition : Function2<Scope, ParametersHolder, PostSendAdvertRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): PostSendAdvertRepository {
        // AdvertNetworkDataSource is built here around a single scope-resolved dependency whose
        // type is inferred from its constructor.
        return DefaultPostSendAdvertRepository(
            dataSource = AdvertNetworkDataSource(scope.get()),
            currentAdvertRepository = scope.get(),
            grafanaLogger = scope.get(),
            postAdvertMapper = scope.get(),
        )
    }
}
