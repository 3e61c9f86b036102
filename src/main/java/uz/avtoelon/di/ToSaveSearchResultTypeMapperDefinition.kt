/*
 * Creates the default ToSaveSearchResultTypeMapper for Koin and passes it the ResourceManager
 * resolved from the current scope. No runtime parameters are read.
 */
package uz.avtoelon.di

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.favorite.savedsearch.abtest.presentation.DefaultToSaveSearchResultTypeMapper
import uz.avtoelon.favorite.savedsearch.abtest.presentation.ToSaveSearchResultTypeMapper

internal object ToSaveSearchResultTypeMapperDefinition {

    val invoke: Scope.(ParametersHolder) -> ToSaveSearchResultTypeMapper = {
        DefaultToSaveSearchResultTypeMapper(get<ResourceManager>())
    }
}
