/*
 * Sends a feedback proposal and returns a response with no payload on success or an exception on
 * failure.
 */
package uz.torvilio.advert.details.domain.repositories

import kz.albevo.sdk.util.model.Response
import uz.torvilio.advert.details.domain.model.ProposalFeedbackProData

interface ProposalFeedbackProRepository {
    fun makeProposalFeedbackPro(proposalFeedbackProData: ProposalFeedbackProData): Response<Unit, Exception>
}
