/*
 * Holds one entry of a screen parameter's items list: a numeric id, a string key, a translatable
 * label, an icon string, isParent and groupId; missing keys read as null.
 */
package uz.avtoelon.searchv2.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
class ApiSearchFilterScreenParameterItem(
    @JsonProperty("id") val id: Int?,
    @JsonProperty("label") val label: ApiSearchFilterTranslatableData?,
    @JsonProperty("key") val key: String?,
    @JsonProperty("isParent") val isParent: Boolean?,
    @JsonProperty("groupId") val groupId: Int?,
    @JsonProperty("icon") val icon: String?
)
