/*
 * Bundles an advert with its source string and an optional listing type for the toolbar favorite
 * button.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.Advertisement

data class AdvertDetailsToolbarFavoriteButtonData(
    val advert: Advertisement,
    val source: String,
    val listingType: String?,
)
