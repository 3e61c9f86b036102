/*
 * Builds the success screen's advert summary from the posted Advertisement and the PostAdvertData
 * stored in PostAdvertRepository. The title comes from CarAdvertisementBuilder, the photo is the
 * first photo's path or null, and the price is formatted according to the currency code. The
 * package name and edit flag are taken from the stored post data. The repository is read on every
 * call, so the result reflects whatever post data is saved at that moment.
 */
package uz.avtoelon.success.presentation.mapper

import android.content.Context
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.data.CarAdvertisementBuilder
import uz.avtoelon.post.domain.PostAdvertData
import uz.avtoelon.post.domain.PostAdvertRepository
import uz.avtoelon.success.presentation.model.SuccessScreenAdvertData
import uz.avtoelon.util.AppUtils

private const val EMPTY_STRING = ""

class AdvertisementToSuccessScreenAdvertisementMapper(
    private val context: Context,
    private val resourceManager: ResourceManager,
    private val postAdvertRepository: PostAdvertRepository
) {

    fun advertisementToSuccessAdvertData(advertisement: Advertisement): SuccessScreenAdvertData {
        val postAdvertData = postAdvertRepository.readPostAdvertData()
        val titleAdvert = CarAdvertisementBuilder(advertisement).getTitle(context)
        val originalPriceWithSymbol = getOriginalPriceWithSymbol(advertisement)
        val isAdvertEdit = isAdvertEdit(postAdvertData)
        return SuccessScreenAdvertData(
            title = titleAdvert,
            photoPath = getPhotoPath(advertisement),
            price = originalPriceWithSymbol,
            appliedPaidPackageName = postAdvertData.appliedPaidPackageName,
            isEdit = isAdvertEdit
        )
    }

    /**
     * A rejected advert also counts as an edit: isEdit=false with isRejected=true returns true.
     */
    private fun isAdvertEdit(postAdvertData: PostAdvertData): Boolean {
        return postAdvertData.isEdit || postAdvertData.isRejected
    }

    /**
     * Only the first photo is checked. If its path is null or empty, the result is null even when
     * later photos have paths.
     */
    private fun getPhotoPath(advert: Advertisement): String? {
        return if (advert.hasPhotos() && advert.photos.isNotEmpty()) {
            val fileId = advert.photos.first().path
            if (fileId.isNullOrEmpty()) {
                null
            } else {
                return fileId
            }
        } else {
            null
        }
    }

    /**
     * Code "1" gets a literal "$" and "2" gets the default currency sign from resources. A null
     * price currency, or any other code, returns an empty string.
     */
    private fun getOriginalPriceWithSymbol(advertisement: Advertisement): String {
        var originalPriceWithSymbol = EMPTY_STRING
        val priceCurrency = advertisement.priceCurrency ?: EMPTY_STRING
        if (priceCurrency == "1") {
            originalPriceWithSymbol = AppUtils.getRoundedPriceWithDefinedSymbol(
                resourceManager,
                "$",
                advertisement.dataOriginalPrice
            )
        } else if (priceCurrency == "2") {
            originalPriceWithSymbol = AppUtils.getRoundedPriceWithDefinedSymbol(
                resourceManager,
                AppUtils.getDefaultCurrencySign(resourceManager),
                advertisement.dataOriginalPrice
            )
        }
        return originalPriceWithSymbol
    }

}
