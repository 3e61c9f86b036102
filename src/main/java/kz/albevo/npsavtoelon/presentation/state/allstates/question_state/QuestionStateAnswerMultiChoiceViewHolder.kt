/*
 * Binds one answer row: a checkbox for the answer and, for an answer that requires a comment, an
 * outlined text field shown only while the answer is selected. The holder keeps the last bound
 * item. Its listeners, set once in init, report a checkbox click with that item and every text
 * edit to the callback. Selecting a commentable answer shows the field and, after a short delay,
 * focuses it and opens the keyboard; unselecting hides both.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state

import android.view.View
import kz.albevo.kolesadesign.checkbox.CheckBoxView
import kz.albevo.kolesadesign.input.OutlinedEditText
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter.BaseQuestionStateViewHolder
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem.QuestionStateAnswer
import kz.albevo.sdk.util.extension.view.clear
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideKeyboard
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.extension.view.showKeyboard

private const val ANSWER_EDIT_TEXT_FOCUS_DELAY_MILLIS = 200L

internal class QuestionStateAnswerMultiChoiceViewHolder(
    private val view: View,
    private val callback: Callback
) : BaseQuestionStateViewHolder<QuestionStateAnswer>(view) {

    // current item handled by view holder
    private lateinit var item: QuestionStateAnswer

    // view
    private var answerCheckBox: CheckBoxView = view.findViewById(R.id.layout_nps_question_state_answer_checkbox)
    private var answerEditText: OutlinedEditText = view.findViewById(R.id.layout_nps_question_state_answer_edit_text)

    /**
     * Listeners are attached once per holder, not per bind, so they read the item field at click
     * time and refer to the row last bound.
     */
    init {
        // Passes the item as bound, and the receiver flips its isSelected flag.
        answerCheckBox.setOnClickListener { callback.onAnswerClicked(adapterPosition, item) }

        // The field is emptied once, when the holder is created; bind leaves its text as it is.
        answerEditText.clear()
        answerEditText.setOnTextChanged { callback.onAnswerCommentTextChanged(it) }
    }

    override fun bind(listItem: QuestionStateAnswer) {
        item = listItem

        answerCheckBox.text = item.title
        // The checked mark follows the model's isSelected flag on each bind.
        answerCheckBox.isChecked = item.isSelected

        bindComment(listItem)
    }

    /**
     * Обработать комментарий
     */
    private fun bindComment(listItem: QuestionStateAnswer) {
        if (!listItem.isCommentRequired) {
            answerEditText.gone()
        } else {
            answerEditText.setHint(listItem.commentPlaceHolder)
            if (listItem.isSelected) {
                answerEditText.show()
                // Posting on the view with a delay lets the show take effect before focus is
                // requested; each bind of a selected commentable answer posts again.
                answerEditText.postDelayed(
                    {
                        answerEditText.requestFocus()
                        answerEditText.showKeyboard()
                    },
                    ANSWER_EDIT_TEXT_FOCUS_DELAY_MILLIS
                )
            } else {
                answerEditText.gone()
                // Hides the keyboard in case the field had focus when its answer was unselected.
                answerEditText.hideKeyboard()
            }
        }
    }

    /**
     * Implemented through the adapter's combined callback; the index is the adapter position at
     * click time.
     */
    interface Callback {
        fun onAnswerClicked(index: Int, answer: QuestionStateAnswer)

        fun onAnswerCommentTextChanged(text: String)
    }
}
