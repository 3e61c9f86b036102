package uz.avtoelon.searchv2.domain.brandmodels.model

import kz.albevo.sdk.util.Translatable

/**
 * The model position description data.
 */
data class SearchFilterModelPositionData(
        val key: String,
        val value: Translatable,
        val parameterId: Long,
        val isParent: Boolean,
        val isLocal: Boolean
)
