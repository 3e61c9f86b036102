/*
 * Holds the parameters for applying a package to an advert, read from JSON by Jackson.
 */
package uz.avtoelon.postwebview.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped, and any missing key leaves its field null. The JSON key catId
 * fills categoryId.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ApplyPackageScriptParamsData(
    @JsonProperty("storageId") val storageId: String? = null,
    @JsonProperty("advertId") val advertId: Long? = null,
    @JsonProperty("catId") val categoryId: Long? = null,
    @JsonProperty("packageName") val packageName: String? = null,
    @JsonProperty("packagePrice") val packagePrice: Int? = null,
    @JsonProperty("packageTitle") val packageTitle: String? = null,
    @JsonProperty("regionAlias") val regionAlias: String? = null
)
