/*
 * Holds one screen's search results: the adverts, similar adverts and optional promote and
 * recommendation blocks. Every field has a default, so an instance built with no arguments is an
 * empty state with blank strings and null blocks.
 */
package uz.avtoelon.searchresults.presentation.model

import kz.albevo.sdk.api.models.Advertisement
import uz.avtoelon.searchresults.domain.model.OwnAdvertPromote
import uz.avtoelon.searchresults.domain.model.TitleBlock

data class AdvertsSearchViewDataList(
    val adverts: List<Advertisement> = emptyList(),
    val similarAdverts: List<Advertisement> = emptyList(),
    val isSavedSearch: Boolean? = null,
    val listType: String = EMPTY_STRING,
    val searchBannerText: String = EMPTY_STRING,
    val ownAdvertPromote: OwnAdvertPromote? = null,
    val recommendByRegionBlock: TitleBlock? = null,
    val recommendByPriceBlock: TitleBlock? = null
)

private const val EMPTY_STRING = ""
