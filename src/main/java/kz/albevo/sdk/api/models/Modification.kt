/*
 * Position of a mark and model with a required Ru label; the Uz and En labels may be null.
 */
package kz.albevo.sdk.api.models

import androidx.annotation.Keep

@Keep
data class Modification(
    val markId: Long,
    val modelId: Long,
    val positionId: Long,
    val positionLabelRu: String,
    val positionLabelUz: String?,
    val positionLabelEn: String?
)
