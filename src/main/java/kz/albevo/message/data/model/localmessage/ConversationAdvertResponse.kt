/*
 * Holds the details of an advert attached to a conversation as Jackson reads them from JSON, with
 * each property bound to the key named in its annotation; the price is a nested PriceResponse, and
 * the image path and analytics string may be null.
 */
package kz.albevo.message.data.model.localmessage

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.sdk.util.data.model.price.PriceResponse

/**
 * JSON keys with no matching property are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ConversationAdvertResponse(
    @JsonProperty(value = "advertTitle")
    val advertTitle: String,

    @JsonProperty(value = "advertId")
    val advertId: Long,

    @JsonProperty(value = "categoryId")
    val categoryId: Long,

    @JsonProperty(value = "ownerId")
    val ownerId: Long,

    @JsonProperty(value = "advertPrice")
    val advertPrice: PriceResponse,

    @JsonProperty(value = "firstImagePath")
    val firstImagePath: String?,

    @JsonProperty(value = "advertAnalyticsModel")
    val advertAnalyticsModel: String?
)
