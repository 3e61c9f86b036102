/*
 * Decoded rating block holding min and max texts, presets and comment data; every field defaults
 * to null, so absent JSON keys still decode, and preset entries may themselves be null.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ApiNpsRatesData(
    @SerialName("min_rate_text")
    val minText: String? = null,
    @SerialName("max_rate_text")
    val maxText: String? = null,
    @SerialName("presets")
    val presetsData: List<ApiNpsPresetData?>? = null,
    @SerialName("comment")
    val commentData: ApiNpsCommentData? = null
)
