/*
 * Turns one advertisement from search results, plus the search id it came from, into a photo list
 * item.
 */
package uz.avtoelon.advertlist.retention.domain

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.advertlist.retention.domain.model.PhotoListItemData

interface AdvertisementToPhotoListItemMapper {

    fun map(advertisement: Advertisement, searchId: String): PhotoListItemData
}
