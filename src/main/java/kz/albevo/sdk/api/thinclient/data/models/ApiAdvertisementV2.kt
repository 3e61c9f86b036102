/*
 * Jackson binds an advertisement JSON object to this immutable data class. Each property comes
 * from the JSON key named in its @JsonProperty. Nested objects and lists become their own model
 * types: price and originalPrice, rent month pay and terms, parameters, analytics, credit details
 * and photos. Every property is nullable, so the class holds whatever subset of fields a response
 * carries. Because it is a data class, equality, hashing and copy() cover every property listed
 * here.
 */
package kz.albevo.sdk.api.thinclient.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import kz.albevo.sdk.api.thinclient.data.ApiAdvertisementV2PhotoDeserializer

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiAdvertisementV2(
    @JsonProperty("id")
    val id: Long?,
    @JsonProperty("storage")
    val storage: String?,
    @JsonProperty("catId")
    val catId: Long?,
    @JsonProperty("sectionId")
    val sectionId: Long?,
    @JsonProperty("ownerId")
    val ownerId: Long?,
    @JsonProperty("title")
    val title: String?,
    @JsonProperty("description")
    val description: String?,
    @JsonProperty("descriptionText")
    val descriptionText: String?,
    @JsonProperty("options")
    val options: String?,
    @JsonProperty("region")
    val region: String?,
    @JsonProperty("regionList")
    val regionList: String?,
    @JsonProperty("hasDelivery")
    val hasDelivery: Boolean?,
    @JsonProperty("hasBargain")
    val hasBargain: Boolean?,
    @JsonProperty("isOrder")
    val isOrder: Boolean?,
    @JsonProperty("photosAmount")
    val photosAmount: Long?,
    @JsonProperty("price")
    val price: ApiAdvertisementV2Price?,
    @JsonProperty("currency")
    val currency: Long?,
    @JsonProperty("color")
    val color: String?,
    @JsonProperty("rent")
    val rent: Boolean?,
    @JsonProperty("rentMonthPay")
    val rentMonthPay: ApiAdvertisementV2RentMonthPay?,
    @JsonProperty("rentTerms")
    val rentTerms: List<ApiAdvertisementV2RentTerm>?,
    @JsonProperty("year")
    val year: Long?,
    @JsonProperty("run")
    val run: Long?,
    @JsonProperty("fuel")
    val fuel: String?,
    @JsonProperty("transm")
    val transm: String?,
    @JsonProperty("parameters")
    val parameters: List<ApiAdvertisementV2Parameter>?,
    @JsonProperty("phones")
    val phones: Map<String, String>?,
    @JsonProperty("type")
    val type: Long?,
    @JsonProperty("analytics")
    val analytics: ApiAdvertisementV2Analytics?,
    @JsonProperty("commentsAllowedFor")
    val commentsAllowedFor: Long?,
    @JsonProperty("badges")
    val badges: List<String>?,
    @JsonProperty("photo")
    @JsonDeserialize(using = ApiAdvertisementV2PhotoDeserializer::class)
    val photo: List<ApiAdvertisementV2Photo>?,
    @JsonProperty("photos")
    val photos: List<ApiAdvertisementV2Photo>?,
    @JsonProperty("viewsCount")
    val viewsCount: Long?,
    @JsonProperty("updatedAt")
    val updatedAt: String?,
    @JsonProperty("addDateFormatted")
    val addDateFormatted: String?,
    @JsonProperty("addDateFormattedFull")
    val addDateFormattedFull: String?,
    @JsonProperty("briefCreditDetails")
    val briefCreditDetails: List<ApiAdvertisementV2CreditDetail>?,
    @JsonProperty("creditDetails")
    val creditDetails: List<ApiAdvertisementV2CreditDetail>?,
    @JsonProperty("creditDetailsButtonText")
    val creditDetailsButtonText: String?,
    @JsonProperty("isFavorite")
    val isFavorite: Boolean?,
    @JsonProperty("favoriteAddedDate")
    val favoriteAddedDate: String?,
    @JsonProperty("expireDate")
    val expireDate: String?,
    @JsonProperty("source")
    val source: String?,
    @JsonProperty("owner")
    val isByOwner: Boolean?,
    @JsonProperty("inBazaar")
    val isOnBazaar: Boolean?,
    @JsonProperty("newestBadge")
    val newestBadgeText: String?,
    @JsonProperty("greatPrice")
    val greatPrice: Boolean?,
    @JsonProperty("hasDiscount")
    val hasDiscount: Boolean?,
    @JsonProperty("originalPrice")
    val originalPrice: ApiAdvertisementV2Price?,
    @JsonProperty("hot")
    val hot: String?,
    @JsonProperty("up")
    val up: String?
)
