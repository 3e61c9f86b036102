package kz.albevo.nps.domain.model

/**
 * Stored together with the rate so the answer can be sent later.
 */
data class AdditionalAnswerParams(
    val questionId: String,
    val page: String,
    val answerParams: Map<String, String>?
)
