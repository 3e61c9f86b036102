/*
 * Carries one page of recommendations: the feed items, the paging numbers limit, offset and
 * nbTotal, and the typeList and uuid strings, all nullable.
 */
package uz.avtoelon.recommendations.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import uz.avtoelon.recommendations.data.deserialization.ApiRecommendationsResponseDeserializer

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonDeserialize(using = ApiRecommendationsResponseDeserializer::class)
data class ApiRecommendationsResponse(
    @JsonProperty("items")
    val items: List<ApiRecommendationsResponseItem>?,

    @JsonProperty("limit")
    val limit: Long?,

    @JsonProperty("nbTotal")
    val nbTotal: Long?,

    @JsonProperty("offset")
    val offset: Long?,

    @JsonProperty("typeList")
    val typeList: String?,

    @JsonProperty("uuid")
    val uuid: String?,
)
