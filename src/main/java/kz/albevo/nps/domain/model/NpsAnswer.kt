/*
 * Holds one rated answer with its page and optional comment, email and parameters, and the
 * platform defaults to "Android".
 */
package kz.albevo.nps.domain.model

data class NpsAnswer(
    val rate: Int,
    val questionId: String,
    val page: String,
    val comment: String?,
    val email: String?,
    val authorized: Boolean,
    val answerParams: Map<String, String>?,
    val platform: String = "Android"
)
