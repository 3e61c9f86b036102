/*
 * Converts a loosely typed parameter map into a SearchQueryBuilder. createSqb starts from a
 * builder whose storage id is Storage.LIVE, and convert walks the map, sending each recognised key
 * to a handler that changes that same builder; unrecognised keys are skipped. A nested "query" map
 * is converted recursively into the same builder, so its keys can add to or overwrite values set
 * at the outer level, following map iteration order. Handlers that get a value of an unexpected
 * type return the builder unchanged.
 */
package uz.avtoelon.search.presentation

import kz.albevo.sdk.api.Storage
import kz.albevo.sdk.api.models.search.OrderBy
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.api.models.search.Sort
import kz.albevo.sdk.util.Utils
import uz.avtoelon.AppSettings

private const val CAT_ID = "catId"

private const val DATA = "data"

private const val DEFAULT_ID = 0

private const val EMPTY_STRING = ""

private const val LIMIT = "limit"

private const val ORDER = "orderBy"

private const val ORDER_ASC_KEY = "asc"

private const val ORDER_NAME_KEY = "name"

private const val ORDER_SORT_KEY = "sort"

private const val QUERY = "query"

private const val SORT = "sort_by"

private const val STORAGE_ID = "storageId"

private const val SYSTEM_DATA = "system_data"

private const val SYS_PRICE_FORMAT = "_sys.price-%s"

private const val SYS_PRICE_PREFIX = "_sys.price-"

private const val TEXT = "text"

private const val TRUE_INT_VALUE = 1

private const val WITH_ADVERTS = "withAdverts"

class SearchQueryBuilderFactory {

    fun createSqb(params: Map<String, Any?>): SearchQueryBuilder {
        // LIVE is only a starting value: a String "storageId" in the params replaces it.
        return convert(params, SearchQueryBuilder().apply { setStorageId(Storage.LIVE) })
    }

    /**
     * Takes Map<*, *> so that maps nested under "query" can be passed back in without a cast; keys
     * outside the listed strings fall through the when.
     */
    private fun convert(queryParams: Map<*, *>, resultQuery: SearchQueryBuilder): SearchQueryBuilder {
        for ((key, value) in queryParams) {
            when (key) {
                STORAGE_ID -> handleStorageId(value, resultQuery)
                CAT_ID -> handleCatId(value, resultQuery)
                LIMIT -> handleLimit(value, resultQuery)
                QUERY -> {
                    if (value is Map<*, *>) {
                        convert(value, resultQuery)
                    }
                }
                SYSTEM_DATA -> handleSystemData(value, resultQuery)
                DATA -> handleData(value, resultQuery)
                TEXT -> handleText(value, resultQuery)
                SORT -> handleSort(value, resultQuery)
                ORDER -> handleOrder(value, resultQuery)
                WITH_ADVERTS -> handleWithAdverts(value, resultQuery)
            }
        }
        return resultQuery
    }


    private fun handleStorageId(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        val storageId = if (data is String) data else return queryBuilder
        return queryBuilder.apply { setStorageId(storageId) }
    }

    /**
     * A list sets several ids, and entries that convert to 0 are dropped (0 is also the fallback
     * passed to Utils.convertToInt). A single Int sets one id through setCatId; any other type,
     * such as a String, is ignored.
     */
    private fun handleCatId(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        return if (data is List<*>) {
            val catIds = data
                .map { Utils.convertToInt(it, DEFAULT_ID) }
                .filter { it != DEFAULT_ID }

            queryBuilder.apply {
                setCatIds(catIds)
            }
        } else if (data is Int) {
            queryBuilder.apply {
                setCatId(data)
            }
        } else {
            queryBuilder
        }
    }

    /**
     * Accepts an Int or a numeric String: "20" sets a limit of 20, while "abc" or any other type
     * leaves the limit untouched.
     */
    private fun handleLimit(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        val limitValue: Int
        when (data) {
            is Int -> limitValue = data
            is String -> {
                limitValue = data.toIntOrNull() ?: return queryBuilder
            }
            else -> {
                return queryBuilder
            }
        }

        return queryBuilder.apply {
            setLimit(limitValue)
        }
    }

