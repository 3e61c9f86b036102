/*
 * Produces one display string for a parameter stored in an advert's data map. It reads the raw
 * value under the parameter name and normalizes it into a key list. ParameterDecoder turns the
 * keys into values, which are then joined with the separator and trimmed. The name-based getValue
 * fetches the definition first and gives an empty string when none is found.
 */
package uz.avtoelon.analytics.data

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Logger

class ParameterValueDataSource(
    private val categoryParameterDataSource: CategoryParameterDataSource,
    private val parameterDecoder: ParameterDecoder
) {

    fun getValue(
        parameterName: String,
        advertDataMap: Map<String, Any>,
        separator: String?
    ): String {
        return getValuesForDataParamString(
            categoryParameterDataSource.getParameter(paramName = parameterName),
            advertDataMap,
            separator
        )
    }

    /**
     * Reads the data map under parameterName, which may differ from parameter.name.
     */
    fun getValue(
        parameter: Parameter,
        parameterName: String,
        advertDataMap: Map<String, Any>,
        separator: String? = null
    ): String {
        return getValuesForDataParamString(
            parameter,
            advertDataMap,
            separator,
            parameterName
        )
    }

    private fun getValuesForDataParamString(
        parameter: Parameter?,
        dataMap: Map<String, Any>,
        separator: String?
    ): String {
        return if (parameter == null) {
            EMPTY_STRING
        } else {
            getValuesForDataParamString(parameter, dataMap, separator, parameter.name)
        }
    }

    private fun getValuesForDataParamString(
        parameter: Parameter?,
        dataMap: Map<String, Any>,
        separator: String?,
        paramName: String?
    ): String {
        val decodedValues: List<Any> = if (paramName == null && parameter != null) {
            getValuesForDataParam(parameter, dataMap)
        } else {
            getValuesForDataParam(parameter, paramName, dataMap)
        }

        // A null separator joins parts directly, so ["A", "B"] gives "AB", while "," gives "A,B".
        // A nested list element is rendered through its own toString.
        val separatorValue = separator ?: EMPTY_STRING
        return convertListToStringBySeparator(decodedValues, separatorValue).trim()
    }

    private fun getValuesForDataParam(
        parameter: Parameter,
        cachedDataMap: Map<String, Any>
    ): List<Any> {
        return getValuesForDataParam(parameter, parameter.name, cachedDataMap)
    }

    private fun getValuesForDataParam(
        parameter: Parameter?,
        paramName: String?,
        cachedDataMap: Map<String, Any>
    ): List<Any> {
        val result: MutableList<Any> = mutableListOf()
        if (parameter == null) {
            Logger.w(TAG, "Parameter argument is null")
            return result
        }
        // A name absent from the map gives an empty key list, which decodes to an empty list.
        val keysList: List<Any> = if (paramName != null &&
            cachedDataMap.containsKey(paramName)
        ) {
            getKeysList(cachedDataMap[paramName])
        } else {
            emptyList<Any>()
        }
        return parameterDecoder.decodeValues(parameter, keysList)
    }

    /**
     * A list is used as it is, a map contributes its non-null keys, and any other single value
     * becomes a one-element list. For example, {"5": true, "9": true} gives ["5", "9"].
     */
    private fun getKeysList(keysObject: Any?): List<Any> {
        return when {
            keysObject is List<*> -> keysObject as List<Any>
            keysObject is Map<*, *> -> keysObject.keys.toList().filterNotNull()
            keysObject != null -> listOf(keysObject)
            else -> emptyList()
        }
    }

    private fun convertListToStringBySeparator(valuesList: List<Any>, separator: String): String {
        return valuesList.joinToString(separator = separator)
    }

}

private val TAG = Logger.makeLogTag("ParameterValueDataSource")

private const val EMPTY_STRING = ""
