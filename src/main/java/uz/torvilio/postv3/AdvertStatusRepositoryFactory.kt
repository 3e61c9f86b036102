/*
 * Builds a DefaultAdvertStatusRepository for Koin when the definition is resolved. Its single
 * constructor dependency is looked up in the scope by the parameter type it expects.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.postv3.data.advert.send.DefaultAdvertStatusRepository
import uz.torvilio.postv3.domain.repository.AdvertStatusRepository

internal object AdvertStatusRepositoryFactory : Function2<Scope, ParametersHolder, AdvertStatusRepository> {
    override fun invoke(p1: Scope, p2: ParametersHolder): AdvertStatusRepository {
        return DefaultAdvertStatusRepository(p1.get())
    }
}
