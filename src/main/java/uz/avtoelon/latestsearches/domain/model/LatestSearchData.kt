/*
 * Holds one latest search for display: its title, subtitle, count, icon and category, plus the
 * search parameters and analytics values attached to it.
 */
package uz.avtoelon.latestsearches.domain.model

import androidx.annotation.DrawableRes

data class LatestSearchData(
    val createdAt: String,
    val categoryId: Long,
    val iconUrl: String,
    @DrawableRes val iconDrawableRes: Int,
    val count: String,
    val title: String,
    val subTitle: String,
    val searchParams: Map<String, Any>,
    val analyticsData: Map<String, String>
) {
    /**
     * Returns null when analyticsData has no latest_search_id entry.
     */
    fun getLatestSearchId() = analyticsData[ANALYTICS_PARAM_ID]

    private companion object {
        const val ANALYTICS_PARAM_ID = "latest_search_id"
    }
}
