/*
 * Base holder that stores the last item passed to bind before delegating to the subclass's onBind,
 * so later callbacks can read it.
 */
package uz.avtoelon.searchv2.presentation.adapter.viewholder.base

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.searchv2.presentation.model.SearchFilterParameterViewData

abstract class SearchFilterParameterViewHolder<T : SearchFilterParameterViewData>(view: View) : RecyclerView.ViewHolder(view) {

    protected var item: T? = null

    /**
     * Renamed on the JVM so it does not clash with the item property's own generated getter.
     */
    @JvmName("boundItem")
    protected fun getItem(): T? = item

    fun bind(item: T) {
        this.item = item
        onBind(item)
    }

    abstract fun onBind(item: T)

}
