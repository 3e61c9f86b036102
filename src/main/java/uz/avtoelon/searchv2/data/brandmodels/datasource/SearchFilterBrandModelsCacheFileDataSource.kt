/*
 * Persists the mark and model cache as JSON in a fixed file in the app's internal files directory.
 * A read parses the file into a tree and then into the cache type, and returns null when either
 * safe step yields nothing. A write serializes the cache and overwrites the file. Both methods
 * lock the same instance, so they do not overlap.
 */
package uz.avtoelon.searchv2.data.brandmodels.datasource

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.FileNotFoundException
import kz.albevo.sdk.util.extension.serialization.readTreeSafely
import kz.albevo.sdk.util.extension.serialization.treeToValueSafely
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely
import uz.avtoelon.searchv2.data.brandmodels.MarksModelsCachedResponse

private const val SEARCH_FILTER_BRANDS_MODELS = "search_filter_brands_models.json"

internal class SearchFilterBrandModelsCacheFileDataSource(
    context: Context,
    private val objectMapper: ObjectMapper
) {

    private val cacheFile = File(context.filesDir, SEARCH_FILTER_BRANDS_MODELS)

    @Synchronized
    fun getBrandModels(): MarksModelsCachedResponse? {
        return objectMapper
            .readTreeSafely(cacheFile)
            ?.let { node -> objectMapper.treeToValueSafely(node, MarksModelsCachedResponse::class.java) }
    }

    @Synchronized
    @Throws(FileNotFoundException::class)
    fun saveBrandModels(marksModelsRepository: MarksModelsCachedResponse) {
        // If serialization fails, the method returns early and leaves the existing file untouched.
        // A blank result is also skipped, so it does not replace earlier content.
        val brandModels = objectMapper.writeValueAsStringSafely(marksModelsRepository) ?: return
        if (brandModels.isBlank().not()) {
            cacheFile.writeText(brandModels)
        }
    }
}
