/*
 * Internal pairing of an advertisement builder with a category for archive views.
 */
package uz.avtoelon.advert.details.presentation.model

import kz.albevo.sdk.api.models.Category
import uz.avtoelon.data.AdvertisementBuilder

internal data class ArchiveViewData(
    val builder: AdvertisementBuilder,
    val category: Category,
)
