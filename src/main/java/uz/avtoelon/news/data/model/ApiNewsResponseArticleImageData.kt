/*
 * An article's header image: its MIME type and the JSON "formatUri" value, kept as urlPathFmt;
 * other fields are ignored.
 */
package uz.avtoelon.news.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNewsResponseArticleImageData(
    @JsonProperty("mimeType") val mimeType: String?,
    @JsonProperty("formatUri") val urlPathFmt: String?,
)
