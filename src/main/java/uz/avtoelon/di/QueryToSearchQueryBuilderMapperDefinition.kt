/*
 * Builds the QueryToSearchQueryBuilderMapper for Koin and hands it the Jackson ObjectMapper
 * registered in the scope. The advert-list data delegate definition uses this mapper.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.favorite.savedsearch.abtest.presentation.mapper.QueryToSearchQueryBuilderMapper

internal object QueryToSearchQueryBuilderMapperDefinition {

    val invoke: Scope.(ParametersHolder) -> QueryToSearchQueryBuilderMapper = {
        QueryToSearchQueryBuilderMapper(get<ObjectMapper>())
    }
}
