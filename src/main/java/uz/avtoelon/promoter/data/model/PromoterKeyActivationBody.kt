package uz.avtoelon.promoter.data.model

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request body of the promoter key activation.
 */
data class PromoterKeyActivationBody(
    @JsonProperty("key") val key: String
)
