/*
 * Jackson-mapped user id and token, both nullable with null defaults; ignoreUnknown skips
 * undeclared JSON keys.
 */
package uz.avtoelon.postwebview.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SaveAuthCredentialScriptParamsData(
    @JsonProperty("userId")
    val userId: Long? = null,

    @JsonProperty("token")
    val token: String? = null
)
