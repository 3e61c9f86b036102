/*
 * Reads modifications and their options from ModificationRepository. getModifications passes the
 * repository result straight through. getModificationOptions reshapes option rows into a map keyed
 * by parameter id, with the value's form set by the option type. getEmptyModification gives a map
 * whose complectation entry is blank.
 */
package uz.avtoelon.post.domain.modification

import uz.avtoelon.post.domain.ModificationRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue

class DefaultModificationUseCase(
    private val modificationRepository: ModificationRepository,
) : ModificationUseCase {

    override fun getModifications(markKey: String, modelKey: String): List<DependentHtmlValue> =
        modificationRepository.getModifications(markKey, modelKey).result

    override fun getModificationOptions(
        markKey: String,
        modelKey: String,
        positionId: Long
    ): Map<String, Any> {
        val response = modificationRepository.getModificationOptions(markKey, modelKey, positionId)

        val dependentParameters = mutableMapOf<String, Any>()

        // A null result yields an empty map, and rows with any other option type are skipped; a
        // repeated parameterId overwrites the earlier entry.
        response.result?.forEach {
            when (it.optionType) {
                // The value "3,7" becomes the map {"3"="3", "7"="7"}.
                OPTION_TYPE_MULTIPLE_ID -> {
                    dependentParameters[it.parameterId] =
                        getParameterValueIds(it.parameterValue)
                }

                // Single-id and text values are kept as the raw string.
                OPTION_TYPE_SINGLE_ID, OPTION_TYPE_TEXT -> {
                    dependentParameters[it.parameterId] = it.parameterValue
                }
            }
        }

        return dependentParameters
    }

    override fun getEmptyModification(): Map<String, Any> =
        mutableMapOf("auto.car.complectation" to "")

    // Each id in the comma-separated value maps to itself
    private fun getParameterValueIds(parameterValue: String): Map<String, String> =
        parameterValue.split(PARAMETER_VALUE_ID_SEPARATOR).associateBy({ it }, { it })
}
