/*
 * Binds a title row by putting the item's text into the row view, which must be a TextView; any
 * other view is left untouched.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter

import android.view.View
import android.widget.TextView
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem.QuestionStateTitle

class QuestionStateTitleViewHolder(
    private val view: View
) : BaseQuestionStateViewHolder<QuestionStateTitle>(view) {

    override fun bind(listItem: QuestionStateTitle) {
        val textView = (view as? TextView) ?: return

        textView.text = listItem.text
    }
}
