/*
 * Describes, as a closed set of cases, what an advert list can be opened from: nothing, a section,
 * a category, a URI, or a search query.
 */
package uz.torvilio.advertlist.router

import java.net.URI

import kz.albevo.sdk.api.models.search.SearchQueryBuilder

import uz.torvilio.search.adapter.SearchDataAdapter

sealed class AdvertListData {

    object Empty : AdvertListData()

    data class Section(
        val sectionId: Long,
        val sectionName: String,
        val sectionTitle: String
    ) : AdvertListData()

    data class Category(
        val categoryId: Long
    ) : AdvertListData()

    data class Uri(
        val uri: URI
    ) : AdvertListData()

    /**
     * Only the query builder is required here; the saved search state and the analytics source
     * default to null.
     */
    data class Search(
        val searchQueryBuilder: SearchQueryBuilder,
        val searchState: SearchDataAdapter.SavedState? = null,
        val initialAnalyticsSource: String? = null
    ) : AdvertListData()
}
