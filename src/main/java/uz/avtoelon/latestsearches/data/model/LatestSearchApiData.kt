/*
 * Jackson-mapped shape of one saved search in the response; every field defaults to null, and the
 * JSON key catId is read into categoryId.
 */
package uz.avtoelon.latestsearches.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON fields are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LatestSearchApiData(

    @JsonProperty("createdAt")
    val createdAt: String? = null,

    @JsonProperty("catId")
    val categoryId: Long? = null,

    @JsonProperty("iconUrl")
    val iconUrl: String? = null,

    @JsonProperty("count")
    val count: String? = null,

    @JsonProperty("title")
    val title: String? = null,

    @JsonProperty("subTitle")
    val subTitle: String? = null,

    @JsonProperty("searchParams")
    val searchParams: Map<String, Any>? = null,

    @JsonProperty("analyticsData")
    val analyticsData: Map<String, String>? = null,
)
