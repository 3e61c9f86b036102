/*
 * Builds the short posted-advert summary for a success screen from an SDK Advertisement. A
 * CarAdvertisementBuilder supplies the title and description, the photo list sets the photo flag,
 * and the price currency plus the original price give the price text.
 */
package uz.avtoelon.aps.apsservicepack.adapter

import android.content.Context
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.aps.apsservicepack.model.ShortSuccessScreenAdvertisement
import uz.avtoelon.data.CarAdvertisementBuilder
import uz.avtoelon.util.AppUtils

class AdvertisementToSuccessScreenAdvertisementAdapter(
        private val context: Context,
        private val resourceManager: ResourceManager
) {

    /**
     * Creates one builder per call and passes it to getDescription, so the title and the
     * description come from the same wrapped advert.
     */
    fun advertToShortAdvert(advertisement: Advertisement): ShortSuccessScreenAdvertisement {
        val carAdvertBuilder = CarAdvertisementBuilder(advertisement)
        return ShortSuccessScreenAdvertisement(
                carAdvertBuilder.getTitle(context),
                getDescription(carAdvertBuilder),
                hasPhotoAdvertisement(advertisement),
                getOriginalPriceWithSymbol(advertisement)
        )
    }

    /**
     * Falls back to the region when the in-list description renders to an empty string.
     */
    private fun getDescription(advertBuilder: CarAdvertisementBuilder): String {
        val description = advertBuilder.getInListDescription(context).toString()
        if (description.isNotEmpty()) return description

        return advertBuilder.getRegion()
    }

    private fun hasPhotoAdvertisement(advertisement: Advertisement): Boolean {
        val photos = advertisement.photos

        // True when the advert has at least one photo
        return !(photos == null || photos.isEmpty())
    }

    /**
     * A null or empty priceCurrency gives an empty string without calling AppUtils; otherwise the
     * rounded original price is formatted with that currency.
     */
    private fun getOriginalPriceWithSymbol(advertisement: Advertisement): String {
        return advertisement.priceCurrency
                .orEmpty()
                .takeIf { it.isNotEmpty() }
                ?.let { currencySymbol ->
                    AppUtils.getRoundedPriceWithSymbol(
                            resourceManager,
                            currencySymbol,
                            advertisement.dataOriginalPrice
                    )
                }
                .orEmpty()
    }

}

private const val EMPTY_STRING = ""
