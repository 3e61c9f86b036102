/*
 * Builds the fetcher module from the ObjectMapper and from default remote config values read as
 * JSON through JsonNodeReader.
 */
package uz.avtoelon.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.fetcher.di.FetcherModule
import kz.albevo.sdk.util.extension.serialization.readListSafely
import uz.avtoelon.data.file.JsonNodeReader
import uz.avtoelon.remote.RemoteConfigValue

private const val REMOTE_CONFIG_DEFAULTS_FILE_NAME = "remote_config_defaults.json"

val fetcherModule = FetcherModule().create(
    { get<ObjectMapper>() },
    {
        getDefaultValues(get<ObjectMapper>(), get<JsonNodeReader>())
    }
)

private fun getDefaultValues(
    objectMapper: ObjectMapper,
    jsonNodeReader: JsonNodeReader
): Map<String, Any> {
    // If the reader returns null or the list fails to parse, the defaults are an empty map.
    val jsonNode = jsonNodeReader.read(REMOTE_CONFIG_DEFAULTS_FILE_NAME) ?: return emptyMap()
    val values = objectMapper.readListSafely(jsonNode, RemoteConfigValue::class.java) ?: return emptyMap()
    // Null entries are dropped, and for a repeated key the later entry wins.
    return values.filterNotNull().associate { it.key to it.value }
}
