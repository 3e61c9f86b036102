/*
 * A closed set of rows the question list can show: a title, selectable answers, a comment input
 * and rate buttons. The last two carry no data, so each is a single object.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model

sealed class QuestionStateAdapterItem {

    data class QuestionStateTitle(
        val text: String
    ) : QuestionStateAdapterItem()

    data class QuestionStateAnswer(
        val id: String,
        val title: String,
        val isSelected: Boolean,
        val isCommentRequired: Boolean,
        val commentPlaceHolder: String
    ) : QuestionStateAdapterItem()

    object QuestionStateInputComment : QuestionStateAdapterItem()

    object QuestionStateRateButtons : QuestionStateAdapterItem()
}
