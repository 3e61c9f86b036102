/*
 * Reads a car model's modifications and their options from the SDK database by mark and model
 * keys. Each modification becomes a DependentHtmlValue whose key is its position id and whose
 * title is the label for the current app locale. Options are passed through without change.
 */
package uz.avtoelon.post.data.source.local

import java.util.Locale
import kz.albevo.sdk.api.models.Modification
import kz.albevo.sdk.api.models.ModificationOption
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.util.LocaleHelper
import uz.avtoelon.post.data.source.ModificationDataSource
import uz.avtoelon.post.domain.model.DependentHtmlValue

class ModificationLocalDataSource(
    private val databaseManager: DatabaseManager
) : ModificationDataSource {

    override fun getModifications(markKey: String, modelKey: String): List<DependentHtmlValue> {
        val modifications = databaseManager.getModifications(markKey, modelKey)
        // The locale is read once per call, so every item in one list uses the same language.
        val locale: Locale = LocaleHelper.getInstance().locale
        return modifications
            .filterNotNull()
            .map { it.toDependentHtmlValue(locale) }
    }

    override fun getModificationOptions(markKey: String, modelKey: String, modificationId: Long): List<ModificationOption> {
        return databaseManager.getModificationOptions(markKey, modelKey, modificationId)
    }

    private fun Modification.toDependentHtmlValue(locale: Locale): DependentHtmlValue {
        return DependentHtmlValue(
            key = positionId.toString(),
            title = when (locale) {
                // Uzbek and Russian get their own labels, any other locale uses the English one,
                // and a missing label becomes an empty title.
                LocaleHelper.LOCALE_UZ -> positionLabelUz
                LocaleHelper.LOCALE_RU -> positionLabelRu
                else -> positionLabelEn
            } ?: "",
            parameterName = "auto.car.complectation"
        )
    }
}
