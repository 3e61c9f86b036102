/*
 * Describes one saved card in the settings card list: an id, the first six and last four digits,
 * an expiry value and a type. Each is a nullable string, kept as the JSON gives it.
 */
package uz.avtoelon.paymentmethods.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiSettingsCardListItemData(
    @JsonProperty("id")
    val id: String?,

    @JsonProperty("firstSix")
    val firstSix: String?,

    @JsonProperty("lastFour")
    val lastFour: String?,

    @JsonProperty("expireAt")
    val expireAt: String?,

    @JsonProperty("type")
    val type: String?
)
