/*
 * Converts an API title block into the domain TitleBlock, turning each missing title, subtitle or
 * icon URL into an empty string.
 */
package kz.albevo.sdk.api.models

import kz.albevo.sdk.api.models.search.ApiTitleBlock

import uz.avtoelon.searchresults.domain.model.TitleBlock

class ApiToTitleBlockMapper {
    @JvmName("map")
    internal fun map(apiTitleBlock: ApiTitleBlock) = TitleBlock(
        title = apiTitleBlock.title.orEmpty(),
        subTitle = apiTitleBlock.subTitle.orEmpty(),
        iconUrl = apiTitleBlock.iconUrl.orEmpty()
    )
}
