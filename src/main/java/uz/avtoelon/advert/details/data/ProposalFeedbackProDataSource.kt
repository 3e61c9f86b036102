/*
 * Retrofit declaration of a form-encoded POST to pro/request/create.json; the returned Call sends
 * nothing until a caller executes or enqueues it.
 */
package uz.avtoelon.advert.details.data

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import uz.avtoelon.advert.details.data.model.ProposalFeedbackProResponse

interface ProposalFeedbackProDataSource {
    @FormUrlEncoded
    @POST("pro/request/create.json")
    fun makeProposalFeedbackPro(
        @Field("phone") phone: String,
        @Field("passportId") passportId: Int?,
        @Field("objectName") objectName: String,
        @Field("objectId") objectId: Long?,
        @Field("platform") platform: String,
        @Field("isTelegram") isTelegram: Int,
        ): Call<ProposalFeedbackProResponse>
}
