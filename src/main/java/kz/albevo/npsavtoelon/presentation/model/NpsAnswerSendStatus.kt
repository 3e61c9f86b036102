/*
 * Result of sending an NPS answer; success and error both keep the rate and NPS data.
 */
package kz.albevo.npsavtoelon.presentation.model

import kz.albevo.npsavtoelon.domain.model.AnswerSendStatus

sealed class NpsAnswerSendStatus {
    /**
     * Only success holds a status; chosen answer ids default to an empty set.
     */
    data class NpsAnswerSuccess(val rateAndNpsData: RateAndNpsData, val status: AnswerSendStatus,
                                val chosenAnswerIds: Set<String> = setOf()): NpsAnswerSendStatus()
    data class NpsAnswerError(val rateAndNpsData: RateAndNpsData,
                              val chosenAnswerIds: Set<String> = setOf()): NpsAnswerSendStatus()
}
