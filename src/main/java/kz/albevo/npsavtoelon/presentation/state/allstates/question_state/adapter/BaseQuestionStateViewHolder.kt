/*
 * Generic base for the question list's view holders; the default bind does nothing, so each
 * subclass overrides it to fill its row from its own item type.
 */
package kz.albevo.npsavtoelon.presentation.state.allstates.question_state.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.npsavtoelon.presentation.state.allstates.question_state.model.QuestionStateAdapterItem

open class BaseQuestionStateViewHolder<T : QuestionStateAdapterItem>(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(listItem: T) {}
}
