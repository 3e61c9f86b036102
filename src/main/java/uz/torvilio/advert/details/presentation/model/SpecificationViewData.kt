/*
 * Wraps an AdvertisementBuilder together with a single boolean state flag for showing its
 * specification.
 */
package uz.torvilio.advert.details.presentation.model

import uz.torvilio.data.AdvertisementBuilder

class SpecificationViewData(
    val builder: AdvertisementBuilder,
    val state: Boolean,
)
