/*
 * Turns the raw keys stored for a parameter into display values. Keys are resolved through the
 * parameter's html values descriptor. For a parameter with dependents, each key after the first is
 * resolved in the dependent parameter that the API client returns for the key before it, so chains
 * are decoded level by level. auto.car.mm with exactly three keys takes its own path.
 */
package uz.avtoelon.analytics.data

import kz.albevo.sdk.api.models.Parameter
import kz.albevo.sdk.api.models.exceptions.HtmlValueNotFoundException
import uz.avtoelon.data.AvtoelonApiClient

class ParameterDecoder(private val avtoelonApiClient: AvtoelonApiClient) {

    fun decodeValues(parameter: Parameter, keysList: List<Any>): List<Any> {
        // Without html values, only the first key is returned, as text. An empty key list falls
        // through and yields an empty list.
        val hasValues = parameter.htmlValuesDescriptor.hasHtmlValues()
        if (!hasValues && keysList.isNotEmpty()) {
            return listOf(keysList[0].toString())
        }
        val valuesList: MutableList<Any> = mutableListOf()
        val paramName = parameter.name
        if (shouldAddAutoCarMMParameters(paramName, keysList.size)) {
            valuesList.addAll(getDependentParamsForAutoCarMM(parameter, keysList))
            return valuesList
        }
        var previousKey: Any? = null
        var levelParameter: Parameter? = parameter
        keysList.forEach { key ->
            when (key) {
                is List<*> -> {
                    // Nested lists are decoded recursively against the top-level parameter and
                    // stay nested in the result.
                    valuesList.add(decodeValues(parameter, key as List<Any>))
                }
                else -> {
                    if (!parameter.hasDependents()) {
                        valuesList.add(
                            decodeDependentValues(
                                parameter,
                                null,
                                key.toString()
                            )
                        )
                    } else {
                        // For keys [a, b, c], a is read from parameter, b from its dependent for
                        // a, and c from that dependent's dependent for b. A missing dependent
                        // gives an empty string, and once levelParameter is null, every later key
                        // gives one too.
                        valuesList.add(
                            levelParameter?.let {
                                decodeDependentValues(
                                    it,
                                    previousKey?.toString(),
                                    key.toString()
                                )
                            } ?: EMPTY_STRING
                        )
                        if (previousKey != null) {
                            levelParameter = levelParameter?.let { getDependentParameter(it.id, previousKey.toString()) }
                        }
                        previousKey = key
                    }
                }
            }
        }
        return valuesList
    }

    /**
     * For auto.car.mm, any other key count uses the general loop.
     */
    private fun shouldAddAutoCarMMParameters(paramName: String, keyListSize: Int): Boolean {
        return AUTO_CAR_MM == paramName && keyListSize == AUTO_CAR_MM_KEY_LIST_SIZE
    }

    // Decodes mark and model, then appends the generation value in brackets when it is found
    private fun getDependentParamsForAutoCarMM(
        parameter: Parameter,
        keysList: List<Any>
    ): List<Any> {
        val valuesList: MutableList<Any> = mutableListOf()
        valuesList.add(decodeDependentValues(parameter, null, keysList[CAT_MM_INDEX].toString()))
        valuesList.add(decodeDependentValues(parameter, keysList[CAT_MM_INDEX].toString(),
            keysList[GENERATION_INDEX].toString()))

        // If either dependent level is missing, only the two decoded values are returned.
        val generationParameter = getDependentParameter(parameter.id, keysList[CAT_MM_INDEX].toString())
            ?: return valuesList

        val genParameter = getDependentParameter(generationParameter.id, keysList[GENERATION_INDEX].toString())
            ?: return valuesList

        // getHtmlValueForKey can return null, so an unknown third key adds nothing rather than
        // failing.
        val genParamHtmlValue = genParameter.htmlValuesDescriptor
            .getHtmlValueForKey(keysList[GENERATION_DEPENDENT_INDEX].toString())
        if (genParamHtmlValue != null) {
            valuesList.add("(${genParamHtmlValue.value})")
        }
        return valuesList
    }

    /**
     * When previousKey is set, the key is read from the dependent parameter that previousKey
     * selects, or an empty string is returned when no such dependent exists.
     */
    private fun decodeDependentValues(parameter: Parameter, previousKey: String?, key: String): String {
        return if (previousKey == null) {
            getParameterValueForKey(parameter, key)
        } else {
            avtoelonApiClient.getDependentParameter(parameter.id, previousKey)
                ?.let { parameter -> getParameterValueForKey(parameter, key) }
                ?: EMPTY_STRING
        }
    }

    /**
     * An unknown key comes back unchanged, so a code without a label still appears in the output.
     */
    private fun getParameterValueForKey(parameter: Parameter, key: String): String {
        return try {
            parameter.htmlValuesDescriptor.getValueForKey(key)
        } catch (e: HtmlValueNotFoundException) {
           key
        }
    }

    private fun getDependentParameter(parentId: Long, key: String): Parameter? {
        return avtoelonApiClient.getDependentParameter(parentId, key)
    }

}

private const val EMPTY_STRING = ""

private const val AUTO_CAR_MM = "auto.car.mm"

private const val AUTO_CAR_MM_KEY_LIST_SIZE = 3

private const val CAT_MM_INDEX = 0

private const val GENERATION_INDEX = 1

private const val GENERATION_DEPENDENT_INDEX = 2
