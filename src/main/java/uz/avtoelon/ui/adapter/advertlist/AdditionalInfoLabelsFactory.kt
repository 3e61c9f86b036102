/*
 * Contract for mapping an advert, either the API model or an AdvertisementBuilder, to label layout
 * resource ids.
 */
package uz.avtoelon.ui.adapter.advertlist

import kz.albevo.sdk.api.thinclient.domain.models.AdvertisementV2

import uz.avtoelon.data.AdvertisementBuilder

interface AdditionalInfoLabelsFactory {
    fun getLabelResIds(advert: AdvertisementV2): List<Int>

    fun getLabelResIds(advertisementBuilder: AdvertisementBuilder): List<Int>
}
