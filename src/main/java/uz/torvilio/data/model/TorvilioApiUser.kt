/*
 * Describes a user record read from JSON and passes the shared fields to the ApiUser constructor
 * in that constructor's order. Several JSON keys differ from the property names, such as
 * localProjectId for localId and verifiedPhones for phones. The class adds its own activation
 * time, an optional nested info object and three optional balance numbers. asString turns the
 * object back into text through a mapper the caller supplies.
 */
package uz.torvilio.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper

import kz.albevo.authentication.data.model.ApiUser

/**
 * JSON keys not listed here are ignored. When the object is built from Kotlin code, the optional
 * extras default to an empty info object and zeros, and userId defaults to 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TorvilioApiUser(
        @JsonProperty(value = "id")
        override val id: Long,

        @JsonProperty(value = "localProjectId")
        override val localId: Long,

        @JsonProperty(value = "email")
        override val email: String,

        @JsonProperty(value = "name")
        override val name: String,

        @JsonProperty(value = "createdAt")
        override val createdAt: String,

        @JsonProperty(value = "region")
        override val region: String,

        @JsonProperty(value = "regionId")
        override val regionId: String,

        @JsonProperty(value = "isActivated")
        override val isActivated: Boolean,

        @JsonProperty(value = "verifiedPhones")
        override val phones: List<String>?,

        @JsonProperty(value = "balance")
        @JsonFormat(shape = JsonFormat.Shape.NUMBER)
        override val balance: String?,

        @JsonProperty(value = "activatedAt")
        val activatedAt: String,

        @JsonProperty(value = "additionalInfo")
        val additionalInfo: ApiAdditionalInfo? = ApiAdditionalInfo(),

        @JsonProperty(value = "oldBalance")
        val oldBalance: Long? = 0,

        @JsonProperty(value = "balanceMoney")
        val balanceMoney: Long? = 0,

        @JsonProperty(value = "balanceBonus")
        val balanceBonus: Long? = 0,


        @JsonProperty(value = "userId")
        override val userId: Long = 0,

        @JsonProperty(value = "mainPhone")
        override val mainPhone: String?
) : ApiUser(
        id,
        localId,
        userId,
        email,
        name,
        createdAt,
        region,
        regionId,
        isActivated,
        phones,
        balance,
        mainPhone
) {
    // Any exception from writeValueAsString reaches the caller unchanged.
    fun asString(objectMapper: ObjectMapper): String {
        return objectMapper.writeValueAsString(this)
    }


}
