/*
 * Sets up a SearchQueryBuilder from plain maps of filters, system filters and ordering.
 * Construction fixes the live storage, the first page of 20 results and adverts included; callers
 * then copy entries in. The mark/model filter is stored wrapped in a "nonOrKey" map, the shape
 * FullSearchParamsAnalyticsModel later reads back as a list of mark and model keys.
 */
package uz.avtoelon.search

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.search.OrderBy
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

class DeeplinkSearchQueryBuilder : SearchQueryBuilder() {

    init {
        setStorageId(Storage.LIVE)
        setOffset(0)
        setLimit(20)
        setWithAdverts(true)
    }

    fun addAllToData(objects: Map<String, Any?>) {
        objects.forEach { entry ->
            when (entry.key) {
                // Only the mark/model key is wrapped, e.g. "auto.car.mm" to [mark, model] is
                // stored as "auto.car.mm" to {"nonOrKey": [mark, model]}.
                HARDCODED_PARAM_AUTO_CAR_MM -> {
                    putToData(entry.key, hashMapOf("nonOrKey" to entry.value))
                }

                else -> putToData(entry.key, entry.value)
            }
        }
    }

    fun addAllToSystemData(objects: Map<String, Any?>) {
        objects.forEach { entry ->
            addToSystemData(entry.key, entry.value)
        }
    }

    /**
     * Replaces any ordering set earlier rather than merging with it.
     */
    fun setOrder(orders: Map<String, List<OrderBy>>) {
        orderBy = orders
    }
}

const val QUERY_KEY = "query"

const val ORDER_KEY = "orderBy"

const val CAT_ID_KEY = "catId"

const val SYSTEM_DATA_KEY = "system_data"

const val DATA_KEY = "data"

const val TEXT_KEY = "text"

const val HARDCODED_PARAM_AUTO_CAR_MM = "auto.car.mm"
