package kz.albevo.message.conversation.attach.advert.data

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The user's active adverts, a page at a time, from the app's cabinet.
 */
internal interface OwnAdvertApiService {

    @GET("/{locale}/cabinet/states/active/adverts")
    fun getOwnAdverts(
        @Path("locale") locale: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Call<ApiOwnAdvertsResponse>
}

@JsonIgnoreProperties(ignoreUnknown = true)
internal class ApiOwnAdvertsResponse(
    @JsonProperty("nbTotal") val total: Int?,
    @JsonProperty("adverts") val adverts: List<ApiOwnAdvert>?,
)

@JsonIgnoreProperties(ignoreUnknown = true)
internal class ApiOwnAdvert(
    @JsonProperty("id") val id: Long?,
    @JsonProperty("categoryId") val categoryId: Int?,
    @JsonProperty("title") val title: String?,
    @JsonProperty("price") val price: ApiOwnAdvertPrice?,
    @JsonProperty("photoPath") val photoPath: String?,
)

/**
 * price-2 is the price in the local currency, price-1 the one in dollars.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
internal class ApiOwnAdvertPrice(
    @JsonProperty("price-1") val usd: Long?,
    @JsonProperty("price-2") val local: Long?,
)
