/*
 * Builds the fetcher module from the shared ObjectMapper and from default values read out of a
 * JSON file of key-value entries.
 */
package uz.torvilio.di

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.fetcher.di.FetcherModule
import kz.albevo.sdk.util.extension.serialization.readListSafely
import uz.torvilio.data.file.JsonNodeReader
import uz.torvilio.remote.RemoteConfigValue

private const val REMOTE_CONFIG_DEFAULTS_FILE_NAME = "remote_config_defaults.json"

val fetcherModule = FetcherModule().create(
    objectMapper = { get<ObjectMapper>() },
    defaultValuesProducer = {
        getDefaultValues(
            objectMapper = get(),
            jsonReader = get(),
        )
    }
)

private fun getDefaultValues(
    objectMapper: ObjectMapper,
    jsonReader: JsonNodeReader,
): Map<String, Any?> {
    // If the reader returns no tree, or the list cannot be read from it, the defaults are an empty
    // map.
    val responseTree = jsonReader.read(REMOTE_CONFIG_DEFAULTS_FILE_NAME) ?: return mapOf()
    val list = objectMapper.readListSafely(
        value = responseTree,
        valueTypeRef = RemoteConfigValue::class.java,
    ) ?: return mapOf()
    // Null entries are dropped; with duplicate keys, associate keeps the last value.
    return list.filterNotNull().associate { it.key to it.value }
}
