/*
 * Holds the per-item inputs for rendering one advert list entry, with an optional title block that
 * can be swapped in on a copy.
 */
package uz.avtoelon.advertlist.presentation

import uz.avtoelon.data.AdvertisementBuilder
import uz.avtoelon.searchresults.domain.model.TitleBlock

data class AdvertListItemViewData(
    val advertisementBuilder: AdvertisementBuilder,
    val placeholderResId: Int,
    val additionalInfoBlockIds: List<Int>,
    val additionalInfoBlockIdsNewDesign: List<Int>,
    val titleBlock: TitleBlock? = null
) {
    /**
     * Goes through the data-class copy, so every other field stays the same and only titleBlock
     * changes; passing null clears it.
     */
    fun getCopyWithTitleBlock(titleBlock: TitleBlock?): AdvertListItemViewData {
        return copy(titleBlock = titleBlock)
    }
}
