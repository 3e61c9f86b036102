/*
 * Declares one validation contract whose implementations return a ValidateParametersData result.
 */
package uz.torvilio.post.selectparam.validator

import android.content.Context
import kz.albevo.sdk.api.models.Parameter

interface ValidateParametersDelegate {
    /**
     * Receives the parameters, selected values, prior errors, an Android Context and a category
     * id.
     */
    fun validateParameters(
        data: List<Parameter>,
        selectedValues: Map<String, Any>,
        errorList: Map<String, String>,
        context: Context,
        selectedCategoryId: Long
    ): ValidateParametersData
}
