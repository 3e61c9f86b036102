/*
 * Koin factory that creates a new marks-to-common-value mapper each time it runs, without using
 * the scope or parameters.
 */
package uz.avtoelon.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import uz.avtoelon.searchv2.presentation.brandmodels.mapper.SearchFilterMarksToSearchFilterCommonValueMapper

val SearchFilterMarksCommonValueMapperFactory =
    { _: Scope, _: ParametersHolder ->
        SearchFilterMarksToSearchFilterCommonValueMapper()
    }
