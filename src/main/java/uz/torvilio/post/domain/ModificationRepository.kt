/*
 * Looks up modifications by mark and model key, and options for one modificationId within that
 * pair.
 */
package uz.torvilio.post.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.ModificationOption
import uz.torvilio.post.domain.model.DependentHtmlValue

interface ModificationRepository {

    fun getModifications(
            markKey: String,
            modelKey: String
    ): Response<List<DependentHtmlValue>>

    /**
     * Returns SDK ModificationOption items rather than DependentHtmlValue.
     */
    fun getModificationOptions(
            markKey: String,
            modelKey: String,
            modificationId: Long
    ): Response<List<ModificationOption>>
}
