/*
 * Bundles an NPS page string with its AnswerParams in one immutable value.
 */
package uz.avtoelon.nps.presentation.model

import uz.avtoelon.nps.domain.model.AnswerParams

data class InitNpsData(
    val npsPage: String,
    val answerParams: AnswerParams,
)
