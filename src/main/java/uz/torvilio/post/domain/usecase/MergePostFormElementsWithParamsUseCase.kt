/*
 * Contract for merging a category's parameters with extra form elements into one list.
 */
package uz.torvilio.post.domain.usecase

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter

interface MergePostFormElementsWithParamsUseCase {

    fun getParametersWithFormElements(parameters: List<Parameter>, category: Category): List<Parameter>
}
