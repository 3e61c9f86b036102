/*
 * Pairs a status string with the list of saved cards held under the data key; either may be null.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSettingsCardListResponse(
    @JsonProperty("status")
    val status: String?,

    @JsonProperty("data")
    val data: List<ApiSettingsCardListItemData>?
)
