/*
 * Declares the store behind the NPS frequency limit: the use cases record request and answer times
 * for an optional event string, and ask it whether a question may be loaded now.
 */
package kz.albevo.npsavtoelon.domain.repository

import kz.albevo.sharedlibs.network.util.KtorResponse

interface HMQuestionRepository {

    fun updateLastRequestedTime(
        independentEvent: String?,
        shouldShow: Boolean,
    )

    fun updateLastAnsweredTime(independentEvent: String?)

    /**
     * Returns a response, not a plain Boolean; callers here treat an error as not allowed.
     */
    fun shouldLoadQuestion(independentEvent: String?): KtorResponse<Boolean, Exception>

    @Deprecated(message = "Не использовать, временный костыль для задачи UZKLIA-2106")
    fun clearLastRequestedTime(independentEvent: String?, shouldShow: Boolean)
}
