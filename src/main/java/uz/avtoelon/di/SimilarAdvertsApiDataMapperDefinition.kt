/*
 * Koin definition that builds a SimilarAdvertsApiDataMapper and hands it one dependency resolved
 * from the scope by the constructor's declared type.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.advert.details.similar.data.SimilarAdvertsApiDataMapper

internal object SimilarAdvertsApiDataMapperDefinition :
    Function2<Scope, ParametersHolder, SimilarAdvertsApiDataMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        SimilarAdvertsApiDataMapper(scope.get())
}
