/*
 * Requests professional feedback on an advert and reduces the reply to a success or error
 * Response. The data source builds the call from the proposal fields plus a fixed platform name
 * and a channel code. That code is 1 for Telegram and 0 for every other type, and the request
 * helper then executes the call. Only a reply whose status is exactly "ok" counts as success.
 * Otherwise the reply's message and code become a ServerResponseException, and any thrown
 * exception is returned as the error.
 */
package uz.avtoelon.advert.details.data

import retrofit2.Call

import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.model.Response

import uz.avtoelon.advert.details.data.model.ProposalFeedbackProResponse
import uz.avtoelon.advert.details.domain.model.FeedbackProType
import uz.avtoelon.advert.details.domain.model.ProposalFeedbackProData
import uz.avtoelon.advert.details.domain.repositories.ProposalFeedbackProRepository
import uz.avtoelon.util.RetrofitRequestHelper

class DefaultProposalFeedbackProRepository(
    private val proposalFeedbackProDataSource: ProposalFeedbackProDataSource,
    private val retrofitRequestHelper: RetrofitRequestHelper
) : ProposalFeedbackProRepository {

    override fun makeProposalFeedbackPro(proposalFeedbackProData: ProposalFeedbackProData): Response<Unit, Exception> {
        return try {
            val response: Call<ProposalFeedbackProResponse> = proposalFeedbackProDataSource.makeProposalFeedbackPro(
                proposalFeedbackProData.phone,
                proposalFeedbackProData.advertUserLocalProjectId,
                proposalFeedbackProData.advertTitle,
                proposalFeedbackProData.advertId,
                PLATFORM_NAME,
                if (proposalFeedbackProData.feedbackProType == FeedbackProType.TELEGRAM)
                    TELEGRAM_VALUE
                else
                    CALLBACK_VALUE
            )

            val result = retrofitRequestHelper.makeRequest(response)
            // The comparison is case-sensitive, so a status of "OK" is treated as a failure.
            if (result.status == STATUS_OK) {
                Response.successUnit
            } else {
                Response.Error(ServerResponseException(result.message, result.code))
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
