package kz.albevo.nps.domain.model

/**
 * Paths of the survey request and of the answer request.
 */
data class NpsUrlConfig(
    val npsGetPath: String,
    val answerPostPath: String
)
