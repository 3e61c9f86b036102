/*
 * Supplies a search parameter built from the factory defaults but named with the expandable key.
 */
package uz.avtoelon.search.domain.parameters

import kz.albevo.sdk.api.models.Parameter

private const val EXPANDABLE_KEY: String = "expandable"

class ExpandableSearchParameter(
    parameter: Parameter = SearchParameterFactory()
        .createParameter(name = EXPANDABLE_KEY)
) : Parameter(parameter)
