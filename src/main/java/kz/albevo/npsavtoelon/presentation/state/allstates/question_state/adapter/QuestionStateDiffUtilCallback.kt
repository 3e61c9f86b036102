/*
 * Tells DiffUtil how question rows match between two list versions. areItemsTheSame first decides
 * whether an old and a new row are the same row. areContentsTheSame then decides whether that row
 * needs rebinding. Rows of different classes are never matched.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter

import androidx.recyclerview.widget.DiffUtil
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem.QuestionStateAnswer
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem.QuestionStateRateButtons
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem.QuestionStateTitle

class QuestionStateDiffUtilCallback : DiffUtil.ItemCallback<QuestionStateAdapterItem>() {

    override fun areItemsTheSame(
        oldItem: QuestionStateAdapterItem,
        newItem: QuestionStateAdapterItem
    ): Boolean {
        return when {
            // An answer row is identified by its title, not its id, so two answers with equal
            // titles are treated as the same row.
            oldItem is QuestionStateAnswer && newItem is QuestionStateAnswer ->
                oldItem.title == newItem.title
            oldItem is QuestionStateTitle && newItem is QuestionStateTitle ->
                oldItem.text == newItem.text
            // Rate-button rows carry no data, so any two of them count as the same row.
            oldItem is QuestionStateRateButtons && newItem is QuestionStateRateButtons -> true
            // Any other row, such as the comment row, is matched to the row of its own class.
            else -> oldItem.javaClass == newItem.javaClass
        }
    }

    /**
     * Relies on data-class equality for titles and answers. For example, an answer whose
     * isSelected flips is the same row with changed contents, so it gets rebound. Object rows
     * compare by identity.
     */
    override fun areContentsTheSame(
        oldItem: QuestionStateAdapterItem,
        newItem: QuestionStateAdapterItem
    ): Boolean = oldItem == newItem

}
