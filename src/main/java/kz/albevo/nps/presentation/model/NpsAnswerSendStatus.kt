/*
 * This is the result of sending an NPS answer. Both cases keep the RateAndNpsData, and only
 * success adds an AnswerSendStatus.
 */
package kz.albevo.nps.presentation.model

import kz.albevo.npsavtoelon.domain.model.AnswerSendStatus

sealed class NpsAnswerSendStatus {
    data class NpsAnswerSuccess(val rateAndNpsData: RateAndNpsData, val status: AnswerSendStatus) :
        NpsAnswerSendStatus()
    data class NpsAnswerError(val rateAndNpsData: RateAndNpsData) : NpsAnswerSendStatus()
}
