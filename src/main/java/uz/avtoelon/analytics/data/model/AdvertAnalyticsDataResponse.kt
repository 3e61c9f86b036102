/*
 * Models one advert's analytics record for Jackson, binding each constructor property to the JSON
 * key named in its @JsonProperty. Most keys match the property names, but isNewestAdvert reads the
 * key "newestAdvert". Properties typed non-null, such as autoCarMM, updatedAt, the numeric ids and
 * the boolean flags, differ from the nullable ones, which may hold null.
 */
package uz.avtoelon.analytics.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so payloads with extra fields
 * still map onto this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AdvertAnalyticsDataResponse(
    @JsonProperty("autoCarMM")
    val autoCarMM: String,
    @JsonProperty("advertRun")
    val advertRun: String?,
    @JsonProperty("userId")
    val userId: String?,
    @JsonProperty("carYear")
    val carYear: String?,
    @JsonProperty("updatedAt")
    val updatedAt: String,
    @JsonProperty("photoCount")
    val photoCount: Int,
    @JsonProperty("advertPrice")
    val advertPrice: Long,
    @JsonProperty("regionAlias")
    val regionAlias: String?,
    @JsonProperty("advertId")
    val advertId: Long,
    @JsonProperty("categoryId")
    val categoryId: Long,
    @JsonProperty("isHot")
    val isHot: Boolean,
    @JsonProperty("isUp")
    val isUp: Boolean,
    @JsonProperty("initialAnalyticsSource")
    val initialAnalyticsSource: String?,
    @JsonProperty("listType")
    val listType: String?,
    @JsonProperty("searchId")
    val searchId: String?,
    @JsonProperty("messageKind")
    val messageKind: String?,
    @JsonProperty("latestSearchId")
    val latestSearchId: String?,
    @JsonProperty("latestSearchSource")
    val latestSearchSource: String?,
    @JsonProperty("newestAdvert")
    val isNewestAdvert: Boolean,
    @JsonProperty("greatPrice")
    val greatPrice: Int?,
    @JsonProperty("onBazaar")
    val onBazaar: Int?,
    @JsonProperty("hasDiscount")
    val hasDiscount: Int?,
    @JsonProperty("categoryName")
    val categoryName: String?,
)
