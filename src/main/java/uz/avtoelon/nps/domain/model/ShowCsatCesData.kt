/*
 * Holds optional context for one request; every property defaults to null or false, so a caller
 * passes only the values that apply.
 */
package uz.avtoelon.nps.domain.model

import uz.avtoelon.advert.details.domain.model.AdvertDetailsAction
import uz.avtoelon.useradverts.archive.presentation.model.ArchiveReasonData

/**
 * Equality, hashCode and copy() cover all six properties.
 */
data class ShowCsatCesData(
    val reasonData: ArchiveReasonData? = null,
    val isInteractedWithFilter: Boolean = false,
    val advertId: String? = null,
    val advertDetailsAction: AdvertDetailsAction? = null,
    val independentEventName: String? = null,
    val postAdvertCesData: PostAdvertCesData? = null
)
