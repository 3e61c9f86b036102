/*
 * Koin definition that produces the SimilarAdvertsDataSource API interface as an implementation
 * generated by Retrofit.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import uz.avtoelon.advert.details.similar.data.SimilarAdvertsDataSource

internal object SimilarAdvertsDataSourceDefinition :
    Function2<Scope, ParametersHolder, SimilarAdvertsDataSource> {
    /**
     * Uses the Retrofit instance registered under the api_retrofit qualifier, so that instance's
     * base URL and converters apply to these calls.
     */
    override fun invoke(scope: Scope, params: ParametersHolder) =
        scope.get<Retrofit>(named("api_retrofit")).create(SimilarAdvertsDataSource::class.java)
}
