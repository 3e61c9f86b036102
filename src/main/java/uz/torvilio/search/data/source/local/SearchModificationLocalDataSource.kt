/*
 * Builds modification choices for a make and model key from the device database, labelling each
 * one in the current app locale. Option rows are passed through with only null entries removed.
 */
package uz.torvilio.search.data.source.local

import kz.albevo.sdk.api.models.ModificationOption
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.util.LocaleHelper
import uz.torvilio.search.data.source.SearchModificationDataSource
import uz.torvilio.search.domain.model.SearchDependentHtmlValue

/**
 * Data source that gets modification data from the local database on the device.
 */
internal class SearchModificationLocalDataSource(
    private val databaseManager: DatabaseManager
) : SearchModificationDataSource {

    override fun getModifications(
        markKey: String,
        modelKey: String
    ): List<SearchDependentHtmlValue> {
        val modifications = databaseManager.getModifications(markKey, modelKey)
        // The locale is read once per call. Uzbek picks positionLabelUz, Russian picks
        // positionLabelRu, and any other locale falls back to the English label. A null label
        // becomes an empty string, so every entry has a value.
        val locale = LocaleHelper.getInstance().locale
        return modifications
            .filterNotNull()
            .map { modification ->
                val positionLabel = when (locale) {
                    LocaleHelper.LOCALE_UZ -> modification.positionLabelUz
                    LocaleHelper.LOCALE_RU -> modification.positionLabelRu
                    else -> modification.positionLabelEn
                } ?: ""

                // The numeric position id becomes the key as text, for example 15 becomes "15".
                SearchDependentHtmlValue(
                    key = modification.positionId.toString(),
                    value = positionLabel
                )
            }
    }

    override fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long
    ): List<ModificationOption> {
        // Rows are returned as given, with null entries skipped.
        return databaseManager.getModificationOptions(markKey, modelKey, modificationId)
            .filterNotNull()
    }
}
