/*
 * Loads the modifications of a mark and model, and the options of one modification, from a data
 * source that returns plain lists, wrapping each result in a successful Response. Non-empty lists
 * are memoized per instance with no eviction, and exceptions from the data source are not caught
 * here.
 */
package uz.torvilio.search.data

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.ModificationOption
import uz.torvilio.search.data.source.SearchModificationDataSource
import uz.torvilio.search.domain.SearchModificationRepository
import uz.torvilio.search.domain.model.SearchDependentHtmlValue

class DefaultSearchModificationRepository(
    private val modificationDataSource: SearchModificationDataSource
) : SearchModificationRepository {

    private var cachedModifications = mutableMapOf<String, List<SearchDependentHtmlValue>>()

    private var cachedModificationOptions = mutableMapOf<String, List<ModificationOption>>()

    override fun getModifications(
        markKey: String,
        modelKey: String
    ): Response<List<SearchDependentHtmlValue>> {
        // For example, mark "m" and model "x" give the key "m,x".
        val key = "$markKey,$modelKey"
        if (cachedModifications.containsKey(key)) {
            return Response(cachedModifications[key]!!)
        }

        val modifications = modificationDataSource.getModifications(markKey, modelKey)

        // Empty lists are not stored, so a mark and model without modifications reach the data
        // source on every call.
        if (modifications.isNotEmpty()) {
            cachedModifications[key] = modifications
        }

        return Response(modifications)
    }

    override fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long
    ): Response<List<ModificationOption>> {
        // The modification id is part of the key, so the options of each modification are cached
        // separately.
        val key = "$markKey,$modelKey,$modificationId"
        if (cachedModificationOptions.containsKey(key)) {
            return Response(cachedModificationOptions[key]!!)
        }

        val modificationOptions = modificationDataSource
            .getModificationOptions(markKey, modelKey, modificationId)

        if (modificationOptions.isNotEmpty()) {
            cachedModificationOptions[key] = modificationOptions
        }

        return Response(modificationOptions)
    }
}
