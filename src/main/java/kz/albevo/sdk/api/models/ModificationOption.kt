/*
 * Parameter id/value with an option type for one mark, model and position.
 */
package kz.albevo.sdk.api.models

import androidx.annotation.Keep

@Keep
data class ModificationOption(
    val markId: Long,
    val modelId: Long,
    val positionId: Long,
    val parameterId: String,
    val parameterValue: String,
    val optionType: String
)
