/*
 * Assembles DefaultAdvertDetailsRepository, exposed only as AdvertDetailsRepository, from a cache
 * data source plus three collaborators pulled from the scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.data.AdvertDetailsAveragePriceDataSource
import uz.avtoelon.advert.details.data.AdvertDetailsCacheDataSource
import uz.avtoelon.advert.details.data.DefaultAdvertDetailsRepository
import uz.avtoelon.advert.details.domain.NbViewsRepository
import uz.avtoelon.advert.details.domain.repositories.AdvertDetailsRepository
import uz.avtoelon.advert.details.similar.domain.SimilarAdvertsRepository

internal val AdvertDetailsRepositoryDefinition: Function2<Scope, ParametersHolder, AdvertDetailsRepository> = {
        scope: Scope, holder: ParametersHolder ->
    DefaultAdvertDetailsRepository(
        cacheDataSource = AdvertDetailsCacheDataSource(
            
        ),
        similarAdvertsRepository = scope.get(SimilarAdvertsRepository::class, null, null),
        nbViewsRepository = scope.get(NbViewsRepository::class, null, null),
        averagePriceDataSource = scope.get(AdvertDetailsAveragePriceDataSource::class, null, null),
    )
}
