/*
 * Holder for an empty half-width list cell; binding draws nothing, whatever item is passed.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.view.View

import uz.avtoelon.base.BaseItemViewHolder
import uz.avtoelon.base.BaseViewHolder

class AdvertListHalfEmptyViewHolder(view: View) : BaseItemViewHolder<Any, BaseViewHolder.OnHolderClickListener>(view) {

    override fun onBind(item: Any) {
        // do nothing
    }
}
