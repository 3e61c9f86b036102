/*
 * Binds the comment row, whose view must itself be an OutlinedEditText. Each text change is
 * forwarded to the Callback owner. The list item holds no text of its own.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter

import android.view.View
import kz.albevo.kolesadesign.input.OutlinedEditText
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem.QuestionStateInputComment
import kz.albevo.sdk.util.extension.view.clear
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show

class QuestionStateInputCommentViewHolder(
    private val view: View,
    private val callback: Callback
) : BaseQuestionStateViewHolder<QuestionStateInputComment>(view) {

    override fun bind(listItem: QuestionStateInputComment) {
        // If the row view is not an OutlinedEditText, binding does nothing and no listener is
        // attached.
        val editText = (view as? OutlinedEditText) ?: return
        editText.show()
        editText.clear()

        editText.setOnTextChanged { callback.onCommentInputTextChanged(text = it) }
    }

    interface Callback {

        fun onCommentInputTextChanged(text: String)
    }
}
