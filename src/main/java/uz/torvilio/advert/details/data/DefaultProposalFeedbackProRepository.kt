/*
 * Sends a pro feedback request built from ProposalFeedbackProData through the Retrofit service and
 * reduces the outcome to a success or an error value.
 */
package uz.torvilio.advert.details.data

import kz.albevo.network.exception.ServerResponseException
import kz.albevo.sdk.util.model.Response
import uz.torvilio.advert.details.domain.model.FeedbackProType
import uz.torvilio.advert.details.domain.model.ProposalFeedbackProData
import uz.torvilio.advert.details.domain.repositories.ProposalFeedbackProRepository
import uz.torvilio.util.RetrofitRequestHelper

class DefaultProposalFeedbackProRepository(
    private val proposalFeedbackProDataSource: ProposalFeedbackProDataSource,
    private val retrofitRequestHelper: RetrofitRequestHelper
) : ProposalFeedbackProRepository {

    override fun makeProposalFeedbackPro(proposalFeedbackProData: ProposalFeedbackProData): Response<Unit, Exception> {
        return try {
            // The advert user's local project id is sent as passportId and the title as
            // objectName; isTelegram is 1 for TELEGRAM and 0 for any other type.
            val proposalFeedbackProCall = proposalFeedbackProDataSource.makeProposalFeedbackPro(
                phone = proposalFeedbackProData.phone,
                passportId = proposalFeedbackProData.advertUserLocalProjectId,
                objectName = proposalFeedbackProData.advertTitle,
                objectId = proposalFeedbackProData.advertId,
                platform = PLATFORM_NAME,
                isTelegram = if (proposalFeedbackProData.feedbackProType == FeedbackProType.TELEGRAM) TELEGRAM_VALUE else CALLBACK_VALUE
            )

            val response = retrofitRequestHelper.makeRequest(proposalFeedbackProCall)

            // Success is reported only when the body status equals "ok"; any other status becomes
            // a ServerResponseException with the server's message and code.
            if (response.status == STATUS_OK) {
                Response.successUnit
            } else {
                Response.Error(ServerResponseException(response.message, response.code))
            }
        } catch (e: Exception) {
            Response.Error(e)
        }
    }
}
