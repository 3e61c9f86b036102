/*
 * Holds only the status string returned after a card delete request, and ignores any other fields
 * in the body.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSettingsCardDeleteResponse(
    @JsonProperty("status")
    val status: String?
)
