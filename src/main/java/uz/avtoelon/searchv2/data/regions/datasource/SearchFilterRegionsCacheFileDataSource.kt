/*
 * Caches the regions response as JSON in a file in the app's private files directory. Reading
 * parses the file into a tree and then converts it to the response model. Writing serializes the
 * model to text and replaces the file.
 */
package uz.avtoelon.searchv2.data.regions.datasource

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import java.io.File
import java.io.FileNotFoundException
import kz.albevo.sdk.util.extension.serialization.readTreeSafely
import kz.albevo.sdk.util.extension.serialization.treeToValueSafely
import kz.albevo.sdk.util.objectmapper.writeValueAsStringSafely
import uz.avtoelon.searchv2.data.regions.model.ApiSearchFilterRegionsResponse

private const val SEARCH_FILTER_REGIONS = "search_filter_regions.json"

internal class SearchFilterRegionsCacheFileDataSource(
    private val context: Context,
    private val objectMapper: ObjectMapper
) {

    private val cacheFile = File(context.filesDir, SEARCH_FILTER_REGIONS)

    /**
     * Synchronized with saveRegions on the same instance, so a read never overlaps a write through
     * this object. Returns null when either the tree parse or the conversion yields null.
     */
    @Synchronized
    fun getRegions(): ApiSearchFilterRegionsResponse? {
        return objectMapper.readTreeSafely(cacheFile)?.let {
            objectMapper.treeToValueSafely(it, ApiSearchFilterRegionsResponse::class.java)
        }
    }

    @Synchronized
    @Throws(FileNotFoundException::class)
    fun saveRegions(apiRegionsResponse: ApiSearchFilterRegionsResponse) {
        val regionsRaw = objectMapper.writeValueAsStringSafely(apiRegionsResponse)
        // A failed or blank serialization returns early, so the existing file is kept instead of
        // being overwritten with nothing.
        if (regionsRaw.isNullOrBlank()) {
            return
        }

        cacheFile.writeText(regionsRaw)
    }
}
