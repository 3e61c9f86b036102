/*
 * Holds a JSON request to open a native screen by name, with optional nested options.
 */
package uz.avtoelon.postwebview.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra keys are ignored, and absent keys leave the fields null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GoToNativeScreenScriptParamsData(
    @JsonProperty("screenName") val screenName: String? = null,
    @JsonProperty("options") val options: NativeScreenScriptOptionsData? = null
)
