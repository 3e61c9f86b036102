package uz.torvilio.nps.presentation.model

import uz.torvilio.nps.domain.model.AnswerParams

data class InitNpsData(
    val npsPage: String,
    val answerParams: AnswerParams,
)
