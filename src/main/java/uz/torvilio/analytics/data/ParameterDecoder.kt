/*
 * Turns raw advert parameter keys into display values by looking each key up in the parameter's
 * HTML value table, falling back to the key itself when there is no entry. Parameters with
 * dependents are walked level by level, with each child parameter fetched from TorvilioApiClient
 * by parent id and previous key. The three-key AUTO_CAR_MM case takes its own path, which appends
 * a parenthesised third value.
 */
package uz.torvilio.analytics.data

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.exceptions.HtmlValueNotFoundException
import uz.torvilio.data.TorvilioApiClient

class ParameterDecoder(private val torvilioApiClient: TorvilioApiClient) {

    fun decodeValues(
        parameter: Parameter, keysList: List<Any>
    ): List<Any> {
        // Without HTML values only the first key is returned as text, e.g. keys [5, 7] give ["5"];
        // an empty key list falls through and yields an empty list.
        if (!parameter.htmlValuesDescriptor.hasHtmlValues() && keysList.isNotEmpty()) {
            return listOf(keysList[0].toString())
        }
        val valueList: MutableList<Any> = ArrayList()
        val paramName = parameter.name
        if (shouldAddAutoCarMMParameters(paramName, keysList.size)) {
            valueList.addAll(getDependentParamsForAutoCarMM(parameter, keysList))
        } else {
            var previousKey: Any? = null
            var levelParameter: Parameter? = parameter
            for (currentKey in keysList) {
                // Nested key lists are decoded recursively against the same top parameter and
                // added as a single sublist.
                if (currentKey is List<*>) {
                    val childList = decodeValues(parameter, currentKey as List<Any>)
                    valueList.add(childList)
                } else {
                    // Trace for keys [a, b, c] with dependents: a is looked up in parameter, and b
                    // in parameter's child for a. levelParameter then becomes that child, so c is
                    // looked up in its child for b. A level that cannot be fetched yields an empty
                    // string.
                    val dependentValue: String = if (parameter.hasDependents()) {
                        levelParameter?.let { decodeDependentValues(it, previousKey?.toString(), currentKey.toString()) }
                            ?: EMPTY_STRING
                    } else {
                        decodeDependentValues(parameter, null, currentKey.toString())
                    }
                    valueList.add(dependentValue)
                    if (parameter.hasDependents() && previousKey != null) {
                        levelParameter = levelParameter?.let { getDependentParameter(it.id, previousKey.toString()) }
                    }
                    previousKey = currentKey
                }
            }
        }
        return valueList
    }

    private fun shouldAddAutoCarMMParameters(paramName: String, keyListSize: Int): Boolean {
        return paramName == AUTO_CAR_MM && keyListSize == AUTO_CAR_MM_KEY_LIST_SIZE
    }

    private fun getDependentParamsForAutoCarMM(parameter: Parameter, keysList: List<Any>): List<Any> {
        val valueList: MutableList<Any> = ArrayList()
        // For keys [a, b, c] the result is [value of a, value of b under a's child, "(value of c)"
        // from the child of that level for b]; a missing child returns early with the values found
        // so far.
        valueList.add(decodeDependentValues(parameter, null, keysList[CAT_MM_INDEX].toString()))
        valueList.add(
                decodeDependentValues(parameter, keysList[CAT_MM_INDEX].toString(), keysList[GENERATION_INDEX].toString()))
        val generationParameter = getDependentParameter(parameter.id, keysList[CAT_MM_INDEX].toString())
                ?: return valueList
        val generationDependentParameter = getDependentParameter(generationParameter.id, keysList[GENERATION_INDEX].toString())
                ?: return valueList
        val htmlValue = generationDependentParameter.htmlValuesDescriptor
                .getHtmlValueForKey(keysList[GENERATION_DEPENDENT_INDEX].toString())
        if (htmlValue != null) {
            valueList.add("(" + htmlValue.value + ")")
        }
        return valueList
    }

    private fun decodeDependentValues(parameter: Parameter, dependentKey: String?, key: String): String {
        if (dependentKey == null) {
            return getParameterValueForKey(parameter, key)
        }
        val dependentParameter = torvilioApiClient.getDependentParameter(parameter.id, dependentKey)
                ?: return EMPTY_STRING
        return getParameterValueForKey(dependentParameter, key)
    }

    private fun getParameterValueForKey(parameter: Parameter, key: String): String {
        var value = key
        try {
            value = parameter.htmlValuesDescriptor.getValueForKey(key)
        } catch (e: HtmlValueNotFoundException) {
            /* ignore */
        }
        return value
    }

    private fun getDependentParameter(parentId: Long, key: String) = torvilioApiClient.getDependentParameter(parentId, key)
}
