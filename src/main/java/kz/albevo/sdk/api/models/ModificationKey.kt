/*
 * Value-equality key built from string mark, model and position ids; fields stay private.
 */
package kz.albevo.sdk.api.models

import androidx.annotation.Keep

@Keep
data class ModificationKey(
    private val markId: String,
    private val modelId: String,
    private val positionId: String
)
