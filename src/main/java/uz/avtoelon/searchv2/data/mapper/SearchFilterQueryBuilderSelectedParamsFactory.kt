/*
 * Turns the values stored in a search query builder back into a list of selected-filter entries,
 * one for each on-screen filter that has a value. createSelectedParams walks the screen parameters
 * in order and picks the value map each one reads from: the builder's extra map when its group is
 * blank, otherwise the query map entry for that group. It then dispatches on the parameter type to
 * a private creator. The mark, region and price creators read fixed sections of the query map
 * ("data" and "system_data") and ignore the group map, and the mark and region creators resolve
 * keys to titles through the repositories.
 */
package uz.avtoelon.searchv2.data.mapper

import kz.albevo.sdk.api.models.search.SearchQueryBuilder
import kz.albevo.sdk.util.Settings
import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.AppSettings
import uz.avtoelon.R
import uz.avtoelon.extensions.filterNotNullValues
import uz.avtoelon.post.domain.MakesRepository
import uz.avtoelon.post.domain.ModificationRepository
import uz.avtoelon.search.domain.SearchRegionCityRepository
import uz.avtoelon.searchv2.domain.model.SearchFilterInputFromToParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterMarkViewParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterPriceInputParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterScreenParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectRegionParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSelectedParameter
import uz.avtoelon.searchv2.domain.model.SearchFilterSwitchParameter

private const val PRICE_KEY = "price"
/**
 * Indexes into the "nonOrKey" list read by the mark/model lookup: the mark key sits first and the
 * model key second.
 */
private const val MARK_POSITION_IN_LIST = 0
private const val MODEL_POSITION_IN_LIST = 1
/**
 * Key of the region id inside the "data" section, and also the name of the region entry produced;
 * CITY_KEY holds the city id in the same section.
 */
const val REGION_KEY = "region.list"
const val CITY_KEY = "region"
private const val AUTO_RUN = "auto.run"
/**
 * Price keys checked in this order inside "system_data" before the lookup falls back to a key
 * built from the current currency.
 */
private const val SYS_PRICE_1 = "_sys.price-1"
private const val SYS_PRICE_2 = "_sys.price-2"

/**
 * Holds only read-only references; every result comes from the builder passed in, the
 * repositories, the resource strings and the saved last region and city.
 */
