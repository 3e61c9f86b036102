/*
 * Builds the full analytics parameter list for a search by flattening a SearchQueryBuilder's query
 * into event parameters. The constructor copies the query's "data" and "system_data" maps and the
 * builder's extra map. getParameters first reshapes those copies: it drops region entries and
 * splits the year and price ranges into dotted keys. It then appends the base parameters, mark and
 * model, currency, every remaining map entry and an autosalon flag. Codes become display text
 * through the ParameterRepository's htmlValues wherever a matching parameter exists.
 */
package uz.torvilio.search.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.torvilio.AppSettings
import uz.torvilio.analytics.addFirebaseParam
import uz.torvilio.post.domain.ParameterRepository
import uz.torvilio.searchresults.domain.SearchFilterCountExcludedParams
import uz.torvilio.util.AppUtils

/**
 * Positions of the mark and model codes inside the "nonOrKey" list of the "auto.car.mm" filter.
 */
private const val CAR_MM_MARK_INDEX = 0
private const val CAR_MM_MODEL_INDEX = 1
private const val AUTOSALON_TYPE = "2"
private const val IS_AUTOSALON = "1"
private const val NOT_AUTOSALON = "0"

private const val DEFAULT_KEY = ""
private const val AUTOSALON_KEY = "autosalon"
private const val REGION_KEY = "region"
private const val PRICE_CURRENCY_KEY = "price.currency"
private const val PARAMETER_FORMAT = "%s.%s"

