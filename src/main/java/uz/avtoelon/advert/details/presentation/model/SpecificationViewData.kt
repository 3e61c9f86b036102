/*
 * Pairs an AdvertisementBuilder with a Boolean state; neither property may be null.
 */
package uz.avtoelon.advert.details.presentation.model

import uz.avtoelon.data.AdvertisementBuilder

class SpecificationViewData (
     val builder: AdvertisementBuilder,
     val state: Boolean
)
