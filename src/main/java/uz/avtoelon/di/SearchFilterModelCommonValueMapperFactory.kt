/*
 * Koin factory that creates a new model-to-common-value mapper each time it runs, ignoring both
 * scope and call parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterModelToSearchFilterCommonValueMapper

val SearchFilterModelCommonValueMapperFactory =
    { _: Scope, _: ParametersHolder ->
        SearchFilterModelToSearchFilterCommonValueMapper()
    }
