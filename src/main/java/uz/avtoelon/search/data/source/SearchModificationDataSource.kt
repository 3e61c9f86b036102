/*
 * Declares lookups for a mark and model's modifications as dependent values, and for the options
 * of one modification by its id.
 */
package uz.avtoelon.search.data.source

import kz.albevo.sdk.api.models.ModificationOption
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

interface SearchModificationDataSource {

    fun getModifications(markKey: String, modelKey: String): List<SearchDependentHtmlValue>

    fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long
    ): List<ModificationOption>
}
