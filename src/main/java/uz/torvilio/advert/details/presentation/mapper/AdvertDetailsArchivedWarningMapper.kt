/*
 * Decides whether the details screen shows the archived-advert warning, and picks the text that
 * names the kind of similar adverts to look for.
 */
package uz.torvilio.advert.details.presentation.mapper

import android.content.Context
import kz.albevo.sdk.api.models.Category
import uz.torvilio.advert.details.presentation.model.ArchivedWarningComponentData
import uz.torvilio.data.AdvertisementBuilder
import uz.torvilio.data.CarAdvertisementBuilder

class AdvertDetailsArchivedWarningMapper(private val applicationContext: Context) {
    fun map(
        builder: AdvertisementBuilder,
        category: Category,
        isArchive: Boolean,
        isOwnCabinet: Boolean
    ): ArchivedWarningComponentData {
        // True only when the advert is archived and the viewer is outside their own cabinet:
        // isArchive true with isOwnCabinet false gives true, and every other combination gives
        // false.
        val isShowWarning = isOwnCabinet.not() && isArchive

        return ArchivedWarningComponentData(
            isShowWarning = isShowWarning,
            similarText = builder.getSimilarText(category)
        )
    }

    /**
     * Car builders supply their own title; any other builder falls back to the category's
     * localized label.
     */
    private fun AdvertisementBuilder.getSimilarText(category: Category): String = when (this) {
        is CarAdvertisementBuilder -> this.getTitle(applicationContext)
        else -> category.localizedLabel
    }
}
