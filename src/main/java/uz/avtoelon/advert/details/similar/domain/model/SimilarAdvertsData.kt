/*
 * Holds the similar-adverts block in non-null form, plus the owner id the view passes as dealer
 * id.
 */
package uz.avtoelon.advert.details.similar.domain.model

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

data class SimilarAdvertsData(
    val advertUserId: Int,
    val totalCount: String,
    val type: SimilarAdvertsType,
    val title: String,
    val buttonText: String,
    val adverts: List<AdvertisementV2>,
)
