/*
 * Turns an Advertisement into the list row model and rejects adverts with no storageId by throwing
 * IllegalArgumentException. The title is read from nested extraData: "title" must be a map, whose
 * "in_list" string wins and whose "seo" string is the fallback. Missing levels produce an empty
 * title and a logged warning, not an error. The price is formatted by AppUtils with the currency
 * read from AppSettings on each call.
 */
package uz.avtoelon.comments.useradverts.presentation.mapper

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Logger
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.AppSettings
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData
import uz.avtoelon.util.AppUtils

class AdvertToCommentsUserAdvertMapper(
    private val resourceManager: ResourceManager
) : Mapper<Advertisement, CommentsUserAdvertData> {

    override fun map(value: Advertisement): CommentsUserAdvertData {
        return getCommentsUserAdvert(value)
    }

    private fun getCommentsUserAdvert(advertisement: Advertisement): CommentsUserAdvertData {
        // A thrown exception is not caught here, so a list mapped through
        // AdvertisementsToCommentsUserAdvertsMapper fails as a whole on one such advert.
        if (advertisement.storageId == null) {
            throw IllegalArgumentException("Advertisement -> storageId is null: id=${advertisement.id}")
        }
        return CommentsUserAdvertData(
            advertisement.id,
            advertisement.storageId,
            getTitle(advertisement),
            getRoundedPriceWithSymbol(advertisement, AppSettings.getCurrency()),
            advertisement.hasPhotos(),
            advertisement.photos
        )
    }

    private fun getRoundedPriceWithSymbol(advertisement: Advertisement, currency: String): String =
        AppUtils.getRoundedPriceWithSymbol(
            advertisement,
            currency,
            resourceManager
        )

    private fun getTitle(advertisement: Advertisement): String {
        val extraData = advertisement.extraData
        // An empty extraData map gives an empty title rather than an exception.
        return if (extraData.isEmpty()) {
            Logger.w(TAG, "extraData is empty: ${advertisement.id}")
            EMPTY
        } else {
            getTitleWithExtraData(extraData)
        }
    }

    private fun getTitleWithExtraData(extraData: Map<String, Any>): String {
        // Any non-map value under "title", such as a plain string, counts as missing.
        val extraDataTitle = extraData[TITLE_KEY] as? Map<*, *>

        return if (extraDataTitle == null) {
            Logger.w(TAG, "title is null or not map: ${extraData}}")
            EMPTY
        } else {
            getTitle(extraDataTitle)
        }
    }

    /**
     * For {"in_list": "", "seo": "Sedan 2020"} the result is "Sedan 2020"; a non-string "in_list"
     * also becomes empty and falls through to "seo".
     */
    private fun getTitle(extraDataTitle: Map<*, *>): String {
        val titleInList = getStringValueOrEmpty(extraDataTitle[TITLE_IN_LIST_KEY])
        return if (titleInList.isNotEmpty()) {
            titleInList
        } else {
            getStringValueOrEmpty(extraDataTitle[SEO_KEY])
        }
    }

    /**
     * Despite its name, the parameter is the map value; null or any non-String gives the empty
     * string.
     */
    private fun getStringValueOrEmpty(key: Any?): String {
        if (key == null || key !is String) {
            return EMPTY
        }

        return key
    }
}

private val TAG: String = Logger.makeLogTag(AdvertToCommentsUserAdvertMapper::class.java.simpleName)

private const val TITLE_KEY = "title"
private const val TITLE_IN_LIST_KEY = "in_list"
private const val SEO_KEY = "seo"

private const val EMPTY = ""
