/*
 * Builds a SearchFilterParameterViewDataMapper whose screenParameterFactory comes from the Koin
 * scope by type, so it receives whatever instance that binding provides.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.mapper.SearchFilterParameterViewDataMapper

internal object SearchFilterParameterViewDataMapperDefinition : BeanDefinition<SearchFilterParameterViewDataMapper>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SearchFilterParameterViewDataMapper {
        return SearchFilterParameterViewDataMapper(
            screenParameterFactory = scope.get(),
        )
    }
}
