/*
 * Counts how many filters a search query builder holds, for a badge of selected filters. The count
 * sums three parts: free text, the "data" map and the "system_data" map. The shared excluded-key
 * lists keep the mark/model and price keys out of the plain key counts, because those keys are
 * counted by their own rules instead.
 */
package uz.torvilio.searchresults.data

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.searchresults.domain.MARK_MODEL_PARAM_KEY
import uz.torvilio.searchresults.domain.SearchFilterCountExcludedParams
import uz.torvilio.searchresults.domain.SearchParamsRepository

private const val NON_OR_KEY = "nonOrKey"
private const val DATA_KEY = "data"
private const val SYSTEM_DATA_KEY = "system_data"
private const val TEXT = "text"
private const val SINGLE_SELECTION = 1
private const val NO_SELECTION = 0

class DefaultSearchParamsRepository : SearchParamsRepository {
    /**
     * For example, non-blank text, data {"auto.car.mm": {"nonOrKey": ["a"]}, "color": x, "region":
     * y} and system {"_sys.price-1": {"from": "100"}, "other": z} give 1 + (1 + 1) + (1 + 1) = 5,
     * since "region" is excluded.
     */
    override fun getSelectedParamsCount(builder: SearchQueryBuilder): Int {
        return getTextParamsCount(builder) +
                getDataParamsCount(builder.query[DATA_KEY] as? Map<*, *>)+
                getSystemParamsCount(builder.query[SYSTEM_DATA_KEY]as? Map<*, *>)
    }

    /**
     * A missing, non-string or whitespace-only text value adds nothing.
     */
    private fun getTextParamsCount(builder: SearchQueryBuilder) = if ((builder.extra[TEXT] as? String)?.isNotBlank() == true) 1 else 0

    private fun getDataParamsCount(data: Map<*, *>?): Int {
        val markParams = getMarkParamsCount(data)
        // A null or non-map "data" entry counts as 0, and every key not on the excluded list
        // counts once, whatever its value.
        val restParams = data?.keys?.count { it !in SearchFilterCountExcludedParams.EXCLUDED_DATA_PARAMS } ?: 0
        return markParams + restParams
    }

    private fun getMarkParamsCount(data: Map<*, *>?): Int {
        val mark = data?.get(MARK_MODEL_PARAM_KEY)
        // Mark/model counts at most once, and only when its "nonOrKey" entry is a non-empty list;
        // any other shape counts as none.
        val markMapAny = mark as? Map<*, *> ?: return NO_SELECTION
        val orKeyStrList = markMapAny[NON_OR_KEY]  as? List<*> ?: return NO_SELECTION
        return if (orKeyStrList.isNotEmpty()) SINGLE_SELECTION else NO_SELECTION
    }

    private fun getSystemParamsCount(system: Map<*, *>?): Int {
        val priceParams = getPriceParamCount(system)
        // Price keys are skipped here because getPriceParamCount counts them by their values.
        val restParams = system?.keys?.count { it !in SearchFilterCountExcludedParams.EXCLUDED_PRICE_PARAMS }
        return priceParams + (restParams ?: 0)
    }

    // Each price param counts once if any of its values is a non-blank string
    private fun getPriceParamCount(system: Map<*, *>?) = SearchFilterCountExcludedParams.EXCLUDED_PRICE_PARAMS.sumOf {
            // At most one per price key, so the price part ranges from 0 to 4.
            if ((system?.get(it) as? Map<*, *>)?.values?.any { value -> (value as? String)?.isNotBlank() == true } == true) 1 else 0
        }
}
