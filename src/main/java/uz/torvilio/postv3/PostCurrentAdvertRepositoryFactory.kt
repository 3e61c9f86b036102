/*
 * Koin factory for DefaultPostCurrentAdvertRepository that wires a cache data source and a local
 * data source. The concrete sources depend on the scope's definitions for those types.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.data.advert.save.DefaultPostCurrentAdvertRepository
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository

internal object PostCurrentAdvertRepositoryFactory : Function2<Scope, ParametersHolder, PostCurrentAdvertRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): PostCurrentAdvertRepository {
        return DefaultPostCurrentAdvertRepository(
            cacheDataSource = p1.get(),
            localDataSource = p1.get()
        )
    }
}
