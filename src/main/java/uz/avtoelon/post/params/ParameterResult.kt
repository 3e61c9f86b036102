/*
 * Groups loaded parameters with their category and, optionally, the parameters that rent terms
 * depend on.
 */
package uz.avtoelon.post.params

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.post.domain.model.RentTermsDependentParameters

data class ParameterResult(
    val parameters: List<Parameter>,
    val category: Category,
    val rentTermsDependentParameters: RentTermsDependentParameters? = null
)
