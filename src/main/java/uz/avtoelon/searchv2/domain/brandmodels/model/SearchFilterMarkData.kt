package uz.avtoelon.searchv2.domain.brandmodels.model

import kz.albevo.sdk.util.Translatable

/**
 * The mark description data.
 */
data class SearchFilterMarkData(
        val key: String,
        val label: Translatable,
        val parameterId: Long,
        val isParent: Boolean,
        val isLocal: Boolean,
        val iconUrl: String
)
