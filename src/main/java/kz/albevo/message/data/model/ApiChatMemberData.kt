/*
 * Jackson model of one chat member from the server. Every field is nullable, so a missing key
 * becomes null, and unknown keys are skipped. The JSON names mix snake_case and camelCase.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiChatMemberData(
    @param:JsonProperty("user_id") val userId: String?,
    @param:JsonProperty("name") val name: String?,
    @param:JsonProperty("profileLogo") val profileLogo: String?,
    @param:JsonProperty("support_guide_link") val supportGuideLink: String?,
    @param:JsonProperty("bot") val bot: Boolean?,
    @param:JsonProperty("defaultLogo") val defaultLogo: Boolean?,
    @param:JsonProperty("canChat") val canChat: Boolean?
)
