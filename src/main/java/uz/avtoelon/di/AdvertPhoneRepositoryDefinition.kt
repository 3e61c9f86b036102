/*
 * Builds DefaultAdvertPhoneRepository, exposed as AdvertPhoneRepository. It combines a
 * Retrofit-generated phone data source with a local no-such-advert source, a response mapper, an
 * exception factory and a Jackson ObjectMapper, all taken from the scope.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.advert.details.phone.data.AdvertPhoneDataSource
import uz.avtoelon.advert.details.phone.data.ApiAdvertPhoneResponseMapper
import uz.avtoelon.advert.details.phone.data.DefaultAdvertPhoneRepository
import uz.avtoelon.advert.details.phone.data.NoSuchAdvertLocalDataSource
import uz.avtoelon.advert.details.phone.domain.repositories.AdvertPhoneRepository
import uz.avtoelon.network.ExceptionFactory

internal val AdvertPhoneRepositoryDefinition: Function2<Scope, ParametersHolder, AdvertPhoneRepository> = {
        scope: Scope, holder: ParametersHolder ->
    DefaultAdvertPhoneRepository(
        advertPhoneDataSource = scope.get<Retrofit>(named("api_cached_retrofit"), null)
            .create(AdvertPhoneDataSource::class.java),
        noSuchAdvertLocalDataSource = scope.get(NoSuchAdvertLocalDataSource::class, null, null),
        mapper = scope.get(ApiAdvertPhoneResponseMapper::class, null, null),
        exceptionFactory = scope.get(ExceptionFactory::class, null, null),
        objectMapper = scope.get(ObjectMapper::class, null, null)
    )
}
