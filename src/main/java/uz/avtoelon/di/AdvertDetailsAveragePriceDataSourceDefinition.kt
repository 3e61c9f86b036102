/*
 * Builds the average-price data source for Koin by having Retrofit generate an implementation of
 * its interface.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.advert.details.data.AdvertDetailsAveragePriceDataSource

/**
 * Uses the "app_retrofit" instance, not the "api_retrofit" one used by the message data sources,
 * and ignores any caller parameters.
 */
internal val AdvertDetailsAveragePriceDataSourceDefinition: Function2<Scope, ParametersHolder, AdvertDetailsAveragePriceDataSource> = {
        scope: Scope, holder: ParametersHolder ->
    scope.get<Retrofit>(named("app_retrofit"), null)
        .create(AdvertDetailsAveragePriceDataSource::class.java)
}
