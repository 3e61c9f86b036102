/*
 * Builds the list of car modifications for a make and model from the local database, with labels
 * in the current app locale. Modification options are passed straight through from the same
 * database manager.
 */
package uz.torvilio.post.data.source.local

import kz.albevo.sdk.api.models.ModificationOption
import kz.albevo.sdk.database.DatabaseManager
import kz.albevo.sdk.util.LocaleHelper
import uz.torvilio.post.data.source.ModificationDataSource
import uz.torvilio.post.domain.model.DependentHtmlValue

class ModificationLocalDataSource(private val databaseManager: DatabaseManager) : ModificationDataSource {

    override fun getModifications(markKey: String, modelKey: String): List<DependentHtmlValue> {
        val modifications = databaseManager.getModifications(markKey, modelKey)
        val locale = LocaleHelper.getInstance().locale

        return modifications
            .filterNotNull()
            .map { modification ->
                val name = when (locale) {
                    LocaleHelper.LOCALE_UZ -> modification.positionLabelUz
                    LocaleHelper.LOCALE_RU -> modification.positionLabelRu
                    else -> modification.positionLabelEn
                }.orEmpty()

                DependentHtmlValue(
                    value = modification.positionId.toString(),
                    name = name,
                    parameterKey = "auto.car.complectation"
                )
            }
    }

    override fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long
    ): List<ModificationOption> = databaseManager.getModificationOptions(markKey, modelKey, modificationId)
}
