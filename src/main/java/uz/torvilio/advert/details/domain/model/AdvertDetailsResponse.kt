/*
 * Collects optional results for one advert's details. Every field defaults to null, so a caller
 * can fill only the sections it has, and any section left unset reads as null.
 */
package uz.torvilio.advert.details.domain.model

import kz.albevo.sdk.api.models.NbViewsResponse
import uz.torvilio.advert.details.data.model.SimilarResponseData
import uz.torvilio.aps.apsservicepack.ApsPackage

data class AdvertDetailsResponse(
    val similarResponseData: SimilarResponseData? = null,
    val paidPackagesWithoutBase: List<ApsPackage>? = null,
    val paidServices: PaidServices? = null,
    val commentCount: Int? = null,
    val nbViewsResponse: NbViewsResponse? = null
)
