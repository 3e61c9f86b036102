/*
 * Builds one FavoriteSearchQueryBuilder from one API saved-search item. Only the category,
 * filters, text, title, description, notification settings and id come from the item. Ordering,
 * storage, paging and the two flags are fixed here, and the creation time is taken when the
 * mapping runs.
 */
package uz.avtoelon.favorite.savedsearch.abtest.data

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.search.OrderBy
import uz.avtoelon.favorite.savedsearch.abtest.data.model.ApiFavoriteSearchListItem
import uz.avtoelon.favorite.savedsearch.abtest.data.model.toMutableMap
import uz.avtoelon.favorite.savedsearch.abtest.domain.FavoriteSearchQueryBuilder

private const val DEFAULT_LIMIT = 20
private const val DEFAULT_OFFSET = 0

class ToFavoriteSearchQueryBuilderMapper {

    fun map(item: ApiFavoriteSearchListItem): FavoriteSearchQueryBuilder {
        // Kept nullable with no fallback, unlike text, which becomes an empty string.
        val catId = item.queryWrapper?.catIds
        val filters = item.queryWrapper?.query?.toMutableMap() ?: emptyMap()
        // Sort order is never taken from the item, so it is always empty.
        val orderBy = emptyMap<String, List<OrderBy>>()
        val storage = Storage.LIVE
        val text = item.queryWrapper?.text ?: ""
        val limit = DEFAULT_LIMIT
        val offset = DEFAULT_OFFSET
        val changedSort = true
        val isActive = true
        // Mapping the same item twice gives two different createdAt values.
        val createdAt = System.currentTimeMillis()
        val title = item.title
        val description = item.description
        val notificationStatusEnabled = item.notificationsEnabled ?: item.DEFAULT_NOTIFICATION_STATUS
        val notificationFrequency = item.notificationsFrequency ?: item.DEFAULT_NOTIFICATION_FREQUENCY
        val id = item.id ?: item.NO_QUERY_ID

        // The arguments are positional, so they must follow the constructor's parameter order.
        return FavoriteSearchQueryBuilder(
            catId,
            filters,
            orderBy,
            storage,
            text,
            limit,
            offset,
            changedSort,
            isActive,
            createdAt,
            title,
            description,
            notificationStatusEnabled,
            notificationFrequency,
            id,
        )
    }
}
