/*
 * Koin definition that wires the average-price repository: it takes the application's Retrofit
 * instance, generates the PostAveragePriceDataSource API from it, and pairs that with a newly
 * built data mapper.
 */
package uz.torvilio.postv3

import kotlin.jvm.functions.Function2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

import retrofit2.Retrofit

import uz.torvilio.postv3.data.averageprice.DefaultPostAveragePriceRepository
import uz.torvilio.postv3.data.averageprice.PostAveragePriceDataSource
import uz.torvilio.postv3.data.mapper.PostAveragePriceDataMapper
import uz.torvilio.postv3.domain.repository.PostAveragePriceRepository

internal object PostAveragePriceRepositoryDefinition : Function2<Scope, ParametersHolder, PostAveragePriceRepository> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PostAveragePriceRepository {
        // The qualifier must match the name the Retrofit definition was registered under, or this
        // lookup fails.
        val retrofit = scope.get<Retrofit>(named("app_retrofit"))
        val averagePriceDataMapper = PostAveragePriceDataMapper()
        // Retrofit.create returns a proxy that implements the PostAveragePriceDataSource
        // interface.
        val dataSource = retrofit.create(PostAveragePriceDataSource::class.java)
        return DefaultPostAveragePriceRepository(dataSource, averagePriceDataMapper)
    }
}
