/*
 * Models a user account as read from and written back to JSON, adding activation time, balance
 * parts and nested additional info to the shared ApiUser base. The constructor passes the
 * overridden values straight up to the ApiUser constructor, and asString serialises the whole
 * object through a mapper the caller supplies.
 */
package uz.avtoelon.data.model

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.ObjectMapper
import kz.albevo.authentication.data.model.ApiUser

/**
 * Unknown JSON keys are ignored; the constructor defaults give an empty ApiAdditionalInfo, zero
 * for the three balance counters and zero for userId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AvtoelonApiUser(
        @JsonProperty("id")
        override val id: Long,
        @JsonProperty("localProjectId")
        override val localId: Long,
        @JsonProperty("email")
        override val email: String,
        @JsonProperty("name")
        override val name: String,
        @JsonProperty("createdAt")
        override val createdAt: String,
        @JsonProperty("region")
        override val region: String,
        @JsonProperty("regionId")
        override val regionId: String,
        @JsonProperty("isActivated")
        override val isActivated: Boolean,
        @JsonProperty("verifiedPhones")
        override val phones: List<String>?,
        @JsonFormat(shape = JsonFormat.Shape.NUMBER)
        @JsonProperty("balance")
        override val balance: String?,
        @JsonProperty("activatedAt")
        val activatedAt: String,
        @JsonProperty("additionalInfo")
        val additionalInfo: ApiAdditionalInfo? = ApiAdditionalInfo(),
        @JsonProperty("oldBalance")
        val oldBalance: Long? = 0,
        @JsonProperty("balanceMoney")
        val balanceMoney: Long? = 0,
        @JsonProperty("balanceBonus")
        val balanceBonus: Long? = 0,
        @JsonProperty("userId")
        override val userId: Long = 0,
        @JsonProperty("mainPhone")
        override val mainPhone: String?,
) : ApiUser(id, localId, userId, email, name, createdAt, region, regionId, isActivated, phones, balance, mainPhone) {

    // Output follows the caller's mapper settings, and the JsonFormat on balance asks for it to be
    // written as a number, not a quoted string.
    fun asString(objectMapper: ObjectMapper): String = objectMapper.writeValueAsString(this)
}
