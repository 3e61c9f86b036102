/*
 * Turns the deserialized latest-searches response into domain models, giving each absent field a
 * default: a localized fallback title, empty strings, empty lists or maps, or a negative category
 * id. Each search also gets a brand icon chosen from its search parameters.
 */
package uz.avtoelon.latestsearches.data.mapper

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.latestsearches.data.model.LatestSearchApiData
import uz.avtoelon.latestsearches.data.model.LatestSearchesApiData
import uz.avtoelon.latestsearches.domain.model.LatestSearchData
import uz.avtoelon.latestsearches.domain.model.LatestSearchesData
import uz.avtoelon.post.data.BrandIconsProvider

private const val AUTO_CAR_MM_KEY = "auto.car.mm"

private const val EMPTY_STRING = ""

private const val INVALID_CATEGORY_ID = -1L

class LatestSearchesMapper(
    private val resourceManager: ResourceManager,
) {

    /**
     * Lazy, so the string resource is read once, and only when some response arrives without a
     * title.
     */
    private val fallbackTitle by lazy {
        resourceManager.getString(R.string.latest_search_fallback_title)
    }

    fun map(latestSearchesApiData: LatestSearchesApiData) = LatestSearchesData(
        title = latestSearchesApiData.title ?: fallbackTitle,
        searches = getLatestSearchData(latestSearchesApiData.searches)
    )

    /**
     * A null list maps to an empty list, and null values are dropped from both maps before they
     * are stored or used to pick the icon.
     */
    private fun getLatestSearchData(latestSearches: List<LatestSearchApiData>?) = latestSearches?.map { data ->
        LatestSearchData(
            createdAt = data.createdAt.orEmpty(),
            categoryId = data.categoryId ?: INVALID_CATEGORY_ID,
            iconUrl = data.iconUrl.orEmpty(),
            iconDrawableRes = getIconDrawableRes(data.searchParams?.filterNotNullValues()),
            count = data.count.orEmpty(),
            title = data.title.orEmpty(),
            subTitle = data.subTitle.orEmpty(),
            searchParams = data.searchParams?.filterNotNullValues() ?: emptyMap(),
            analyticsData = data.analyticsData?.filterNotNullValues() ?: emptyMap()
        )
    } ?: emptyList()

    /**
     * For example, params {auto.car.mm: [X]} look up brand X, while a missing key, a non-list
     * value, an empty list or an unknown brand gives the generic car icon.
     */
    private fun getIconDrawableRes(searchParams: Map<String, Any?>?): Int {
        val mark = getAutoMark(searchParams)
        return BrandIconsProvider.iconsForCar.getOrDefault(mark, R.drawable.ic_category_cars_blue)
    }

    private fun getAutoMark(searchParams: Map<String, Any?>?): String? {
        return (searchParams?.get(AUTO_CAR_MM_KEY) as? List<*>)?.firstOrNull()?.toString()
    }
}
