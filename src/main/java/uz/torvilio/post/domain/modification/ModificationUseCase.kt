/*
 * Contract for loading modification values, the preselected option values for a position, and an
 * empty modification map.
 */
package uz.torvilio.post.domain.modification

import uz.torvilio.post.domain.model.DependentHtmlValue

interface ModificationUseCase {
    fun getModifications(markKey: String, modelKey: String): List<DependentHtmlValue>
    fun getModificationOptions(markKey: String, modelKey: String, positionId: Long): Map<String, Any>
    fun getEmptyModification(): Map<String, Any>
}
