/*
 * Lists the modifications for a markKey and modelKey pair, and the options of one modification
 * chosen by its id.
 */
package uz.avtoelon.post.data.source

import kz.albevo.sdk.api.models.ModificationOption
import uz.avtoelon.post.domain.model.DependentHtmlValue

interface ModificationDataSource {

    fun getModifications(
        markKey: String,
        modelKey: String
    ): List<DependentHtmlValue>

    fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long
    ): List<ModificationOption>
}
