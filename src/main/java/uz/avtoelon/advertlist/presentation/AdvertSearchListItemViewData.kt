package uz.avtoelon.advertlist.presentation

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import uz.avtoelon.data.AdvertisementBuilder

/**
 * Данные для отображения объявления в списке.
 */
data class AdvertSearchListItemViewData(
    /**
     * Билдер, которым строится объявления.
     */
    val advertisementBuilder: AdvertisementBuilder,

    /**
     * Ресурс плейсхолдера.
     */
    @DrawableRes val placeholderResId: Int,

    /**
     * Массив ресурсов идентификаторов блоков, содержащих информацию о дополнительных полях объявления.
     */
    @IdRes val additionalInfoBlockIds: List<Int>,

    /**
     * Массив ресурсов идентификаторов блоков обновленного дизайна карточки объявления.
     */
    @IdRes val additionalInfoBlockIdsNewDesign: List<Int>
)
