/*
 * Jackson-mapped event name with a free-form data map, both nullable with null defaults;
 * undeclared JSON keys are ignored.
 */
package uz.avtoelon.postwebview.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SendScriptAnalyticsEventScriptParamsData(
    @JsonProperty("eventName")
    val eventName: String? = null,

    @JsonProperty("eventData")
    val eventData: Map<String, Any?>? = null
)
