/*
 * Serves car modifications and their options from ModificationDataSource and memoizes non-empty
 * lists in maps keyed by mark and model, plus the modification id for options. The source returns
 * plain lists, so each result, cached or fresh, is wrapped in a new Response.
 */
package uz.avtoelon.post.data.source

import kz.albevo.network.model.Response
import kz.albevo.sdk.api.models.ModificationOption
import uz.avtoelon.post.domain.ModificationRepository
import uz.avtoelon.post.domain.model.DependentHtmlValue

internal class DefaultModificationRepository(
    private val modificationDataSource: ModificationDataSource,
) : ModificationRepository {

    private var cachedModifications = mutableMapOf<String, List<DependentHtmlValue>>()
    private var cachedModificationOptions = mutableMapOf<String, List<ModificationOption>>()

    override fun getModifications(markKey: String, modelKey: String): Response<List<DependentHtmlValue>> {
        val key = "$markKey,$modelKey"
        val response = when {
            // The non-null assertion holds because only non-empty lists are ever put into the map.
            cachedModifications.containsKey(key) -> Response(
                cachedModifications[key]!!
            )
            else -> {
                val modifications =
                    modificationDataSource.getModifications(markKey, modelKey)

                // An empty list is not cached, so repeated requests for a pair with no
                // modifications call the source each time.
                if (modifications.isNotEmpty()) {
                    cachedModifications[key] = modifications
                }

                Response(modifications)
            }
        }

        return response
    }

    override fun getModificationOptions(
        markKey: String,
        modelKey: String,
        modificationId: Long
    ): Response<List<ModificationOption>> {
        // For example, mark "a", model "b" and id 7 give the key "a,b,7".
        val key = "$markKey,$modelKey,$modificationId"
        return when {
            cachedModificationOptions.containsKey(key) -> Response(
                cachedModificationOptions[key]!!
            )
            else -> {
                val options = modificationDataSource.getModificationOptions(markKey, modelKey, modificationId)

                if (options.isNotEmpty()) {
                    cachedModificationOptions[key] = options
                }

                Response(options)
            }
        }
    }
}
