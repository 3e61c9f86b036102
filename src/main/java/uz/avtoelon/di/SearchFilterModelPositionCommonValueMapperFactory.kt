/*
 * Koin factory that creates a new model-position-to-common-value mapper each time it runs,
 * ignoring both scope and parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterModelPositionToSearchFilterCommonValueMapper

val SearchFilterModelPositionCommonValueMapperFactory =
    { _: Scope, _: ParametersHolder ->
        SearchFilterModelPositionToSearchFilterCommonValueMapper()
    }
