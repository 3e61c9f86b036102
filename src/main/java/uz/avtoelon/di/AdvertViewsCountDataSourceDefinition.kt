/*
 * Koin definition that creates a new AdvertViewsCountDataSource with no dependencies and ignores
 * both the scope and the parameters it receives.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.data.AdvertViewsCountDataSource

internal object AdvertViewsCountDataSourceDefinition :
    Function2<Scope, ParametersHolder, AdvertViewsCountDataSource> {
    override fun invoke(scope: Scope, params: ParametersHolder): AdvertViewsCountDataSource {
        return AdvertViewsCountDataSource()
    }
}
