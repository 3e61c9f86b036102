/*
 * Turns a built search query into analytics event parameters, adding to the section, category and
 * region ones from the base model. It copies the query's data, system data and extra maps when
 * constructed. getParameters then reshapes those copies in place: it drops region entries and
 * splits year and price ranges into flat keys. Next it appends mark and model, then each remaining
 * entry, with values translated to labels through ParameterRepository's html values where a match
 * exists.
 */
package uz.avtoelon.search.analytics

import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import uz.avtoelon.analytics.addFirebaseParam
import uz.avtoelon.post.domain.ParameterRepository
import uz.avtoelon.search.DATA_KEY
import uz.avtoelon.search.HARDCODED_PARAM_AUTO_CAR_MM
import uz.avtoelon.search.SYSTEM_DATA_KEY
import uz.avtoelon.searchresults.domain.SearchFilterCountExcludedParams

class FullSearchParamsAnalyticsModel(
    section: String?,
    category: String?,
    regionAlias: String?,
    additional: Map<String, String> = emptyMap(),
    private val searchQueryBuilder: SearchQueryBuilder,
    private val parameterRepository: ParameterRepository,
) : SearchParamsAnalyticsModel(section, category, regionAlias, additional) {

    /**
     * Shallow copy of the query's data map, null when the query has none, so edits here never
     * touch the builder's top-level map.
     */
    private val data: MutableMap<String, Any>? =
        (searchQueryBuilder.query[DATA_KEY] as Map<String, Any>?)?.toMutableMap()

    private val systemData: MutableMap<String, Any>? =
        (searchQueryBuilder.query[SYSTEM_DATA_KEY] as Map<String, Any>?)?.toMutableMap()

    private val extra: MutableMap<String, Any> = searchQueryBuilder.extra
        .toMutableMap()

    /**
     * Reshaping must run before the add steps, so that flat year and price keys are reported and
     * region keys are not. Mark and model go before addData so that cleanDataMarkAndModel removes
     * the raw nested filter from data before it is reported.
     */
    override suspend fun getParameters(): List<EventParameter> {
        cleanDataRegion()
        divideDataYear()
        divideSystemDataPrice()

        val parameters = super.getParameters().toMutableList()

        addMarkAndModel(parameters)
        addData(parameters)
        addSystemData(parameters)
        addExtra(parameters)

        return parameters
    }

    private fun addMarkAndModel(parameters: MutableList<EventParameter>) {
        val markOrModelKey = getMarkOrModelKey(index = CAR_MM_MARK_INDEX)

        // Without a mark, and likewise when the repository has no mark parameter, the raw
        // auto.car.mm entry stays in data and addData reports it as a plain string.
        if (markOrModelKey.isBlank()) {
            return
        }

        val markParameter = parameterRepository
            .getParameter(parameterKey = HARDCODED_PARAM_AUTO_CAR_MM).result ?: return

        addMark(parameters, markParameter, markOrModelKey)
        addModel(parameters, markParameter, markOrModelKey)
        cleanDataMarkAndModel()
    }

    private fun addMark(
        parameters: MutableList<EventParameter>,
        markParameter: Parameter,
        markKey: String,
    ) {
        val markValue = findParameterValueOrNull(markParameter, markKey) ?: return
        parameters.addFirebaseParam(HARDCODED_PARAM_AUTO_CAR_MM, markValue)
    }

    private fun addModel(
        parameters: MutableList<EventParameter>,
        markParameter: Parameter,
        markKey: String,
    ) {
        // The model list depends on the chosen mark, so it is looked up with the mark parameter's
        // id and the mark key as parent.
        val modelKey = getMarkOrModelKey(index = CAR_MM_MODEL_INDEX)

        if (modelKey.isBlank()) {
            return
        }

        val modelParameter = parameterRepository
            .getDependentParameter(
                parentParameterId = markParameter.id,
                parentKey = markKey,
            ).result ?: return

        val modelValue = findParameterValueOrNull(modelParameter, modelKey) ?: return

        parameters.addFirebaseParam("auto.cat.mm", modelValue)
    }

    // Reads the mark (index 0) or model (index 1) key from the "nonOrKey" list of the mark/model filter
    private fun getMarkOrModelKey(index: Int): String {
        // Any mismatch in shape gives DEFAULT_KEY; e.g. nonOrKey [12] gives "12" for index 0 and
        // DEFAULT_KEY for index 1.
        val carMmParameter = data?.get(HARDCODED_PARAM_AUTO_CAR_MM) as? Map<*, *> ?: return DEFAULT_KEY
        val key = carMmParameter["nonOrKey"] as? List<*> ?: return DEFAULT_KEY

        return key.getOrNull(index = index)?.toString() ?: DEFAULT_KEY
    }

    /**
     * Takes the first system data key listed in EXCLUDED_PRICE_PARAMS as the price filter, or null
     * if none is present.
     */
    private fun findPriceParamKeyOrNull(): String? {
        return systemData
            ?.entries
            ?.find { entry ->
                SearchFilterCountExcludedParams.EXCLUDED_PRICE_PARAMS.find { it == entry.key } == entry.key
            }
            ?.key
    }

    private fun addData(parameters: MutableList<EventParameter>) {
        val data = this.data ?: return
        addSearch(parameters, data)
    }

    private fun addSystemData(parameters: MutableList<EventParameter>) {
        val systemData = this.systemData ?: return
        addSearch(parameters, systemData)
    }

    private fun addExtra(parameters: MutableList<EventParameter>) {
        addSearch(parameters, extra)
    }

    private fun addSearch(
        parameters: MutableList<EventParameter>,
        searchResult: Map<String, Any>,
    ) {
        searchResult.forEach { entry ->
            val key = entry.key
            val value = entry.value ?: return@forEach

            // A known parameter has its value mapped to a display label; unknown keys, or values
            // with no matching label, fall back to value.toString().
            val result = parameterRepository.getParameter(key).result

            if (result == null) {
                parameters.addFirebaseParam(key, value.toString())
            } else {
                val resultValue = findParameterValueOrNull(result, value)

                if (resultValue != null) {
                    parameters.addFirebaseParam(key, resultValue)
                } else {
                    parameters.addFirebaseParam(key, value.toString())
                }
            }
        }
    }

    private fun findParameterValueOrNull(parameter: Parameter, searchResultValue: Any): String? {
        // Null when the parameter has no html values or none has a key equal to the raw value.
        return parameter.htmlValues?.find { it.key == searchResultValue }?.value
    }

    private fun cleanDataRegion() {
        data?.remove("region.list")
        data?.remove(REGION_KEY)
    }

    private fun cleanDataMarkAndModel() {
        data?.remove(HARDCODED_PARAM_AUTO_CAR_MM)
    }

    private fun divideDataYear() {
        val data = this.data ?: return
        val yearParam = "year"

        val yearObject = data[yearParam] as? Map<*, *> ?: return

        // Split the "year" map into separate "year.<key>" entries
        yearObject.forEach {
            // Null bounds are skipped, e.g. year {from=2010, to=null} yields only year.from =
            // "2010".
            if (it.value != null) {
                data[PARAMETER_FORMAT.format(yearParam, it.key)] = it.value.toString()
            }
        }

        // The nested map is removed so it is not reported again as a single string.
        data.remove(yearParam)
    }

    private fun divideSystemDataPrice() {
        // Whatever the matched key is named, the flat entries are always named price.<key>, e.g.
        // {min=100} becomes price.min = "100".
        val priceKey = findPriceParamKeyOrNull() ?: return

        val systemData = this.systemData ?: return
        val priceParam = "price"
        val priceMap = systemData[priceKey] as? Map<*, *> ?: return

        // Split the price map into separate "price.<key>" entries
        priceMap.forEach { entry ->
            val value = entry.value

            if (value != null) {
                systemData[PARAMETER_FORMAT.format(priceParam, entry.key)] = value.toString()
            }
        }

        systemData.remove(priceKey)
    }
}

/**
 * Positions of the mark and the model inside the "nonOrKey" list.
 */
private const val CAR_MM_MARK_INDEX = 0

private const val CAR_MM_MODEL_INDEX = 1

private const val DEFAULT_KEY = ""

private const val REGION_KEY = "region"

private const val PARAMETER_FORMAT = "%s.%s"
