/*
 * One article read from an article's "content" object, with unknown fields ignored; id is var so
 * the deserializer can set it afterwards from the surrounding node.
 */
package uz.avtoelon.news.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNewsResponseArticleData(
    @JsonProperty("id") var id: String?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("routePath") val routePath: String?,
    @JsonProperty("headerImage") val image: ApiNewsResponseArticleImageData?,
    @JsonProperty("imageUrl") val imageUrl: String?,
)
