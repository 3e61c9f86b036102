/*
 * Holds the action payloads that Jackson reads from message components, one immutable data class
 * per action kind, all under one sealed parent. Each class maps wire keys to properties through
 * @JsonProperty and skips any key it does not declare. Nothing in this file chooses a subclass
 * from the JSON, so the caller must name the target class when reading a payload. Almost every
 * field is nullable, so an absent key gives null rather than failing.
 */
package kz.albevo.message.data.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import kz.albevo.searchquery.data.model.ApiSearchQuery

/**
 * Because the parent is sealed, a `when` over these types can be exhaustive, and adding a subclass
 * makes such a `when` stop compiling until the new case is handled.
 */
sealed class ApiMessageComponentModelActionData {

    /**
     * Every subclass carries ignoreUnknown = true, so extra keys sent by the server are dropped
     * without failing the read, and the set of keys a payload may carry can grow freely.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiApplyServiceActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("advert_id")
        val advertId: Long?,
        @JsonProperty("advert_storage")
        val advertStorage: String?,
        @JsonProperty("cat_id")
        val categoryId: String?,
        @JsonProperty("advert_geo_id")
        val advertGeoId: String?,
        @JsonProperty("service")
        val service: String?,
        @JsonProperty("message_id")
        val messageId: Long?,
        @JsonProperty("service_price")
        val servicePrice: Int?,
        @JsonProperty("region")
        val region: String?
    ) : ApiMessageComponentModelActionData()

    /**
     * Here "cat_id" becomes a Long, while the service-apply payload reads the same key as a
     * String, so the two categoryId values cannot be compared or reused across types without
     * converting one of them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiChangeAdvertStorageActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("advert_id")
        val advertId: Long?,
        @JsonProperty("current_storage")
        val currentStorage: String?,
        @JsonProperty("destination_storage")
        val destinationStorage: String?,
        @JsonProperty("advert_title")
        val advertTitle: String?,
        @JsonProperty("advert_price")
        val advertPrice: String?,
        @JsonProperty("advert_image")
        val advertImage: String?,
        @JsonProperty("advert_geo_id")
        val advertGeoId: String?,
        @JsonProperty("message_id")
        val messageId: Long?,
        @JsonProperty("cat_id")
        val categoryId: Long?,
        @JsonProperty("region")
        val region: String?,
        @JsonProperty("region_list")
        val regionList: Long?
    ) : ApiMessageComponentModelActionData()

    /**
     * The office object is read as a nested SellerOfficeApiResponse, so its own mapping decides
     * which of its keys survive.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiCreditMapActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("office")
        val office: SellerOfficeApiResponse?
    ) : ApiMessageComponentModelActionData()

    /**
     * Unlike most payloads, action here is a non-null String, so a payload whose "action" is
     * missing or null cannot become this type and the read fails. The parameters map must have
     * string values, for example {"page":"2"} rather than {"page":2}.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiCustomRequestActionData(
        @JsonProperty("action")
        val action: String,
        @JsonProperty("url")
        val url: String?,
        @JsonProperty("parameters")
        val parameters: Map<String, String>?
    ) : ApiMessageComponentModelActionData()

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiEditReviewActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("mark_id")
        val markId: Long?,
        @JsonProperty("model_id")
        val modelId: Long?,
        @JsonProperty("review_id")
        val reviewId: String?,
        @JsonProperty("screen")
        val screen: String?,
        @JsonProperty("url_path")
        val urlPath: String?,
        @JsonProperty("url_source")
        val urlSource: String?
    ) : ApiMessageComponentModelActionData()

    /**
     * Unlike the snake_case payloads above, this one reads camelCase keys ("bucketId",
     * "searchId"), so switching the mapper to a global naming strategy would have to leave these
     * explicit names alone.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiFavoriteSearchAdvertsActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("query")
        val query: ApiFavoriteSearchQueryData?,
        @JsonProperty("bucketId")
        val bucketId: String?,
        @JsonProperty("searchId")
        val searchId: Long?
    ) : ApiMessageComponentModelActionData()

    /**
     * Here "query" is a plain string, while the adverts variant reads the same key as a nested
     * object.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiFavoriteSearchRecommendationsActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("query")
        val query: String?
    ) : ApiMessageComponentModelActionData()

    /**
     * Only the action key is read, and it must be present and non-null.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiFavoriteSearchesNavigationData(
        @JsonProperty("action")
        val action: String
    ) : ApiMessageComponentModelActionData()

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiInitialFormReactivationActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("application_id")
        val applicationId: String?,
        @JsonProperty("entrypoint")
        val entryPoint: String?
    ) : ApiMessageComponentModelActionData()

    /**
     * A non-null action is required, but url may be null, so any consumer has to handle a missing
     * link.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiOpenDeeplinkActionData(
        @JsonProperty("action")
        val action: String,
        @JsonProperty("url")
        val url: String?
    ) : ApiMessageComponentModelActionData()

    /**
     * Two property names differ from their keys: "searchParams" fills searchQuery and
     * "lastResultId" fills lastViewedId. A search with the key {"lastResultId": 42} gives
     * lastViewedId = 42.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiOpenSavedSearchNewAdvertsData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("advertIds")
        val advertIds: List<Long>?,
        @JsonProperty("searchParams")
        val searchQuery: ApiSearchQuery?,
        @JsonProperty("queryId")
        val queryId: Long?,
        @JsonProperty("lastResultId")
        val lastViewedId: Long?,
        @JsonProperty("frequency")
        val frequency: Int?
    ) : ApiMessageComponentModelActionData()

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiOpenSavedSearchesTabData(
        @JsonProperty("action")
        val action: String?
    ) : ApiMessageComponentModelActionData()

    /**
     * The nested "geo" object is read as ApiGeo and may be null even though action is required.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiOpenSystemMapActionData(
        @JsonProperty("action")
        val action: String,
        @JsonProperty("geo")
        val geo: ApiGeo?
    ) : ApiMessageComponentModelActionData()

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiPostReviewActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("mark_id")
        val markId: Long?,
        @JsonProperty("model_id")
        val modelId: Long?
    ) : ApiMessageComponentModelActionData()

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiProceedAdvertActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("advert_id")
        val advertId: Long?
    ) : ApiMessageComponentModelActionData()

    /**
     * This type reads the snake_case key "query_id", while ApiOpenSavedSearchNewAdvertsData reads
     * "queryId", so the two keys are not interchangeable.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiProlongSavesSearchData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("query_id")
        val queryId: Long?
    ) : ApiMessageComponentModelActionData()

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiProlongSearchSubscriptionActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("search_id")
        val searchId: Long?
    ) : ApiMessageComponentModelActionData()

    /**
     * The phones list keeps the order and any duplicates found in the JSON array; it is null when
     * the key is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiShowContactsActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("phones")
        val phones: List<String>?
    ) : ApiMessageComponentModelActionData()

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiShowReviewActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("mark_id")
        val markId: Long?,
        @JsonProperty("model_id")
        val modelId: Long?,
        @JsonProperty("review_id")
        val reviewId: String?,
        @JsonProperty("url_path")
        val urlPath: String?,
        @JsonProperty("url_source")
        val urlSource: String?
    ) : ApiMessageComponentModelActionData()

    /**
     * This type has the same shape as ApiOpenDeeplinkActionData, but data-class equality also
     * compares the class, so two instances of the two types with equal fields are still unequal.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiShowWebViewDialogActionData(
        @JsonProperty("action")
        val action: String,
        @JsonProperty("url")
        val url: String?
    ) : ApiMessageComponentModelActionData()

    /**
     * As with every data class here, equals and hashCode use all constructor fields, so two
     * payloads are equal only when title, description and messageId all match.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class ApiUpdateMessageStateActionData(
        @JsonProperty("action")
        val action: String?,
        @JsonProperty("title")
        val title: String?,
        @JsonProperty("description")
        val description: String?,
        @JsonProperty("message_id")
        val messageId: Long?
    ) : ApiMessageComponentModelActionData()
}
