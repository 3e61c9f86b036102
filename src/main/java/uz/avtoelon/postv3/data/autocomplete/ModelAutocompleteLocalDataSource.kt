/*
 * Passes autocomplete lookups for a mark and model straight to the database manager, with no
 * caching or error handling of its own.
 */
package uz.avtoelon.postv3.data.autocomplete

import kz.albevo.sdk.api.models.ModelAutocomplete
import kz.albevo.sdk.database.DatabaseManager

class ModelAutocompleteLocalDataSource(
    private val databaseManager: DatabaseManager
) {
    fun getModelAutocomplete(
        markKey: String,
        modelKey: String
    ): List<ModelAutocomplete> {
        return databaseManager.getModelAutocomplete(markKey, modelKey)
    }
}
