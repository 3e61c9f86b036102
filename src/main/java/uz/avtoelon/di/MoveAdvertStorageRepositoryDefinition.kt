/*
 * Builds DefaultMoveAdvertStorageRepository, exposed as MoveAdvertStorageRepository, around the
 * scope's AvtoelonApiClient. It takes no Retrofit data source, unlike the message move-to-storage
 * source registered beside it.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.data.DefaultMoveAdvertStorageRepository
import uz.avtoelon.advert.details.domain.MoveAdvertStorageRepository
import uz.avtoelon.data.AvtoelonApiClient

internal val MoveAdvertStorageRepositoryDefinition: Function2<Scope, ParametersHolder, MoveAdvertStorageRepository> = {
        scope: Scope, holder: ParametersHolder ->
    DefaultMoveAdvertStorageRepository(
        avtoelonApiClient = scope.get(AvtoelonApiClient::class, null, null)
    )
}
