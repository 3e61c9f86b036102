/*
 * Declares how search code fetches a model's modifications and one modification's options, each
 * identified by mark and model keys and wrapped in Response.
 */
package uz.avtoelon.search.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.ModificationOption
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

interface SearchModificationRepository {
    fun getModifications(markKey: String, modelKey: String): Response<List<SearchDependentHtmlValue>>
    fun getModificationOptions(markKey: String, modelKey: String, modificationId: Long): Response<List<ModificationOption>>
}
