/*
 * Jackson binds a favourite search's category ids and its nested query to these classes; unknown
 * JSON keys are ignored and absent ones stay null.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The saved search that a favourite-search action opens: its categories and region.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiFavoriteSearchQueryData(
    @JsonProperty("catIds")
    val catIds: List<String>?,
    @JsonProperty("query")
    val query: ApiFavoriteSearchQueryInternalData?
) {

    /**
     * The nested query object, which tolerates unknown keys in the same way.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiFavoriteSearchQueryInternalData(
        @JsonProperty("region")
        val region: String?,
        @JsonProperty("regionList")
        val regionList: List<String>?
    )
}
