/*
 * Builds a SearchFilterQueryBuilderSelectedParamsFactory from five dependencies, each resolved by
 * type from the Koin scope: three repositories, a resource manager and a settings editor.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.data.mapper.SearchFilterQueryBuilderSelectedParamsFactory

internal object SearchFilterQueryBuilderSelectedParamsFactoryDefinition :
    BeanDefinition<SearchFilterQueryBuilderSelectedParamsFactory>() {
    override fun create(scope: Scope, parameters: ParametersHolder): SearchFilterQueryBuilderSelectedParamsFactory {
        // Koin fails here if any of the five lacks a binding.
        return SearchFilterQueryBuilderSelectedParamsFactory(
            searchRegionCityRepository = scope.get(),
            modificationRepository = scope.get(),
            makesRepository = scope.get(),
            resourceManager = scope.get(),
            settingsEditor = scope.get(),
        )
    }
}