    /**
     * 1 or "1" turns adverts on. Any other Int or String, such as 0 or "yes", sets them off, while
     * other types leave the setting untouched.
     */
    private fun handleWithAdverts(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        val isValue: Boolean
        when (data) {
            is Int -> isValue = data == TRUE_INT_VALUE
            is String -> {
                isValue = data.toIntOrNull() == TRUE_INT_VALUE
            }
            else -> {
                return queryBuilder
            }
        }

        return queryBuilder.apply {
            setWithAdverts(isValue)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleSystemData(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        if (data is Map<*, *>) {
            // Worked out before the loop, so the choice for each price key depends on all the keys
            // present, not just those already seen.
            val hasActualCurrencyKey = data.keys.any { it is String && isActualCurrencyKey(it) }
            for ((key, value) in data) {
                if (key !is String) continue

                // Of the price keys, the one for the current app currency is kept. For example, if
                // getCurrency() returns "usd", "_sys.price-usd" passes and every other "_sys.price-"
                // key is dropped; a query priced in other currencies alone keeps its price.
                if (isCurrencyKey(key)) {
                    if (isActualCurrencyKey(key) || !hasActualCurrencyKey) {
                        queryBuilder.putToSystemData(key, value)
                    }
                } else {
                    queryBuilder.putToSystemData(key, value)
                }
            }
        }
        return queryBuilder
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleData(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        if (data is Map<*, *>) {
            for ((key, value) in data) {
                // Для auto.car.mm значение оборачивается в nonOrKey
                if (key == "auto.car.mm") {
                    queryBuilder.putToData(
                        key as String,
                        hashMapOf("nonOrKey" to value)
                    )
                } else {
                    queryBuilder.putToData(key as String, value)
                }
            }
        }
        return queryBuilder
    }

    private fun handleText(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        // Stored under "text" with no type check, so a null or non-string value is passed on as it
        // is.
        queryBuilder.putToExtra(TEXT, data)
        return queryBuilder
    }

    private fun handleSort(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        // Replaces any earlier sort; for example, "price" gives Sort(true, "price", "", "", "").
        val sortBy = if (data is String) data else return queryBuilder
        queryBuilder.sort = Sort(true, sortBy, EMPTY_STRING, EMPTY_STRING, EMPTY_STRING)
        return queryBuilder
    }

    @Suppress("UNCHECKED_CAST")
    private fun handleOrder(data: Any?, queryBuilder: SearchQueryBuilder): SearchQueryBuilder {
        // Expects a map from data group to a list of name and sort maps. For example,
        // {"system_data": [{"name": "price", "sort": "asc"}]} adds OrderBy("price", true, true).
        // Items with no name or no sort are skipped, any sort value other than "asc" gives false,
        // and orders are added in list order.
        val orderMap = if (data is Map<*, *>) data else return queryBuilder

        for ((key, value) in orderMap) {
            val dataType = key as? String
                ?: continue
            val resultOrderList = value as? List<*>
                ?: continue

            for (item in resultOrderList) {
                val map = item as? Map<*, *> ?: continue
                val orderName = map[ORDER_NAME_KEY]?.toString() ?: continue
                val isOrderAscending = (map[ORDER_SORT_KEY]?.toString() ?: continue) == ORDER_ASC_KEY
                // Only the "system_data" group marks an order as system data; any other group,
                // such as "data", gives false.
                val isSystemData = dataType == SYSTEM_DATA

                queryBuilder.addOrderBy(OrderBy(orderName, isOrderAscending, isSystemData))
            }
        }

        return queryBuilder
    }

    private fun isCurrencyKey(key: String): Boolean {
        // Any key starting with the prefix counts as a price key, whatever follows it.
        return key.startsWith(SYS_PRICE_PREFIX)
    }

    private fun isActualCurrencyKey(key: String): Boolean {
        // The current currency is read on every call and formatted into the key, so the match is
        // exact and case-sensitive.
        return key == String.format(SYS_PRICE_FORMAT, AppSettings.getCurrency())
    }

}
