/*
 * Supplies the SearchAdvertRepository interface through its DefaultSearchAdvertRepository
 * implementation, resolving the app client and the Auth value from the scope by type.
 */
package uz.torvilio.di

import kz.albevo.network.model.Auth
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.torvilio.advertlist.data.DefaultSearchAdvertRepository
import uz.torvilio.advertlist.domain.SearchAdvertRepository
import uz.torvilio.data.app.AvtoelonAppClient

class SearchAdvertRepositoryFactory : Function2<Scope, ParametersHolder, SearchAdvertRepository> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SearchAdvertRepository {
        // The arguments are positional, so their order must match the constructor: the client
        // first, then Auth.
        return DefaultSearchAdvertRepository(
            scope.get<AvtoelonAppClient>(), scope.get<Auth>()
        )
    }
}
