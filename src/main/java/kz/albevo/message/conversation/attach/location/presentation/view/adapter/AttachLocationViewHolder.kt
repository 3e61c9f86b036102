/*
 * Binds one AttachLocationSearchData row of a RecyclerView list. bind stores the item and fills
 * the name, address and search-icon views. A click anywhere on the row hands the stored item to
 * the adapter listener.
 */
package kz.albevo.message.conversation.attach.location.presentation.view.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.message.R
import kz.albevo.message.conversation.attach.location.presentation.model.AttachLocationSearchData
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show

private val LAYOUT_RES_ID = R.layout.item_attach_location

internal class AttachLocationViewHolder(
    itemView: View,
    private val adapterListener: AttachLocationAdapterListener
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

    companion object {
        val layoutResId: Int
            get() = LAYOUT_RES_ID
    }

    /**
     * Stays null until bind runs, and onClick ignores clicks while it is null. Each rebind
     * replaces it, so a recycled row reports its current item.
     */
    private var item: AttachLocationSearchData? = null

    private val nameText: TextView = itemView.findViewById(R.id.item_attach_location_name)
    private val addressText: TextView = itemView.findViewById(R.id.item_attach_location_address)
    private val searchImage: View = itemView.findViewById(R.id.item_attach_location_search)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        val item = this.item ?: return
        adapterListener.onAdapterItemClick(item)
    }

    /**
     * The views are looked up once, in the constructor, and bind only updates them. It must set
     * every view each time, because a recycled holder still shows the previous item's state.
     */
    fun bind(item: AttachLocationSearchData) {
        this.item = item
        nameText.text = item.name

        bindAddress(item.address)
        bindSearch(item.isSearchIconVisible)
    }

    private fun bindAddress(address: String) {
        // An empty address skips setting the text and calls gone(); otherwise the text is set
        // before show().
        if (address.isEmpty()) {
            addressText.gone()
        } else {
            addressText.text = address
            addressText.show()
        }
    }

    private fun bindSearch(isSearchIconVisible: Boolean) {
        searchImage.visibility = if (isSearchIconVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