class FullSearchParamsAnalyticsModel(
    section: String?,
    category: String?,
    regionAlias: String?,
    additional: Map<String, String> = emptyMap(),
    private val searchQueryBuilder: SearchQueryBuilder,
    private val parameterRepository: ParameterRepository
) : SearchParamsAnalyticsModel(
    section,
    category,
    regionAlias,
    additional
) {
    /**
     * Copies, so the reshaping below never changes the builder's own query; null when the query
     * has no such map.
     */
    private val data: MutableMap<String, Any>? =
        (searchQueryBuilder.query["data"] as Map<String, Any>?)?.toMutableMap()
    private val systemData: MutableMap<String, Any>? =
        (searchQueryBuilder.query["system_data"] as Map<String, Any>?)?.toMutableMap()
    private val extra: MutableMap<String, Any> =
        searchQueryBuilder.extra.toMutableMap()

    /**
     * The three reshaping calls must run before the add steps, because addData and addSystemData
     * emit whatever keys remain in the maps.
     */
    override suspend fun getParameters(): List<EventParameter> {
        cleanDataRegion()
        divideDataYear()
        divideSystemDataPrice()

        return super.getParameters()
            .toMutableList()
            .apply {
                // Runs before addData because it removes "auto.car.mm". If the mark code is blank
                // or the repository has no "auto.car.mm" parameter, the raw entry stays and
                // addData emits it unchanged.
                addMarkAndModel(this)
                addCurrency(this)
                addData(this)
                addSystemData(this)
                addExtra(this)
                addAutoSalonParameter(this)
            }
    }

    private fun addMarkAndModel(parameters: MutableList<EventParameter>) {
        val markKey = getMarkOrModelKey(CAR_MM_MARK_INDEX)

        if (markKey.isBlank()) return

        val markParameter = parameterRepository.getParameter("auto.car.mm")
            .result as Parameter?
            ?: return

        addMark(parameters, markParameter, markKey)
        addModel(parameters, markParameter, markKey)
        cleanDataMarkAndModel()
    }

    private fun addMark(
        parameters: MutableList<EventParameter>,
        markParameter: Parameter,
        markKey: String
    ) {
        val markValue = findParameterValueOrNull(markParameter, markKey) ?: return
        parameters.addFirebaseParam(key = "auto.car.mm", value = markValue)
    }

    private fun addModel(
        parameters: MutableList<EventParameter>,
        markParameter: Parameter,
        markKey: String
    ) {
        // The model is looked up as the child parameter of the mark's id, with the mark code as
        // parent value; without it nothing is added.
        val modelKey = getMarkOrModelKey(CAR_MM_MODEL_INDEX)

        if (modelKey.isBlank()) return

        val modelParameter = parameterRepository.getDependentParameter(
            parentParamId = markParameter.id,
            parentValue = markKey
        ).result as Parameter? ?: return

        val modelValue = findParameterValueOrNull(modelParameter, modelKey) ?: return
        parameters.addFirebaseParam(key = "auto.cat.mm", value = modelValue)
    }

    /**
     * Reads data["auto.car.mm"]["nonOrKey"][index] as text, and any missing level, wrong type or
     * short list yields "". For nonOrKey ["12", "345"], index 0 gives "12" and index 1 gives
     * "345".
     */
    private fun getMarkOrModelKey(whichKeyIndex: Int): String =
        (data?.get("auto.car.mm") as? Map<*, *>)
            ?.get("nonOrKey")
            ?.let { it as? List<*> }
            ?.getOrNull(whichKeyIndex)
            ?.toString()
            .orEmpty()

    private fun addCurrency(eventParameters: MutableList<EventParameter>) {
        // Only the first category id is consulted. The value sent is the symbol of the app-wide
        // currency setting, not anything taken from the query.
        if (searchQueryBuilder.catIds.isEmpty()) return

        val priceCurrencyParameter = parameterRepository.getParameters(
            catId = searchQueryBuilder.catIds.first().toLong(),
            type = 1
        ).firstOrNull {
            it.name == PRICE_CURRENCY_KEY
        }

        if (priceCurrencyParameter != null) {
            eventParameters.addFirebaseParam(
                key = PRICE_CURRENCY_KEY,
                value = AppUtils.getCurrencySymbol(AppSettings.currency)
            )
        }
    }

    // First system data key that is one of the price parameters
    private fun findPriceParamKeyOrNull(): String? {
        return systemData
            ?.keys
            ?.firstOrNull { it in SearchFilterCountExcludedParams.EXCLUDED_PRICE_PARAMS }
    }

    private fun addData(parameters: MutableList<EventParameter>) {
        addSearch(parameters, data ?: return)
    }

    private fun addSystemData(parameters: MutableList<EventParameter>) {
        addSearch(parameters, systemData ?: return)
    }

    private fun addExtra(parameters: MutableList<EventParameter>) {
        addSearch(parameters, extra)
    }

    private fun addSearch(
        parameters: MutableList<EventParameter>,
        searchResult: Map<String, Any>
    ) {
        for (entry in searchResult) {
            val key = entry.key
            val value = entry.value ?: return
            // Parameters are looked up by map key. A coded value is replaced by its htmlValues
            // text, while unknown keys or unmatched codes fall back to the raw value's toString.
            val parameter = parameterRepository.getParameter(key).result as Parameter?
            val newValue = if (parameter == null) {
                value.toString()
            } else {
                findParameterValueOrNull(parameter, value) ?: value.toString()
            }

            parameters.addFirebaseParam(key, newValue)
        }
    }

    private fun addAutoSalonParameter(parameters: MutableList<EventParameter>) {
        // Only a String "type" equal to AUTOSALON_TYPE counts; any other or missing type yields
        // NOT_AUTOSALON, so exactly one autosalon entry is always added.
        val isAutoSaloon = data?.get("type") is String && data["type"] == AUTOSALON_TYPE
        val param = if (isAutoSaloon) IS_AUTOSALON else NOT_AUTOSALON

        parameters.add(EventParameter(AUTOSALON_KEY, param))
    }

    private fun findParameterValueOrNull(
        parameter: Parameter,
        searchResultValue: Any?
    ): String? {
        // Returns the text of the first htmlValues entry whose key equals the given value, or null
        // when htmlValues is null or nothing matches.
        return parameter.htmlValues
            ?.firstOrNull { searchResultValue == it.key }
            ?.value
    }

    /**
     * Region entries are dropped so that addData does not send them; region reaches the event only
     * through the base class's region_alias.
     */
    private fun cleanDataRegion() {
        data?.remove("region.list")
        data?.remove("region")
    }

    private fun cleanDataMarkAndModel() {
        data?.remove("auto.car.mm")
    }

    /**
     * Splits the "year" range map into flat keys, so an entry "from" → 2010 becomes
     * data["year.from"] = "2010". Null bounds are skipped, and the original "year" key is removed.
     */
    private fun divideDataYear() {
        val data = this.data ?: return
        val year = (data["year"] as? Map<*, *>) ?: return

        for (entry in year) {
            if (entry.value == null) continue

            val key = entry.key
            val value = entry.value

            data[PARAMETER_FORMAT.format("year", key)] = value.toString()
        }

        data.remove("year")
    }

    private fun divideSystemDataPrice() {
        // Only the first matching price key is split, and its entries are always written under
        // "price.<key>" whatever that key's own name was.
        val priceKey = findPriceParamKeyOrNull() ?: return
        val systemData = this.systemData ?: return
        val priceParam = (systemData[priceKey] as? Map<*, *>) ?: return

        for (entry in priceParam) {
            if (entry.value == null) continue

            val key = entry.key
            val value = entry.value

            systemData[PARAMETER_FORMAT.format("price", key)] = value.toString()
        }

        systemData.remove(priceKey)
    }
}
