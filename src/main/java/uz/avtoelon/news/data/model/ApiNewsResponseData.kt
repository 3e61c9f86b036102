/*
 * The article list; under NewsResponseObjectMapper it is built by the custom deserializer, which
 * bypasses these annotations.
 */
package uz.avtoelon.news.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiNewsResponseData(
    @JsonProperty("articles") val articles: List<ApiNewsResponseArticleData>?,
)
