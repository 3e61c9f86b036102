/*
 * Koin definition that assembles the NbViews repository from a local source and a remote data
 * source, both built here rather than looked up in the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.data.DefaultNbViewsLocalSource
import uz.avtoelon.advert.details.data.DefaultNbViewsRemoteDataSource
import uz.avtoelon.advert.details.data.DefaultNbViewsRepository
import uz.avtoelon.advert.details.domain.NbViewsRepository

object NbViewsRepositoryDefinition : (Scope, ParametersHolder) -> NbViewsRepository {

    override fun invoke(scope: Scope, holder: ParametersHolder): NbViewsRepository {
        // Only the remote source's network credentials and msViewsClient come from Koin; a new
        // local source is built on each call, so separate repository instances never share one.
        return DefaultNbViewsRepository(
            nbViewsLocalDataSource = DefaultNbViewsLocalSource(),
            nbViewsRemoteDataSource = DefaultNbViewsRemoteDataSource(
                networkCredentials = scope.get(),
                msViewsClient = scope.get()
            )
        )
    }
}
