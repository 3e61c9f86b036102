/*
 * Base for phone-list view holders: bind stores the item in viewData, which stays null until the
 * first bind, and subclasses that override bind keep it set only if they call super.
 */
package kz.albevo.authentication.settings.phonelist.presentation.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneViewData

internal abstract class BasePhoneViewHolder<T : PhoneViewData>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    protected var viewData: T? = null

    open fun bind(viewData: T) {
        this.viewData = viewData
    }

}
