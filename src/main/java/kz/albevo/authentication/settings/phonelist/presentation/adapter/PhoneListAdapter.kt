/*
 * Shows phone view data as header rows and number rows. getItemViewType maps each item's subtype
 * to a PhoneListAdapterViewType id, onCreateViewHolder maps that id back to a holder inflated from
 * the matching layout, and onBindViewHolder passes the item to it. List diffing is left to
 * PhoneListDiffCallback.
 */
package kz.albevo.authentication.settings.phonelist.presentation.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import java.security.InvalidParameterException
import kz.albevo.authentication.R
import kz.albevo.authentication.settings.phonelist.presentation.PhoneListContract
import kz.albevo.authentication.settings.phonelist.presentation.adapter.viewholder.BasePhoneViewHolder
import kz.albevo.authentication.settings.phonelist.presentation.adapter.viewholder.HeaderPhoneViewHolder
import kz.albevo.authentication.settings.phonelist.presentation.adapter.viewholder.NumberPhoneViewHolder
import kz.albevo.authentication.settings.phonelist.presentation.model.PhoneViewData

internal class PhoneListAdapter(private val adapterClickListener: PhoneListContract.AdapterClickListener) :
    ListAdapter<PhoneViewData, BasePhoneViewHolder<*>>(PhoneListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePhoneViewHolder<*> {
        // An id with no matching enum entry throws InvalidParameterException; ids come from
        // getItemViewType, so both must stay in step with the enum.
        return when (PhoneListAdapterViewType.values().find { it.id == viewType }
            ?: throw InvalidParameterException("viewType $viewType not supported")) {
            PhoneListAdapterViewType.Header -> HeaderPhoneViewHolder(parent.inflateViewHolder(R.layout.item_phone_list_header))
            PhoneListAdapterViewType.Number -> NumberPhoneViewHolder(parent.inflateViewHolder(R.layout.item_phone_list_number),
                adapterClickListener)
        }
    }

    /**
     * The cast is unchecked and relies on the view type for a position creating a holder for that
     * item's subtype, e.g. a Header item gets id 1, which creates a HeaderPhoneViewHolder.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: BasePhoneViewHolder<*>, position: Int) {
        val item = getItem(position)
        (holder as BasePhoneViewHolder<PhoneViewData>).bind(item)
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so a new PhoneViewData subtype fails to compile here until
        // it is mapped.
        return when (getItem(position)) {
            is PhoneViewData.Header -> PhoneListAdapterViewType.Header.id
            is PhoneViewData.Number -> PhoneListAdapterViewType.Number.id
        }
    }

}

/*Создаёт вьюшку элемента списка без прикрепления к родителю*/
internal fun ViewGroup.inflateViewHolder(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)
