/*
 * Search screen data: adverts, similar adverts and an optional title, each defaulting to empty or
 * null.
 */
package uz.torvilio.searchresults.presentation.model

import kz.albevo.sdk.api.models.Advertisement

data class AdvertsSearchViewDataList(
    val adverts: List<Advertisement> = emptyList(),
    val similarAdverts: List<Advertisement> = emptyList(),
    val title: TitleData? = null
)
