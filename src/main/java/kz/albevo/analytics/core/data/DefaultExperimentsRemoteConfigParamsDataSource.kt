/*
 * Holds two optional remote-config event parameters. One is built from a map of mobile experiment
 * values, and the other is parsed from a backend JSON object string. Each is flattened to
 * "key:value" pairs joined by commas. Both setters ignore empty input, so a parameter keeps its
 * previous value, or null, instead of being cleared.
 */
package kz.albevo.analytics.core.data

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.analytics.core.domain.ExperimentsRemoteConfigParamsDataSource
import kz.albevo.analytics.core.domain.model.EventParameter
import kz.albevo.koinextensions.SyncKoinJavaComponent
import kz.albevo.sdk.util.objectmapper.readValueSafely
import org.koin.core.component.KoinComponent

internal class DefaultExperimentsRemoteConfigParamsDataSource : ExperimentsRemoteConfigParamsDataSource,
    KoinComponent {
    /**
     * These backing fields are written only by the add methods and are read through the overriding
     * properties below.
     */
    private var _backendParam: EventParameter? = null
    private var _mobileParam: EventParameter? = null

    private val objectMapper by SyncKoinJavaComponent.inject<ObjectMapper>()

    override val backendParam: EventParameter?
        get() = _backendParam
    override val mobileParam: EventParameter?
        get() = _mobileParam

    override fun addMobileParamValue(value: Map<String, String>) {
        if (value.isEmpty()) {
            return
        }

        _mobileParam = EventParameter(
            key = REMOTE_CONFIG_MOBILE_PARAM,
            value = value.getFormattedParamValues(),
        )
    }

    override fun addBackendParamValue(value: String) {
        // The anonymous TypeReference keeps the generic Map<String, String> type for Jackson. A
        // null result from readValueSafely leaves the backend parameter unchanged.
        objectMapper.readValueSafely<Map<String, String>>(value, object : TypeReference<Map<String, String>>() {})?.apply {
            if (this.isEmpty()) {
                return
            }

            _backendParam = EventParameter(
                key = REMOTE_CONFIG_BACKEND_PARAM,
                value = this.getFormattedParamValues(),
            )
        }
    }

    /**
     * Example: {a=1, b=2} becomes "a:1,b:2". Because entries.last() throws on an empty map, both
     * callers return early on empty input.
     */
    private fun Map<String, String>.getFormattedParamValues(): String {
        val last = entries.last()
        return buildString {
            this@getFormattedParamValues.forEach {
                append("${it.key}$COLON_SYMBOL${it.value}")
                if (it != last) {
                    append(COMMA_SYMBOL)
                }
            }
        }
    }
}

private const val COLON_SYMBOL = ":"
private const val COMMA_SYMBOL = ","
private const val REMOTE_CONFIG_BACKEND_PARAM = "remote_config_back"
private const val REMOTE_CONFIG_MOBILE_PARAM = "remote_config_mobile"
private const val EMPTY_STRING = ""
