/*
 * Declares lookups of modifications for a mark and model pair and of one modification's options.
 * Unlike the other sources, results are returned directly rather than wrapped in Response.
 */
package uz.torvilio.search.data.source

import kz.albevo.sdk.api.models.ModificationOption
import uz.torvilio.search.domain.model.SearchDependentHtmlValue

interface SearchModificationDataSource {
    fun getModifications(markKey: String, modelKey: String): List<SearchDependentHtmlValue>
    fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long
    ): List<ModificationOption>
}
