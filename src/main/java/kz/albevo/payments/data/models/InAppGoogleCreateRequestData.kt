/*
 * Jackson request body holding an action and an advert id.
 */
package kz.albevo.payments.data.models

import com.fasterxml.jackson.annotation.JsonProperty

data class InAppGoogleCreateRequestData(
    @JsonProperty("action") val action: String,
    @JsonProperty("advertId") val advertId: String
)
