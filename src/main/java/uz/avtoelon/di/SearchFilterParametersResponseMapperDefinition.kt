/*
 * Builds the response mapper from a SearchFilterScreenParameterMapper made fresh on each create
 * call and a selected-params factory taken from the Koin scope.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.data.mapper.SearchFilterParametersResponseMapper
import uz.avtoelon.searchv2.data.mapper.SearchFilterScreenParameterMapper

internal object SearchFilterParametersResponseMapperDefinition :
    BeanDefinition<SearchFilterParametersResponseMapper>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SearchFilterParametersResponseMapper {
        return SearchFilterParametersResponseMapper(
            screenParameterMapper = SearchFilterScreenParameterMapper(),
            searchFilterQueryBuilderSelectedParamsFactory = scope.get(),
        )
    }
}
