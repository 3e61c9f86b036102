/*
 * Rebuilds a SearchQueryBuilder from a stored latest search by first setting its category, then
 * routing each saved parameter by key to the builder call that fits that key's value shape. Most
 * keys are written as strings, the two all-selected flags become parsed booleans, and year and
 * auto.run become from/to ranges. auto.car.mm lists are added element by element, the two price
 * keys become system-data ranges, and the photo, price-segment and discount flags go to system
 * data unchanged. Keys outside the known set are dropped, and range or list values of the wrong
 * type are skipped by the helpers.
 */
package uz.avtoelon.latestsearches.domain.builder

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.latestsearches.domain.model.LatestSearchData

private const val IS_AUTOSALON_KEY = "type"

private const val RENT_KEY = "rent"

private const val OWNER_KEY = "owner"

private const val REGION_KEY = "region"

private const val REGION_LIST_KEY = "region.list"

private const val IN_BAZAAR_KEY = "in-bazaar"

private const val ALL_MM_SELECTED_KEY = "all_mm_selected"

private const val ALL_REGIONS_SELECTED_KEY = "all_regions_selected"

private const val YEAR_KEY_KEY = "year"

private const val AUTO_COLOR_KEY = "auto.color"

private const val AUTO_CAR_TRANSM_KEY = "auto.car.transm"

private const val AUTO_RUN_KEY = "auto.run"

private const val AUTO_FUEL_KEY = "auto.fuel"

private const val AUTO_CAR_MM_KEY = "auto.car.mm"

private const val AUTO_CAR_COMPLECTATION_KEY = "auto.car.complectation"

private const val HAS_PHOTO_KEY = "_sys.hasphoto"

private const val GREAT_PRICE_KEY = "great-price-segment"

private const val HAS_DISCOUNT_KEY = "has-discount"

private const val HAS_BARGAIN_KEY = "has-bargain"

private const val SYS_PRICE_1_KEY = "_sys.price-1"

private const val SYS_PRICE_2_KEY = "_sys.price-2"

private const val FROM_KEY = "from"

private const val TO_KEY = "to"

class LatestSearchQueryFactory {

    fun getSearchQueryBuilder(latestSearchData: LatestSearchData): SearchQueryBuilder {
        val searchQueryBuilder = SearchQueryBuilder()
        // The builder takes an Int, so the Long id is narrowed, and an id above Int.MAX_VALUE
        // keeps only its low 32 bits.
        searchQueryBuilder.setCatId(latestSearchData.categoryId.toInt())
        latestSearchData.searchParams.forEach {
            addParametersToBuilder(searchQueryBuilder, it.key, it.value)
        }
        return searchQueryBuilder
    }

    private fun addParametersToBuilder(
        builder: SearchQueryBuilder,
        paramName: String,
        paramValue: Any,
    ) {
        // The when has no else branch, so a key missing from these cases adds nothing to the
        // query.
        when (paramName) {
            IS_AUTOSALON_KEY -> {
                builder.addToData(paramName, paramValue.toString())
            }

            RENT_KEY -> {
                builder.addToData(paramName, paramValue.toString())
            }

            OWNER_KEY -> {
                builder.addToData(paramName, paramValue.toString())
            }

            REGION_KEY,
            IN_BAZAAR_KEY,
            HAS_BARGAIN_KEY,
            -> builder.addToData(paramName, paramValue.toString())

            REGION_LIST_KEY -> builder.addToData(paramName, paramValue.toString())

            // Parsed with String.toBoolean, which gives true only for "true" in any letter case,
            // so "TRUE" becomes true while "1" or "yes" becomes false.
            ALL_MM_SELECTED_KEY,
            ALL_REGIONS_SELECTED_KEY,
            -> builder.addToData(
                paramName,
                paramValue.toString().toBoolean()
            )

            // Expects a Map such as {from=2015, to=2020}, which adds a from bound "2015" and a to
            // bound "2020" under the year key.
            YEAR_KEY_KEY,
            AUTO_RUN_KEY,
            -> addRangeToData(builder, paramName, paramValue)

            AUTO_COLOR_KEY,
            AUTO_CAR_TRANSM_KEY,
            AUTO_FUEL_KEY,
            AUTO_CAR_COMPLECTATION_KEY,
            -> builder.addToData(paramName, paramValue.toString())

            // Each element of a List value is added under the same key, and a value that is not a
            // List adds nothing.
            AUTO_CAR_MM_KEY -> addArrayToDataNon(builder, paramName, paramValue)

            SYS_PRICE_1_KEY,
            SYS_PRICE_2_KEY,
            -> addRangeToSystemData(builder, paramName, paramValue)

            // The value is passed without toString, so it keeps its stored type.
            HAS_PHOTO_KEY,
            GREAT_PRICE_KEY,
            HAS_DISCOUNT_KEY,
            -> builder.addToSystemData(paramName, paramValue)
        }
    }

    private fun addArrayToDataNon(
        builder: SearchQueryBuilder,
        paramName: String,
        paramValue: Any,
    ) {
        (paramValue as? List<*>)?.let { stringArray ->
            for (item in stringArray) {
                // The cast checks only the outer List, so elements reach the builder untyped and
                // possibly null.
                builder.addToDataNonOrArray(paramName, item)
            }
        }
    }

    private fun addRangeToData(
        builder: SearchQueryBuilder,
        paramName: String,
        paramValue: Any,
    ) {
        (paramValue as? Map<*, *>)?.let { properties ->
            properties.forEach {
                val key = it.key
                // Only from and to entries are used; other keys are ignored, and a map holding
                // just one of them adds just that bound.
                when (key) {
                    // The string template turns a null bound into the text "null".
                    FROM_KEY -> builder.addFromRangeToData(paramName, "${it.value}")
                    TO_KEY -> builder.addToRangeToData(paramName, "${it.value}")
                }
            }
        }
    }

    private fun addRangeToSystemData(
        builder: SearchQueryBuilder,
        paramName: String,
        paramValue: Any,
    ) {
        (paramValue as? Map<*, *>)?.let { properties ->
            properties.forEach {
                val key = it.key
                when (key) {
                    // Unlike addRangeToData, the bounds are passed as stored and not converted to
                    // strings.
                    FROM_KEY -> builder.addFromRangeToSystemData(paramName, it.value)
                    TO_KEY -> builder.addToRangeToSystemData(paramName, it.value)
                }
            }
        }
    }
}
