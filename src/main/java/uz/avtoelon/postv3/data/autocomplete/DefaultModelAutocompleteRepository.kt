/*
 * Serves model autocomplete lists for a mark and model pair by reading them from the local data
 * source. Non-empty results are kept in an in-memory map, so repeat lookups skip the source.
 * Failures are returned as an error response instead of being thrown.
 */
package uz.avtoelon.postv3.data.autocomplete

import kz.albevo.sdk.api.models.ModelAutocomplete
import kz.albevo.sdk.util.model.Response
import uz.avtoelon.postv3.domain.repository.ModelAutocompleteRepository

class DefaultModelAutocompleteRepository(
    private val modelAutocompleteLocalDataSource: ModelAutocompleteLocalDataSource
) : ModelAutocompleteRepository {

    private val cachedModelAutocomplete = LinkedHashMap<String, List<ModelAutocomplete>>()

    override fun getModelAutocompletes(
        markKey: String,
        modelKey: String
    ): Response<List<ModelAutocomplete>, Exception> {
        val cacheKey = "$markKey,$modelKey"
        if (cachedModelAutocomplete.containsKey(cacheKey)) {
            return Response.Success(cachedModelAutocomplete[cacheKey] ?: emptyList())
        }
        return try {
            val modelAutocomplete = modelAutocompleteLocalDataSource.getModelAutocomplete(markKey, modelKey)

            // Empty results are not cached, so a later call with the same pair queries the source
            // again.
            if (modelAutocomplete.isNotEmpty()) {
                cachedModelAutocomplete[cacheKey] = modelAutocomplete
            }

            Response.Success(modelAutocomplete)
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
