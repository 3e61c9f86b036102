/*
 * Builds the same row model from an AdvertisementBuilder. The id, storageId, photo flag and photos
 * come from the wrapped advertisement, while the title comes from the builder's own
 * getTitle(context) rather than from extraData. The price uses AppUtils with the currency read
 * from AppSettings at mapping time.
 */
package uz.avtoelon.comments.useradverts.presentation.mapper

import android.content.Context
import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.Mapper
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.AppSettings
import uz.avtoelon.comments.useradverts.presentation.model.CommentsUserAdvertData
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.util.AppUtils

/**
 * Mapper to map [AdvertisementBuilder] to [CommentsUserAdvertData].
 */
class AdvertisementBuilderToCommentUserAdvertMapper(
    val context: Context,
    val resourceManager: ResourceManager
) : Mapper<AdvertisementBuilder, CommentsUserAdvertData> {

    override fun map(value: AdvertisementBuilder): CommentsUserAdvertData {
        return getCommentsUserAdvertData(value)
    }

    private fun getCommentsUserAdvertData(builder: AdvertisementBuilder): CommentsUserAdvertData {
        // Throws IllegalArgumentException before anything else is built when storageId is null,
        // the same as the Advertisement mapper.
        if (builder.advertisement.storageId == null) {
            throw IllegalArgumentException("Advertisement -> storageId is null: id=${builder.advertisement.id}")
        }
        return CommentsUserAdvertData(
            builder.advertisement.id,
            builder.advertisement.storageId,
            builder.getTitle(context),
            getRoundedPriceWithSymbol(builder.advertisement, AppSettings.getCurrency()),
            builder.advertisement.hasPhotos(),
            builder.advertisement.photos
        )
    }

    /**
     * The currency is passed in by the caller, so each mapping uses the setting current at that
     * moment.
     */
    private fun getRoundedPriceWithSymbol(advertisement: Advertisement, currency: String): String =
        AppUtils.getRoundedPriceWithSymbol(
            advertisement,
            currency,
            resourceManager
        )
}
