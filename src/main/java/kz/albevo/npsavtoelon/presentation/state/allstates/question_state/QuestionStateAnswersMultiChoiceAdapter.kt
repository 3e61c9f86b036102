/*
 * Lists the question step's rows with ListAdapter, which diffs each submitted list using
 * QuestionStateDiffUtilCallback. Each row's view type is its layout resource, so getItemViewType
 * picks the layout from the item's class, and onCreateViewHolder inflates that id before choosing
 * the holder. One Callback object serves the answer, rate and comment holders. The rate holder
 * also gets the icons and the rate texts from questionData.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import kz.albevo.npsavtoelon.R
import kz.albevo.npsavtoelon.domain.model.QuestionData
import kz.albevo.npsavtoelon.presentation.QuestionRateIcons
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter.BaseQuestionStateViewHolder
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter.QuestionStateDiffUtilCallback
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter.QuestionStateInputCommentViewHolder
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter.QuestionStateTitleViewHolder
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem

internal class QuestionStateAnswersMultiChoiceAdapter(
        private val callback: Callback,
        private val questionRateIcons: QuestionRateIcons,
        private val questionData: QuestionData
) : ListAdapter<QuestionStateAdapterItem, BaseQuestionStateViewHolder<QuestionStateAdapterItem>>(QuestionStateDiffUtilCallback()) {

    /**
     * Each holder is typed by its own item subclass, so the result is cast to the common type. The
     * pairing holds as long as getItemViewType and this when map each item class to the same
     * layout.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): BaseQuestionStateViewHolder<QuestionStateAdapterItem> {
        // viewType is itself a layout id, so it is inflated directly; attaching is left to the
        // RecyclerView.
        val view = LayoutInflater.from(parent.context)
                .inflate(viewType, parent, false)

        // Any view type not listed, which here is the title layout, gets a title holder.
        return when (viewType) {
            VIEW_TYPE_ANSWER_MULTI_CHOICE -> QuestionStateAnswerMultiChoiceViewHolder(view, callback)
            VIEW_TYPE_RATE_BUTTONS -> QuestionStateRatesViewHolder(view, callback, questionRateIcons, questionData.rates)
            VIEW_TYPE_INPUT_COMMENT -> QuestionStateInputCommentViewHolder(view, callback)
            else -> QuestionStateTitleViewHolder(view)
        } as BaseQuestionStateViewHolder<QuestionStateAdapterItem>
    }

    override fun onBindViewHolder(
            holder: BaseQuestionStateViewHolder<QuestionStateAdapterItem>,
            position: Int
    ) {
        // Binding is the holder's job; the adapter only hands over the item at this position.
        holder.bind(getItem(position))
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so it must cover every item subclass; a new row kind will
        // not compile until it gets a branch here.
        return when (getItem(position)) {
            is QuestionStateAdapterItem.QuestionStateAnswer -> VIEW_TYPE_ANSWER_MULTI_CHOICE
            is QuestionStateAdapterItem.QuestionStateRateButtons -> VIEW_TYPE_RATE_BUTTONS
            is QuestionStateAdapterItem.QuestionStateTitle -> VIEW_TYPE_TITLE
            is QuestionStateAdapterItem.QuestionStateInputComment -> VIEW_TYPE_INPUT_COMMENT
        }
    }

    /**
     * Merges the three holder callbacks, so one object passed to the constructor can be given to
     * each holder.
     */
    internal interface Callback :
            QuestionStateAnswerMultiChoiceViewHolder.Callback,
            QuestionStateRatesViewHolder.Callback,
            QuestionStateInputCommentViewHolder.Callback
}

/**
 * Each view type is a layout resource id, so the types stay distinct as long as each row kind uses
 * its own layout.
 */
@LayoutRes
val VIEW_TYPE_ANSWER_MULTI_CHOICE = R.layout.layout_item_question_state_answer_multi_choice

@LayoutRes
private val VIEW_TYPE_RATE_BUTTONS = R.layout.layout_item_question_state_rate_buttons

@LayoutRes
private val VIEW_TYPE_TITLE = R.layout.layout_item_question_state_title

@LayoutRes
private val VIEW_TYPE_INPUT_COMMENT = R.layout.layout_item_question_state_input_comment
