/*
 * Declares lookups for a make and model's modifications as dependent values, and for the options
 * of one modification picked by its id.
 */
package uz.torvilio.search.domain

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.ModificationOption
import uz.torvilio.search.domain.model.SearchDependentHtmlValue

interface SearchModificationRepository {
    fun getModifications(markKey: String, modelKey: String): Response<List<SearchDependentHtmlValue>>

    /**
     * The extra modificationId selects a single modification, so it comes from an item the
     * modifications lookup returned.
     */
    fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long,
    ): Response<List<ModificationOption>>
}
