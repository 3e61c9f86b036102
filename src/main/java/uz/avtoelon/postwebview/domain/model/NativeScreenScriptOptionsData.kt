/*
 * Jackson-mapped set of optional values: a screen name, brand, model and position keys, an advert
 * id, a storage id, two flags and a cabinet tab name.
 */
package uz.avtoelon.postwebview.domain.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property is nullable with a null default, and ignoreUnknown makes Jackson skip JSON keys
 * not declared here.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class NativeScreenScriptOptionsData(
    @JsonProperty("currentScreenName")
    val currentScreenName: String? = null,

    @JsonProperty("selectedBrandKey")
    val selectedBrandKey: Int? = null,

    @JsonProperty("selectedModelKey")
    val selectedModelKey: Int? = null,

    @JsonProperty("selectedPositionKey")
    val selectedPositionKey: Int? = null,

    @JsonProperty("advertId")
    val advertId: Long? = null,

    @JsonProperty("storageId")
    val storageId: String? = null,

    @JsonProperty("isPackageApplied")
    val isPackageApplied: Boolean? = null,

    @JsonProperty("isFromThirdPaymentService")
    val isFromThirdPaymentService: Boolean? = null,

    @JsonProperty("cabinetTabName")
    val cabinetTabName: String? = null,
)
