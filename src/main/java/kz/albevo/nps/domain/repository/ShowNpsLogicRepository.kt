package kz.albevo.nps.domain.repository

import kz.albevo.sdk.util.model.Response

/**
 * Decides when a survey may be requested, from the times of the last request and answer.
 */
interface ShowNpsLogicRepository {

    fun shouldLoadNps(npsEvent: String?): Response<Boolean, Exception>

    fun updateLastRequestedTime(npsEvent: String?, shouldShow: Boolean)

    fun updateLastAnswerTime(npsEvent: String?)
}
