package kz.albevo.nps.data.mapper

import kz.albevo.nps.data.model.NpsAnswerLocalData
import kz.albevo.nps.domain.UserFetcher
import kz.albevo.nps.domain.model.NpsAnswer

internal class NpsAnswerFactory(
    private val userFetcher: UserFetcher
) {

    /**
     * The email is read when the answer is built rather than stored with the local answer.
     * authorized is true only when that email is neither null nor empty.
     */
    fun makeNpsAnswer(value: NpsAnswerLocalData): NpsAnswer {
        val userEmail = userFetcher.getEmail()

        return NpsAnswer(
            rate = value.rate,
            questionId = value.questionId,
            page = value.page,
            comment = value.comment,
            email = userEmail,
            authorized = !userEmail.isNullOrEmpty(),
            answerParams = value.answerParams
        )
    }
}
