/*
 * Submits proposal feedback data; the returned Response holds Unit on success or an Exception on
 * failure.
 */
package uz.avtoelon.advert.details.domain.repositories

import kz.albevo.sdk.util.model.Response
import uz.avtoelon.advert.details.domain.model.ProposalFeedbackProData

interface ProposalFeedbackProRepository {

    fun makeProposalFeedbackPro(proposalFeedbackProData: ProposalFeedbackProData): Response<Unit, Exception>
}
