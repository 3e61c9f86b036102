/*
 * Immutable parameter id/value pair with an option type, tied to one mark and model.
 */
package kz.albevo.sdk.api.models

import androidx.annotation.Keep

@Keep
data class ModelAutocomplete(
    val markId: Long,
    val modelId: Long,
    val parameterId: String,
    val parameterValue: String,
    val optionType: String
)
