/*
 * Decodes a preset's title, reasons and commentable flag; each field is null when its key is
 * absent.
 */
package kz.albevo.npsavtoelon.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ApiNpsPresetData(
    val title: String? = null,
    val reasons: List<ApiNpsReasonData>? = null,
    val isLastReasonCommentable: Boolean? = null
)
