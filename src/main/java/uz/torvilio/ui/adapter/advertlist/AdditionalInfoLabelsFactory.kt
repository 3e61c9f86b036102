/*
 * Contract that maps an advert to the layout ids of its label badges.
 */
package uz.torvilio.ui.adapter.advertlist

import uz.torvilio.data.AdvertisementBuilder

interface AdditionalInfoLabelsFactory {
    fun getLabelResIds(advertisementBuilder: AdvertisementBuilder): List<Int>
}
