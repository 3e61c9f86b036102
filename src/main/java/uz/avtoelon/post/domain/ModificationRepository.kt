/*
 * Lookups of modifications for a mark and model, and of the options of one modification.
 */
package uz.avtoelon.post.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.ModificationOption
import uz.avtoelon.post.domain.model.DependentHtmlValue

interface ModificationRepository {

    fun getModifications(
        markKey: String,
        modelKey: String,
    ): Response<List<DependentHtmlValue>>

    /**
     * Options need a modificationId in addition to the mark and model keys.
     */
    fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long,
    ): Response<List<ModificationOption>>
}
