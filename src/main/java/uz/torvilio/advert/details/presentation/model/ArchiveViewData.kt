/*
 * Bundles a non-null AdvertisementBuilder and a Category into one immutable value.
 */
package uz.torvilio.advert.details.presentation.model

import kz.albevo.sdk.api.models.Category
import uz.torvilio.data.AdvertisementBuilder

data class ArchiveViewData(val builder: AdvertisementBuilder, val category: Category)
