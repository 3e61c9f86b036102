/*
 * Search query builder preset for live storage, filled from deeplink parameters and an optional
 * replacement ordering.
 */
package uz.torvilio.search

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.search.OrderBy
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

const val CAT_ID_KEY = "catId"
const val DATA_KEY = "data"
const val HARDCODED_PARAM_AUTO_CAR_MM = "auto.car.mm"
const val ORDER_KEY = "orderBy"
const val QUERY_KEY = "query"
const val TEXT_KEY = "text"

class DeeplinkSearchQueryBuilder : SearchQueryBuilder() {
    /**
     * Defaults: first page of 20 results, adverts included.
     */
    init {
        storageId = Storage.LIVE
        offset = 0
        limit = 20
        withAdverts = true
    }

    fun addAllToData(objects: Map<String, Any?>) {
        for (entry in objects.entries) {
            // Only auto.car.mm is wrapped, e.g. value X becomes {nonOrKey: X}; other entries are
            // stored unchanged.
            if (HARDCODED_PARAM_AUTO_CAR_MM == entry.key) {
                putToData(
                    entry.key,
                    HashMap<String, Any?>().apply { put("nonOrKey", entry.value) }
                )
            } else {
                putToData(entry.key, entry.value)
            }
        }
    }

    fun setOrder(orders: Map<String, List<OrderBy>>) {
        // Replaces any existing ordering rather than merging with it.
        orderBy = orders
    }
}
