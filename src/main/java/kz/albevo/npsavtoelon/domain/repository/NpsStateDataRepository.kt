/*
 * Holds the user's chosen answer ids and rate in memory between NPS steps; clear resets both
 * together.
 */
package kz.albevo.npsavtoelon.domain.repository

import kz.albevo.sdk.util.model.Response

/**
 * Marks an unset rate; it is below any non-negative minimum, so AppReviewUseCase then declines the
 * review.
 */
private const val INVALID_USER_RATE = -1

class NpsStateDataRepository {

    private var chosenAnswerIds: Set<String> = setOf()

    private var userRate: Int = INVALID_USER_RATE

    /**
     * Always wraps the value in Success; the error type is Nothing, so no error can come from
     * here.
     */
    fun getChosenAnswerIds(): Response<Set<String>, Nothing> = Response.Success(this.chosenAnswerIds)

    fun setChosenAnswerIds(chosenAnswerIds: Set<String>) {
        this.chosenAnswerIds = chosenAnswerIds
    }

    fun setRate(userRate: Int) {
        this.userRate = userRate
    }

    fun getRate(): Response<Int, Nothing> = Response.Success(this.userRate)

    fun clear() {
        clearChosenAnswerIds()
        clearUserRate()
    }

    private fun clearChosenAnswerIds() {
        chosenAnswerIds = setOf()
    }

    private fun clearUserRate() {
        userRate = INVALID_USER_RATE
    }
}
