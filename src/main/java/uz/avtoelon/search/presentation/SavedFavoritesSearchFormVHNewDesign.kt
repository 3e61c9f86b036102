/*
 * Same favorites counter row as the original holder, but bound through the new-design search
 * adapter, with its own listener interface. It inflates the same layout and format string, so both
 * designs show identical text; onBind fills the button from the element's count and routes taps to
 * the listener.
 */
package uz.avtoelon.search.presentation

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import uz.avtoelon.R
import uz.avtoelon.search.adapter.SearchDataAdapterNewDesign

class SavedFavoritesSearchFormVHNewDesign : SearchDataAdapterNewDesign.ViewHolder<Int?>, View.OnClickListener {
    private val resources: Resources
    private val counter: Button
    private val countFmtRes: Int
    private val listener: OnFavoritesCounterListener

    constructor(listener: OnFavoritesCounterListener, inflater: LayoutInflater, parent: ViewGroup) : this(listener, inflater.inflate(R.layout.item_search_favorites, parent, false))

    constructor(listener: OnFavoritesCounterListener, itemView: View) : super(itemView) {
        this.listener = listener
        counter = itemView.findViewById(R.id.item_search_favorites_counter)
        resources = itemView.resources
        countFmtRes = R.string.item_search_favorites_counter_text_fmt
    }

    override fun onBind() {
        // Binding any parameter other than a SavedFavoritesSearchFormElement throws here.
        val element = parameter as SavedFavoritesSearchFormElement
        val count = element.count

        val text = resources.getString(countFmtRes, count.toString())
        counter.text = text
        // Set on each bind; clicks reach onClick below, which just calls the listener.
        counter.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        listener.onCounterClicked()
    }

    interface OnFavoritesCounterListener {
        fun onCounterClicked()
    }
}
