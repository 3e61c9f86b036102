/*
 * Retrofit service that posts a form-encoded pro request and returns an unexecuted Call, which the
 * repository then runs through RetrofitRequestHelper.
 */
package uz.torvilio.advert.details.data

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uz.torvilio.advert.details.data.model.ProposalFeedbackProResponse

interface ProposalFeedbackProDataSource {

    @FormUrlEncoded
    @POST("pro/request/create.json")
    fun makeProposalFeedbackPro(
        @Field("phone") phone: String,
        @Field("passportId") passportId: Int?,
        @Field("objectName") objectName: String,
        @Field("objectId") objectId: Long?,
        @Field("platform") platform: String,
        @Field("isTelegram") isTelegram: Int

    ): Call<ProposalFeedbackProResponse>
}
