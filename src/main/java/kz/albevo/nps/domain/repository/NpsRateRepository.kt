package kz.albevo.nps.domain.repository

import kz.albevo.nps.domain.model.AdditionalAnswerParams
import kz.albevo.sdk.util.model.Response

/**
 * Keeps the user's rate and the answer it belongs to until the answer is sent.
 */
interface NpsRateRepository {

    fun setRate(rate: Int, additionalParams: AdditionalAnswerParams): Response<Unit, Exception>

    fun getRate(): Response<Int, Exception>

    fun clearAnswer()
}
