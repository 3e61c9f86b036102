/*
 * Koin definition that builds an ApiMessageComponentMapper from two sources: a SearchQueryMapper
 * from an injected lookup function, and the Android application registered with the scope as its
 * context.
 */
package kz.albevo.message.di

import kz.albevo.message.data.mapper.ApiMessageComponentMapper
import kz.albevo.searchquery.data.SearchQueryMapper
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ApiMessageComponentMapperFactory(
    private val searchQueryMapper: Function1<Scope, SearchQueryMapper>
) : Function2<Scope, ParametersHolder, ApiMessageComponentMapper> {
    /**
     * Passed parameters are unused. The same scope goes to the lookup, so both dependencies come
     * from one scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApiMessageComponentMapper {
        return ApiMessageComponentMapper(
            searchQueryMapper = searchQueryMapper(scope),
            context = scope.androidApplication()
        )
    }
}
