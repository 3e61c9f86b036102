/*
 * Fetches model autocomplete entries for a mark key and model key, as a list or an exception.
 */
package uz.avtoelon.postv3.domain.repository

import kz.albevo.sdk.api.models.ModelAutocomplete
import kz.albevo.sdk.util.model.Response

interface ModelAutocompleteRepository {
    fun getModelAutocompletes(
        markKey: String,
        modelKey: String
    ): Response<List<ModelAutocomplete>, Exception>
}
