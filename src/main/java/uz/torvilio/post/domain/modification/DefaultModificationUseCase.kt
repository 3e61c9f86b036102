/*
 * Turns modification data from the repository into what the post flow uses: a list of dependent
 * values for a mark and model, and a map of preselected values for one position keyed by parameter
 * id. Multiple-id options become an id-to-id map, single-id and text options keep their raw
 * string, and any other option type is dropped. An empty modification is a one-entry map.
 */
package uz.torvilio.post.domain.modification

import uz.torvilio.post.domain.ModificationRepository
import uz.torvilio.post.domain.model.DependentHtmlValue

class DefaultModificationUseCase(
    private val modificationRepository: ModificationRepository
) : ModificationUseCase {

    override fun getModifications(markKey: String, modelKey: String): List<DependentHtmlValue> {
        val dependentHtmlValuesResponse = modificationRepository.getModifications(markKey, modelKey)
        return dependentHtmlValuesResponse.result
    }

    override fun getModificationOptions(markKey: String, modelKey: String, positionId: Long): Map<String, Any> {
        val modificationOptionsResponse = modificationRepository.getModificationOptions(markKey, modelKey, positionId)
        val selectedModificationValues = mutableMapOf<String, Any>()
        // A null result yields an empty map; if a parameter id appears twice, the later option
        // overwrites the earlier one.
        modificationOptionsResponse.result?.forEach {
            when (it.optionType) {
                OPTION_TYPE_MULTIPLE_ID ->  {
                    selectedModificationValues[it.parameterId] = getParameterValueIds(it.parameterValue)
                }
                OPTION_TYPE_SINGLE_ID, OPTION_TYPE_TEXT ->  {
                    selectedModificationValues[it.parameterId] = it.parameterValue
                }
            }
        }
        return selectedModificationValues
    }

    override fun getEmptyModification(): Map<String, Any> = mutableMapOf("auto.car.complectation" to "")

    /**
     * Each id maps to itself, so "12,15" becomes {"12": "12", "15": "15"}; repeated ids collapse
     * into one entry.
     */
    private fun getParameterValueIds(parameterValue: String): Map<String, String> {
        return parameterValue
            .split(PARAMETER_VALUE_ID_SEPARATOR)
            .associateWithTo(mutableMapOf()) { it }
    }
}

const val OPTION_TYPE_MULTIPLE_ID = "MULTIPLE_ID"
const val OPTION_TYPE_SINGLE_ID = "SINGLE_ID"
const val OPTION_TYPE_TEXT = "TEXT"

const val PARAMETER_VALUE_ID_SEPARATOR = ","
