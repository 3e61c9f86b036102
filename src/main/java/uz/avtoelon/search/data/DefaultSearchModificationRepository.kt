/*
 * Caches modification lists and modification option lists from a data source, keyed by mark and
 * model, and for options also by the modification id. Both getters first drop every cached entry
 * when the LocaleHelper locale differs from the locale the caches were filled under. They then
 * return a cached hit, or fetch the data, store it and return it.
 */
package uz.avtoelon.search.data

import java.util.Locale

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.ModificationOption
import kz.albevo.sdk.util.LocaleHelper

import uz.avtoelon.search.data.source.SearchModificationDataSource
import uz.avtoelon.search.domain.SearchModificationRepository
import uz.avtoelon.search.domain.model.SearchDependentHtmlValue

internal class DefaultSearchModificationRepository(
    private val modificationDataSource: SearchModificationDataSource
) : SearchModificationRepository {

    /**
     * Keys join markKey and modelKey with a comma, so mark "a" and model "b" give "a,b".
     */
    private var cachedModifications: MutableMap<String, List<SearchDependentHtmlValue>> = mutableMapOf()
    private var cachedModificationOptions: MutableMap<String, List<ModificationOption>> = mutableMapOf()

    /**
     * The locale that the current cache contents belong to, compared on every getter call.
     */
    private var cachedLocale: Locale = LocaleHelper.getInstance().locale

    override fun getModifications(
        markKey: String,
        modelKey: String
    ): Response<List<SearchDependentHtmlValue>> {
        // This check runs before the lookup, so a hit never returns data loaded under an earlier
        // locale.
        if (isLocaleChanged()) {
            clearCacheOnLocaleChange()
        }
        val key = "$markKey,$modelKey"
        if (cachedModifications.containsKey(key)) {
            return Response(cachedModifications[key]!!)
        }
        val modifications: List<SearchDependentHtmlValue> = modificationDataSource.getModifications(
                markKey = markKey,
                modelKey = modelKey
        )
        // Empty results are not cached, so the next call for the same key queries the data source
        // again.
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
        if (isLocaleChanged()) {
            clearCacheOnLocaleChange()
        }
        // The modification id is appended, as in "a,b,7", so options for different modifications
        // of one model are kept apart.
        val key = "$markKey,$modelKey,$modificationId"
        if (cachedModificationOptions.containsKey(key)) {
            return Response(cachedModificationOptions[key]!!)
        }
        val modificationOptions = modificationDataSource.getModificationOptions(
                markKey = markKey,
                modelKey = modelKey,
                modificationId = modificationId
        )

        if (modificationOptions.isNotEmpty()) {
            cachedModificationOptions[key] = modificationOptions
        }

        return Response(modificationOptions)
    }

    private fun isLocaleChanged(): Boolean {
        return cachedLocale != LocaleHelper.getInstance().locale
    }

    private fun clearCacheOnLocaleChange() {
        // New maps replace the old ones and the stored locale is updated, so later checks pass
        // until the locale changes again.
        cachedModificationOptions = mutableMapOf()
        cachedModifications = mutableMapOf()
        cachedLocale = LocaleHelper.getInstance().locale
    }
}
