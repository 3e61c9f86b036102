/*
 * Contract for checking selected values against a parameter list for a category, returning the
 * collected errors and a focus index as ValidateParametersData.
 */
package uz.avtoelon.post.selectparam.validator

import android.content.Context
import kz.albevo.sdk.api.models.Parameter

@JvmSuppressWildcards
interface ValidateParametersDelegate {

    fun validateParameters(
        data: List<Parameter>?,
        selectedValues: Map<String, Any?>,
        errorList: MutableMap<String, String>?,
        context: Context,
        selectedCategoryId: Long
    ): ValidateParametersData

}
