/*
 * Serves modification data from the database manager. Modifications are turned into dependent
 * values labelled in the current app locale, while option lookups are passed straight through.
 */
package uz.avtoelon.search.data.source.local

import kz.albevo.sdk.api.models.ModificationOption
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.search.data.source.SearchModificationDataSource
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

class SearchModificationLocalDataSource(
    private val databaseManager: DatabaseManager
) : SearchModificationDataSource {

    override fun getModifications(markKey: String, modelKey: String): List<SearchDependentHtmlValue> {
        val modifications = databaseManager.getModifications(markKey, modelKey)
        // The locale is read once per call, so all items in one result share a language.
        val locale = LocaleHelper.getInstance().locale
        // Null rows are dropped, and each remaining row's position id becomes the key.
        return modifications
            .filterNotNull()
            .map { value ->
                SearchDependentHtmlValue(
                    value.positionId.toString(),
                    when (locale) {
                        // Uzbek and Russian have their own labels, and any other locale falls back
                        // to English; a missing label becomes an empty string.
                        LocaleHelper.LOCALE_UZ -> value.positionLabelUz
                        LocaleHelper.LOCALE_RU -> value.positionLabelRu
                        else -> value.positionLabelEn
                    } ?: ""
                )
            }
    }

    override fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long
    ): List<ModificationOption> {
        return databaseManager.getModificationOptions(markKey, modelKey, modificationId)
    }
}
