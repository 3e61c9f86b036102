/*
 * Binds one parameter row. It shows the capitalized title and marks selection with a darker
 * background, a trailing check icon and the view's selected flag. The divider is hidden on the
 * last row. Every visual property is set on both branches so a recycled row carries nothing over
 * from its previous item.
 */
package uz.avtoelon.postv3.presentation.screen.parameter.dialog

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.sdk.util.extension.capitalize
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.hideDrawables
import kz.albevo.sdk.util.extension.view.setDrawableEnd
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.postv3.presentation.screen.sectionlist.model.PostParameterListItemViewData

class PostParameterViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    var titleTextView: TextView = view.findViewById(R.id.item_post_parameter_list_text)
    var itemContainer: LinearLayout = view.findViewById(R.id.item_post_parameter_list_container)
    var divider: View = view.findViewById(R.id.item_post_parameter_divider)

    private var listener: PostParameterClickListener? = null

    fun onBind(item: PostParameterListItemViewData, listener: PostParameterClickListener, isLastItem: Boolean) {
        initClickListener(item, listener)

        bindTitle(item)
        bindSelectionBackground(item)
        bindSelectedIcon(item)
        bindSelection(item)
        bindDivider(isLastItem)
    }

    /**
     * Each bind replaces the previous click lambda with one that captures the current item, so a
     * recycled row never reports a stale item.
     */
    private fun initClickListener(item: PostParameterListItemViewData, listener: PostParameterClickListener) {
        this.listener = listener
        itemView.setOnClickListener {
            listener.onItemClicked(item)
        }
    }

    private fun bindTitle(item: PostParameterListItemViewData) {
        titleTextView.text = item.title.capitalize()
    }

    private fun bindSelectionBackground(item: PostParameterListItemViewData) {
        // Selected rows get the darker white, and all others get plain app white. Both branches
        // set a colour, so a recycled row never keeps the wrong one.
        val backgroundColor = when (true) {
            item.isSelected -> itemView.context.getColorCompat(R.color.white_darker)
            else -> itemView.context.getColorCompat(R.color.app_white)
        }
        itemContainer.setBackgroundColor(backgroundColor)
    }

    private fun bindSelectedIcon(item: PostParameterListItemViewData) {
        // Non-selected rows clear their drawables, so a recycled row does not keep the check icon.
        when (item.isSelected) {
            true -> titleTextView.setDrawableEnd(R.drawable.ic_selected_icon)
            else -> titleTextView.hideDrawables()
        }
    }

    private fun bindSelection(item: PostParameterListItemViewData) {
        // Copies the item's flag onto the view's selected state.
        itemView.isSelected = item.isSelected
    }

    /**
     * The divider is hidden only under the last row, so the list ends without a trailing
     * separator. It is shown again otherwise, to undo a hide left over from recycling.
     */
    private fun bindDivider(isLastItem: Boolean) {
        when {
            isLastItem -> divider.gone()
            else -> divider.show()
        }
    }
}
