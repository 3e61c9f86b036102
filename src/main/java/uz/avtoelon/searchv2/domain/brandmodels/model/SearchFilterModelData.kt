package uz.avtoelon.searchv2.domain.brandmodels.model

import kz.albevo.sdk.util.Translatable

/**
 * The model description data.
 */
data class SearchFilterModelData(
        val key: String,
        val value: Translatable,
        val parameterId: Long,
        val isParent: Boolean,
        val isLocal: Boolean,
        val hasPositions: Boolean,
        val markKey: String
)
