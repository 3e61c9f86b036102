/*
 * Koin definition that wires the average-price repository. It combines a Retrofit-generated data
 * source with a data mapper that wraps the range mapper resolved from the scope.
 */
package uz.avtoelon.postv3

import retrofit2.Retrofit
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import uz.avtoelon.postv3.data.averageprice.DefaultPostAveragePriceRepository
import uz.avtoelon.postv3.data.averageprice.PostAveragePriceDataSource
import uz.avtoelon.postv3.data.mapper.AveragePriceRangeMapper
import uz.avtoelon.postv3.data.mapper.PostAveragePriceDataMapper
import uz.avtoelon.postv3.domain.repository.PostAveragePriceRepository

object PostAveragePriceRepositoryDefinition : Function2<Scope, ParametersHolder, PostAveragePriceRepository> {

    override fun invoke(scope: Scope, params: ParametersHolder): PostAveragePriceRepository {
        // This needs a Retrofit bound under the qualifier app_retrofit; an unqualified Retrofit
        // binding does not satisfy this lookup.
        val retrofit = scope.get<Retrofit>(named("app_retrofit"))

        val mapper = scope.get<AveragePriceRangeMapper>()
        val dataMapper = PostAveragePriceDataMapper(mapper)

        // Retrofit generates the interface implementation at runtime, and this happens again on
        // every invoke call.
        val source = retrofit.create<PostAveragePriceDataSource>(PostAveragePriceDataSource::class.java)

        return DefaultPostAveragePriceRepository(source, dataMapper)
    }
}