class SearchFilterQueryBuilderSelectedParamsFactory(
    private val searchRegionCityRepository: SearchRegionCityRepository,
    private val makesRepository: MakesRepository,
    private val modificationRepository: ModificationRepository,
    private val resourceManager: ResourceManager,
    private val settingsEditor: Settings.Editor
) {

    /**
     * Output order follows screenParameters. A price parameter always yields an entry, while the
     * other types yield one only when their creator returns non-null. A parameter of a type not
     * listed in the when adds nothing.
     */
    fun createSelectedParams(
        builder: SearchQueryBuilder,
        screenParameters: List<SearchFilterScreenParameter>
    ): List<SearchFilterSelectedParameter> {
        val queryMap = builder.query
        // catIds must not be empty, or first() throws NoSuchElementException; only this first
        // category id is used for every repository lookup.
        val categoryId = builder.catIds.first()
        val extraMap = builder.extra

        return buildList {
            // paramsMap is null when the group has no entry in the query, and the input, switch
            // and select creators then return null.
            screenParameters.forEach { filterParameter ->
                val paramsMap: Map<String, Any>? =
                    if (filterParameter.group.isBlank()) extraMap else queryMap[filterParameter.group]

                when (filterParameter) {
                    is SearchFilterSelectRegionParameter -> createSelectedRegionParameter(
                        categoryId,
                        queryMap
                    )?.also { add(it) }
                    is SearchFilterMarkViewParameter -> createSelectedMarkViewParameter(
                        filterParameter,
                        categoryId,
                        queryMap
                    )
                        ?.also { add(it) }
                    is SearchFilterPriceInputParameter -> add(createSelectedPriceParameter(queryMap))
                    is SearchFilterInputFromToParameter -> createSelectedInputFromToParameter(
                        paramsMap,
                        filterParameter.name
                    )
                        ?.also { add(it) }
                    is SearchFilterSwitchParameter -> createSelectedSwitchParameter(
                        paramsMap,
                        filterParameter.name
                    )
                        ?.also { add(it) }
                    is SearchFilterSelectParameter -> createSelectedSelectParameter(
                        paramsMap,
                        filterParameter.name
                    )
                        ?.also { add(it) }
                    is SearchFilterInputParameter -> createSelectedInputTextParameter(
                        paramsMap,
                        filterParameter.name
                    )
                        ?.also { add(it) }
                }
            }
        }
    }

    /**
     * Expects data[name] to be a map whose "nonOrKey" entry is a list of keys, mark first and
     * model second, e.g. ["12", "340"], with the complectation key stored separately under
     * complectationParameterName. If the mark is not in the makes list for the category, the whole
     * entry is dropped; an unknown model or complectation only leaves its label and value null.
     */
    private fun createSelectedMarkModelComplectationParameter(
        filterParameter: SearchFilterMarkViewParameter,
        categoryId: Int,
        queryMap: Map<String, Map<String, Any>>
    ): SearchFilterSelectedParameter? {
        val complectationPair = queryMap["data"]?.get(filterParameter.name) as? Map<*, *>
        val pairList = complectationPair?.get("nonOrKey") as? List<*>
        pairList ?: return null
        val markValue: String = pairList.getOrNull(MARK_POSITION_IN_LIST)?.toString() ?: return null
        val modelValue: String? = pairList.getOrNull(MODEL_POSITION_IN_LIST)?.toString()
        val complectationValue: String? =
            queryMap["data"]?.get(filterParameter.complectationParameterName)?.toString()

        val marks = makesRepository.getMakes(filterParameter.name, categoryId.toLong()).result
        val markDependentHtmlValue = marks?.find { it.key == markValue } ?: return null
        val models =
            makesRepository.getModels(filterParameter.name, markDependentHtmlValue.key, categoryId.toLong()).result
        val modelDependentHtmlValue = models?.find { modelValue == it.key }
        // Modifications are looked up by the raw mark key and the model key, with an empty string
        // when no model was stored.
        val modifications = modificationRepository.getModifications(markValue, modelValue.orEmpty()).result
        val complectationDependentHtmlValue = modifications?.find { complectationValue == it.key }

        return SearchFilterSelectedParameter(
            name = filterParameter.name,
            selectedValue = mapOf(
                "mark.label" to markDependentHtmlValue.title,
                "mark.value" to markDependentHtmlValue.key,
                "model.label" to modelDependentHtmlValue?.title,
                "model.value" to modelDependentHtmlValue?.key,
                "position.label" to complectationDependentHtmlValue?.title,
                "position.value" to complectationDependentHtmlValue?.key
            )
        )
    }

    /**
     * Checked in order: the all-marks flag wins over any stored mark, then brand-only parameters
     * read a single key, and everything else goes through the mark/model/complectation lookup.
     */
    private fun createSelectedMarkViewParameter(
        filterParameter: SearchFilterMarkViewParameter,
        categoryId: Int,
        queryMap: Map<String, Map<String, Any>>
    ): SearchFilterSelectedParameter? {
        return when {
            isAllMarkModelSelected(queryMap) -> createAllMMSelectedParameter(
                filterParameter.name,
                resourceManager.getString(R.string.hardcoded_parameter_all_marks)
            )
            filterParameter.isOnlyBrandSelectionParameter -> {
                // Here data[name] is read as a plain key via toString, not as the "nonOrKey" list
                // used by the full lookup.
                val markValue = queryMap["data"]?.get(filterParameter.name)?.toString() ?: return null
                val markDependentHtmlValue =
                    makesRepository.getMakes(filterParameter.name, categoryId.toLong()).result?.find { markValue == it.key }
                        ?: return null
                SearchFilterSelectedParameter(
                    name = filterParameter.name,
                    selectedValue = mapOf(
                        "mark.label" to markDependentHtmlValue.title,
                        "mark.value" to markDependentHtmlValue.key
                    )
                )
            }
            else -> createSelectedMarkModelComplectationParameter(filterParameter, categoryId, queryMap)
        }
    }

    /**
     * Region and city ids come only from the "data" section; the screen parameter's group is not
     * consulted.
     */
    private fun createSelectedRegionParameter(
        categoryId: Int,
        queryMap: Map<String, Map<String, Any>>
    ): SearchFilterSelectedParameter? {
        if (isAllRegionsSelected(queryMap)) {
            return createAllRegionsSelectedParameter()
        }

        var regionId = queryMap["data"]?.get(REGION_KEY) as? String
        var cityId = queryMap["data"]?.get(CITY_KEY) as? String

        // The saved last region and city are used only when both keys are absent from data; if
        // just one is present, the other stays null and is not filled from settings.
        if (regionId == null && cityId == null) {
            regionId = settingsEditor.getString("last_region_id", "")
            cityId = settingsEditor.getString("last_city_id", "")
        }

        // Returns null when neither id is usable, including when the settings fallback returns its
        // empty default for both.
        if (regionId.isNullOrBlank() && cityId.isNullOrBlank()) {
            return null
        }

        // A missing id is passed as an empty string, and a lookup with no result leaves the
        // matching label null while the raw id is still reported as the value.
        val regionDependentHtmlValue = searchRegionCityRepository.getRegionByKey(regionId.orEmpty(), categoryId.toLong()).result
        val cityDependentHtmlValue = searchRegionCityRepository.getCity(cityId.orEmpty(), categoryId.toLong()).result

        return SearchFilterSelectedParameter(
            name = REGION_KEY,
            selectedValue = mapOf(
                "region.label" to regionDependentHtmlValue?.title,
                "region.value" to regionId,
                "city.label" to cityDependentHtmlValue?.title,
                "city.value" to cityId
            )
        )
    }

    /**
     * Reads a map shaped like {"from": "1990", "to": "2005"}. Only String bounds are parsed, so a
     * bound stored as a number gives null. The entry is still returned when both bounds come out
     * null, as long as the map itself is present.
     */
    private fun createSelectedInputFromToParameter(
        paramsMap: Map<String, Any>?,
        parameterKey: String
    ): SearchFilterSelectedParameter? {
        val parameterValue = paramsMap?.get(parameterKey) as? Map<*, *> ?: return null

        val fromStringValue = parameterValue["from"] as? String
        // A non-numeric or blank string gives null, the same as convertToNumber.
        val fromNumberValue = fromStringValue?.toLongOrNull()

        val toStringValue = parameterValue["to"] as? String
        val toNumberValue = toStringValue?.toLongOrNull()

        return SearchFilterSelectedParameter(
            name = parameterKey,
            selectedValue = mapOf(
                "from" to fromNumberValue,
                "to" to toNumberValue
            )
        )
    }

    /**
     * Never returns null, so the price filter always yields an entry.
     */
    private fun createSelectedPriceParameter(queryMap: Map<String, Map<String, Any>>): SearchFilterSelectedParameter {
        val systemParamsMap: Map<String, Any> = queryMap["system_data"] ?: emptyMap()
        // Example: system_data {"_sys.price-2": {"from": "100"}} gives priceKey "_sys.price-2" and
        // selectedValue {"from": 100, "currencyKey": "_sys.price-2"}. When neither fixed key is
        // present, the key is built from AppSettings.currency.
        val priceKey = when {
            systemParamsMap.containsKey(SYS_PRICE_1) -> SYS_PRICE_1
            systemParamsMap.containsKey(SYS_PRICE_2) -> SYS_PRICE_2
            else -> String.format("_sys.price-%s", AppSettings.currency)
        }
        val priceMap = systemParamsMap[priceKey] as? Map<*, *> ?: emptyMap<Any?, Any?>()
        val fromNumberValue = convertToNumber(priceMap["from"])
        val toNumberValue = convertToNumber(priceMap["to"])

        // filterNotNullValues drops absent bounds, so only currencyKey is sure to be in the map.
        return SearchFilterSelectedParameter(
            name = PRICE_KEY,
            selectedValue = mapOf(
                "from" to fromNumberValue,
                "to" to toNumberValue,
                "currencyKey" to priceKey
            ).filterNotNullValues()
        )
    }

    private fun createSelectedInputTextParameter(
        paramsMap: Map<String, Any>?,
        parameterKey: String
    ): SearchFilterSelectedParameter? {
        return when (parameterKey) {
            /**
             * Хардкод параметр для бега
             */
            AUTO_RUN -> {
                // For this key only the upper bound is kept, and the selected value is a Number
                // rather than a String; e.g. {"to": "150000"} gives 150000L. A missing or
                // non-numeric upper bound drops the entry.
                val parameterValue: Map<*, *> = paramsMap?.get(parameterKey) as? Map<*, *> ?: return null
                val toNumberValue: Number = convertToNumber(parameterValue["to"]) ?: return null

                SearchFilterSelectedParameter(
                    parameterKey,
                    toNumberValue
                )
            }
            else -> {
                paramsMap ?: return null
                if (!paramsMap.containsKey(parameterKey)) return null
                // Numeric values are normalised through Long parsing, so "007" becomes "7", while
                // a non-numeric string such as "abc" falls through and is kept as-is.
                val parameterNumberValue = convertToNumber(paramsMap[parameterKey])
                val value: String = parameterNumberValue?.toString()
                    ?: paramsMap[parameterKey]?.toString()
                    ?: return null

                SearchFilterSelectedParameter(
                    parameterKey,
                    value
                )
            }
        }
    }

    /**
     * Uses the same value rule as the non-AUTO_RUN text input: a present key becomes a String,
     * preferring the numeric form when the value parses or is already a Number.
     */
    private fun createSelectedSelectParameter(
        paramsMap: Map<String, Any>?,
        parameterKey: String
    ): SearchFilterSelectedParameter? {
        paramsMap ?: return null
        if (!paramsMap.containsKey(parameterKey)) return null
        val parameterNumberValue = convertToNumber(paramsMap[parameterKey])
        val value: String = parameterNumberValue?.toString()
            ?: paramsMap[parameterKey]?.toString()
            ?: return null

        return SearchFilterSelectedParameter(
            parameterKey,
            value
        )
    }

    /**
     * Only the presence of the key counts: any stored value, even false, produces a selected value
     * of true.
     */
    private fun createSelectedSwitchParameter(
        paramsMap: Map<String, Any>?,
        parameterKey: String
    ): SearchFilterSelectedParameter? {
        paramsMap ?: return null
        if (!paramsMap.containsKey(parameterKey)) return null

        return SearchFilterSelectedParameter(
            parameterKey,
            true
        )
    }

    /**
     * Carries only a label and no region or city value keys, so consumers see the all-regions text
     * alone.
     */
    private fun createAllRegionsSelectedParameter(): SearchFilterSelectedParameter {
        return SearchFilterSelectedParameter(
            name = REGION_KEY,
            selectedValue = mapOf(
                "region.label" to resourceManager.getString(R.string.hardcoded_parameter_all_regions)
            )
        )
    }

    /**
     * Like the all-regions entry, it sets only "mark.label" and no key values.
     */
    private fun createAllMMSelectedParameter(parameterKey: String, labelText: String): SearchFilterSelectedParameter {
        return SearchFilterSelectedParameter(
            name = parameterKey,
            selectedValue = mapOf("mark.label" to labelText)
        )
    }

    /**
     * Only a stored Boolean true counts; a string "true" or any other type reads as false.
     */
    private fun isAllMarkModelSelected(queryMap: Map<String, Map<String, Any>>): Boolean {
        return (queryMap["data"]?.get("all_mm_selected") as? Boolean) == true
    }

    private fun isAllRegionsSelected(queryMap: Map<String, Map<String, Any>>): Boolean {
        return (queryMap["data"]?.get("all_regions_selected") as? Boolean) == true
    }

    /**
     * Strings are parsed as Long only, so "1.5" or "" give null. An existing Number passes through
     * unchanged in its own type, e.g. a stored Double stays a Double.
     */
    private fun convertToNumber(parameterValue: Any?): Number? {
        return when (parameterValue) {
            is Number -> parameterValue
            is String -> parameterValue.toLongOrNull()
            else -> null
        }
    }
}
