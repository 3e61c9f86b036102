/*
 * Reads a parameter's keys out of an advert data map and renders them as one trimmed string. When
 * only a name is given, the Parameter is first resolved through CategoryParameterDataSource. Keys
 * are normalised into a list, decoded by ParameterDecoder, then joined with the caller's
 * separator, or with nothing if none is given.
 */
package uz.torvilio.analytics.data

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.util.Logger

class ParameterValueDataSource(
    private val categoryParameterDataSource: CategoryParameterDataSource,
    private val parameterDecoder: ParameterDecoder) {

    fun getValue(parameterName: String,
        advertDataMap: Map<String, *>,
        separator: String?
    ): String {
        return getValuesForDataParamString(
            optParameter = categoryParameterDataSource.getParameter(parameterName),
            separator = separator,
            dataMap = advertDataMap)
    }

    fun getValue(parameter: Parameter,
        parameterName: String,
        advertDataMap: Map<String, *>,
        separator: String? = null
    ): String {
        return getValuesForDataParamString(
            optParameter = parameter,
            paramIdName = parameterName,
            separator = separator,
            dataMap = advertDataMap)
    }

    private fun getValuesForDataParamString(
        optParameter: Parameter?,
        paramIdName: String? = null,
        separator: String? = null,
        dataMap: Map<String, *>): String {
        // An unknown parameter gives an empty string rather than null.
        if (optParameter == null) {
            return ""
        }
        // The data map key defaults to the parameter's own name.
        val paramIdName2 = paramIdName ?: optParameter.name
        val values = paramIdName2?.let { nonNullParamIdName ->
            optParameter?.let { nonNullParameter ->
                getValuesForDataParam(
                    optParameter = nonNullParameter,
                    paramIdName = nonNullParamIdName,
                    dataMap = dataMap
                ) }
        } ?: run {
            optParameter?.let { nonNullParameter ->
                getValuesForDataParam(
                    optParameter = nonNullParameter,
                    dataMap = dataMap
                )
            }
        }
        // Decoded values ["A", "B"] with separator "," give "A,B"; with no separator they give
        // "AB".
        val nonNullSeparator = separator ?: EMPTY_STRING
        val commaSeparatedValues = values.convertListToStringBySeparator(nonNullSeparator)
        return commaSeparatedValues.trim()
    }

    @JvmOverloads
    private fun getValuesForDataParam(
        optParameter: Parameter,
        paramIdName: String = optParameter.name,
        dataMap: Map<String, *>
    ): List<Any?> {
        val valueList: MutableList<Any?> = mutableListOf()
        if (optParameter == null) {
            Logger.w(TAG, "Parameter argument is null")
            return valueList
        }
        // An absent key yields an empty key list, which ParameterDecoder turns into an empty
        // result.
        val keysList = if (dataMap.containsKey(paramIdName)) {
            val keysObject = dataMap[paramIdName]
            keysObject.getKeysList()
        } else emptyList()
        val values = parameterDecoder.decodeValues(optParameter, keysList)
        valueList.addAll(values)
        return valueList
    }

    /**
     * A list is used as is and a map contributes its non-null keys. Null gives no keys, and any
     * other value becomes a single key.
     */
    private fun Any?.getKeysList(): List<Any> = when {
        this is List<*> -> this as List<Any>
        this is Map<*, *> -> this.keys.toList().filterNotNull()
        this == null -> emptyList()
        else -> listOf(this)
    }

    /**
     * Elements are appended in their toString form, so a nested sublist from the decoder appears
     * in list notation; null or empty input gives an empty string.
     */
    private fun Iterable<Any?>?.convertListToStringBySeparator(separator: String): String {
        val builder = StringBuilder()
        val iterator = this?.iterator() ?: return EMPTY_STRING
        if (!iterator.hasNext()) {
            return EMPTY_STRING
        }
        builder.append(iterator.next())
        while (iterator.hasNext()) {
            builder.append(separator)
            builder.append(iterator.next())
        }
        return builder.toString()
    }
}
