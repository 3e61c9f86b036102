/*
 * Extends the control button by overriding its key and label and adding a service name and price,
 * which the list mapper defaults to empty and zero.
 */
package uz.avtoelon.cabinet.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiUserAdvertPaymentButton(
    @JsonProperty("key") override val key: String?,
    @JsonProperty("label") override val label: String?,
    @JsonProperty("serviceName") val serviceName: String?,
    @JsonProperty("price") val price: Long?
) : ApiUserAdvertButton(
    key = key,
    label = label
)
