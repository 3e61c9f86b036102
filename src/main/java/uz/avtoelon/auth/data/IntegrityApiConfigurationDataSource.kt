/*
 * Parses the fetcher's integrity_api_configuration string into IntegrityApiConfigurationData once,
 * then returns that same result on every later read.
 */
package uz.avtoelon.auth.data

import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.fetcher.Fetcher
import kz.albevo.sdk.util.objectmapper.readValueSafely
import uz.avtoelon.auth.data.model.IntegrityApiConfigurationData

class IntegrityApiConfigurationDataSource(
    private val fetcher: Fetcher,
    private val objectMapper: ObjectMapper
) {

    /**
     * Computed on first access through lazy, and a null result is kept as well, so the string is
     * not fetched or parsed again.
     */
    private val integrityApiConfigurationDataCache
            : IntegrityApiConfigurationData? by lazy {
        objectMapper.readValueSafely(
            fetcher.getString("integrity_api_configuration"),
            IntegrityApiConfigurationData::class.java
        )
    }

    val integrityApiConfiguration: IntegrityApiConfigurationData?
        get() = integrityApiConfigurationDataCache
}
