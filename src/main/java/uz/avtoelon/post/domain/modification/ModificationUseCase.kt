/*
 * Contract for loading modifications of a make and model, their option parameters for a position,
 * and an empty placeholder modification.
 */
package uz.avtoelon.post.domain.modification

import uz.avtoelon.post.domain.model.DependentHtmlValue

interface ModificationUseCase {

    fun getModifications(markKey: String, modelKey: String): List<DependentHtmlValue>

    fun getModificationOptions(markKey: String, modelKey: String, positionId: Long): Map<String, Any>

    fun getEmptyModification(): Map<String, Any>
}
