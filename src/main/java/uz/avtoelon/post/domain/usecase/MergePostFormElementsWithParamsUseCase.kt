package uz.avtoelon.post.domain.usecase

import kz.albevo.sdk.api.models.Category
import kz.albevo.sdk.api.models.Parameter

/**
 * Returns a new list with form elements added in front of the parameters.
 */
interface MergePostFormElementsWithParamsUseCase {

    fun getParametersWithFormElements(
        parameters: List<Parameter>,
        category: Category
    ): List<Parameter>
}
