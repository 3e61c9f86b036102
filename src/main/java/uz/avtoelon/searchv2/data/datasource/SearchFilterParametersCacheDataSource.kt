/*
 * Stores one search-filter parameters response per category as a JSON file under
 * filesDir/search/common. The save, remove and get methods all rebuild the same folder and file
 * name, so they must stay in step. Get returns null when no file exists.
 */
package uz.avtoelon.searchv2.data.datasource

import android.content.Context
import com.fasterxml.jackson.databind.ObjectMapper
import uz.avtoelon.searchv2.data.model.ApiSearchFilterParametersResponse
import java.io.File
import java.io.IOException

private const val SEARCH_FILTER_CACHE_DIR = "search"

private const val COMMON_CACHE_DIR = "common"

/**
 * For category 42 this gives "cat_id_42.json".
 */
private const val CACHE_FILE_NAME_FMT = "cat_id_%s.json"

class SearchFilterParametersCacheDataSource(
    private val context: Context,
    private val objectMapper: ObjectMapper
) {

    /**
     * Lazy, so context.filesDir is resolved on first use and not at construction.
     */
    private val searchFilterCacheDir by lazy { File(context.filesDir, SEARCH_FILTER_CACHE_DIR) }

    private val cacheFolderName: String
        get() {
            // One cache folder is shared by all profiles
            return COMMON_CACHE_DIR
        }

    @Throws(IOException::class)
    fun saveParametersResponse(
        categoryId: Long,
        response: ApiSearchFilterParametersResponse
    ) {
        val cacheFolder = File(searchFilterCacheDir, cacheFolderName)
        // The mkdirs result is ignored. If the folder still cannot be created, writeValue fails
        // with an IOException.
        if (cacheFolder.exists().not()) {
            cacheFolder.mkdirs()
        }

        val responseFile = File(cacheFolder, createFileName(categoryId))
        // Overwrites any earlier file for the same category.
        objectMapper.writeValue(responseFile, response)
    }

    @Throws(IOException::class)
    fun removeParametersResponse(categoryId: Long) {
        // Look for the cache dir
        val cacheFolder = File(searchFilterCacheDir, cacheFolderName)
        if (cacheFolder.exists().not()) {
            return
        }

        // Look for file and delete it
        val responseFile = File(cacheFolder, createFileName(categoryId))
        // A false result from delete is ignored, so removing a category that was never saved does
        // nothing.
        responseFile.delete()
    }

    @Throws(IOException::class)
    fun getCachedParamsResponse(categoryId: Long): ApiSearchFilterParametersResponse? {
        // Look for the cache dir
        val cacheFolder = File(searchFilterCacheDir, cacheFolderName)

        val responseFile = File(cacheFolder, createFileName(categoryId))
        // A missing folder also means a missing file, so this check covers both cases.
        return if (responseFile.exists().not()) {
            null
        } else {
            // A corrupt or incompatible file makes this throw instead of returning null.
            objectMapper.readValue(responseFile, ApiSearchFilterParametersResponse::class.java)
        }
    }

    private fun createFileName(categoryId: Long): String {
        return CACHE_FILE_NAME_FMT.format(categoryId.toString())
    }
}
