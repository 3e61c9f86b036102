/*
 * Counts the filters selected in a SearchQueryBuilder as the sum of three parts: a non-blank
 * free-text extra, the "data" map and the "system_data" map. In each map, keys outside the
 * excluded lists count one each whatever their value. The mark/model entry counts one when its
 * list is non-empty, and each of the four price keys counts one when any of its values is
 * non-blank.
 */
package uz.avtoelon.searchresults.data

import uz.avtoelon.searchresults.domain.MARK_MODEL_PARAM_KEY
import uz.avtoelon.searchresults.domain.SearchFilterCountExcludedParams
import uz.avtoelon.searchresults.domain.SearchParamsRepository
import kz.albevo.sdk.api.models.search.SearchQueryBuilder

private const val DATA_KEY = "data"

private const val SYSTEM_DATA_KEY = "system_data"

private const val TEXT = "text"

private const val NON_OR_KEY = "nonOrKey"

private const val NO_SELECTION = 0

private const val SINGLE_SELECTION = 1

internal class DefaultSearchParamsRepository : SearchParamsRepository {

    override fun getSelectedParamsCount(builder: SearchQueryBuilder): Int {
        val textParams = getTextParamsCount(builder)
        val dataParams = getDataParamsCount(builder.query[DATA_KEY] as Map<*, *>?)
        val systemParams = getSystemParamsCount(builder.query[SYSTEM_DATA_KEY] as Map<*, *>?)
        return textParams + dataParams + systemParams
    }

    private fun getTextParamsCount(builder: SearchQueryBuilder): Int {
        val textParam = builder.extra[TEXT] as? String
        return if (textParam.isNullOrBlank()) NO_SELECTION else SINGLE_SELECTION
    }

    private fun getDataParamsCount(data: Map<*, *>?): Int {
        val markParamsCount = getMarkParamsCount(data)
        // Example: data keys {auto.car.mm, region, fuel} give 1 here for fuel, plus the mark
        // count.
        val otherParamsCount =
            data?.keys?.filter { it !in SearchFilterCountExcludedParams.EXCLUDED_DATA_PARAMS }?.size
        return markParamsCount + (otherParamsCount ?: NO_SELECTION)
    }

    private fun getMarkParamsCount(data: Map<*, *>?): Int {
        val markParams = (data?.get(MARK_MODEL_PARAM_KEY) as? Map<*, *>) ?: return NO_SELECTION
        // A non-empty list counts as one selection however many entries it has.
        val markModels = (markParams[NON_OR_KEY] as? List<*>) ?: return NO_SELECTION
        return if (markModels.isNotEmpty()) SINGLE_SELECTION else NO_SELECTION
    }

    private fun getSystemParamsCount(system: Map<*, *>?): Int {
        val priceParamsCount = getPriceParamCount(system)
        // Price keys are skipped here so they are not counted twice.
        val systemParamsCount =
            system?.keys?.filter { it !in SearchFilterCountExcludedParams.EXCLUDED_PRICE_PARAMS }?.size
        return priceParamsCount + (systemParamsCount ?: NO_SELECTION)
    }

    // Each price param counts once if any of its values is non-blank
    private fun getPriceParamCount(system: Map<*, *>?): Int {
        // Example: _sys.price-1 = {from: "", to: 5000} adds 1, and absent keys add 0, so the sum
        // is at most 4.
        return SearchFilterCountExcludedParams.EXCLUDED_PRICE_PARAMS.sumOf {
            val priceParam = system?.get(it) as? Map<*, *>
            val priceValues = priceParam?.values?.any { priceValue ->
                !getValueAsString(priceValue).isNullOrBlank()
            } ?: false
            return@sumOf if (priceValues) SINGLE_SELECTION else NO_SELECTION
        }
    }

    /**
     * Values of other types, such as lists, yield null and so count as blank.
     */
    private fun getValueAsString(value: Any?): String? {
        return when (value) {
            is String -> value
            is Number -> value.toString()
            else -> null
        }
    }
}
