/*
 * Maps an advert to archived-warning data. The warning shows only for archived adverts viewed
 * outside the owner's cabinet, and its text is the car title for car adverts or the category's
 * localized label otherwise.
 */
package uz.avtoelon.advert.details.presentation.mapper

import android.content.Context
import kz.albevo.sdk.api.models.Category
import uz.avtoelon.advert.details.presentation.model.ArchivedWarningComponentData
import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.data.CarAdvertisementBuilder

class AdvertDetailsArchivedWarningMapper(private val applicationContext: Context) {

    fun map(
        builder: AdvertisementBuilder,
        category: Category,
        isArchive: Boolean,
        isOwnCabinet: Boolean
    ): ArchivedWarningComponentData {
        val isVisible = isArchive && !isOwnCabinet
        val similarText = builder.getSimilarText(category)
        return ArchivedWarningComponentData(
            isShowWarning = isVisible,
            similarText = similarText,
        )
    }

    /**
     * Both branches use !!, so a null title or label throws a NullPointerException.
     */
    private fun AdvertisementBuilder.getSimilarText(category: Category): String =
        when (this) {
            is CarAdvertisementBuilder -> getTitle(applicationContext)!!
            else -> category.localizedLabel!!
        }
}
