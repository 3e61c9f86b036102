package uz.avtoelon.favorite.savedsearch.abtest.data.model

/**
 * Keys repeat the JSON names. If system data is present but every field in it is null,
 * "system_data" is still added as an empty map.
 */
fun ApiFavoriteSearchQuery.toMutableMap(): MutableMap<String, Map<String, Any?>> = mutableMapOf<String, Map<String, Any?>>().apply {
    favoriteSearchQueryData?.let { put("data", it.toMutableMap()) }
    favoriteSearchQuerySystemData?.let { systemData ->
        val dataMap = mutableMapOf<String, Any?>()
        systemData.priceUsd?.let { dataMap["price-1"] = it.toMutableMap() }
        systemData.priceUzs?.let { dataMap["price-2"] = it.toMutableMap() }
        systemData.hasPhoto?.let { dataMap["hasphoto"] = it }
        systemData.greatPrice?.let { dataMap["great-price-segment"] = it }
        systemData.hasDiscount?.let { dataMap["has-discount"] = it }
        put("system_data", dataMap)
    }
}
