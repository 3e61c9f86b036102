/*
 * Binds one editable header row made of two text fields and a delete button. Text watchers write
 * edits straight back into the bound HeaderData, so the list behind the adapter holds what the
 * user typed, and a delete click reports the row's position to the listener.
 */
package kz.albevo.devoptions.headers.presentation

import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import kz.albevo.devoptions.R
import kz.albevo.sdk.util.AbstractTextWatcher
import kz.albevo.devoptions.headers.domain.model.HeaderData

internal class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val keyEditText: EditText = itemView.findViewById(R.id.item_activity_include_headers_key_edit_text)
    private val valueEditText: EditText = itemView.findViewById(R.id.item_activity_include_headers_value_edit_text)
    private val deleteButton: Button = itemView.findViewById(R.id.item_activity_include_headers_delete_button)

    /**
     * Copies each change of the key field into the bound item, and does nothing while no item is
     * bound.
     */
    private val keyTextWatcher: TextWatcher = object : AbstractTextWatcher() {
        override fun onTextChanged(newCharSequence: CharSequence?, start: Int, before: Int, count: Int) {
            if (newCharSequence != null) {
                itemData?.key = newCharSequence.toString()
            }
        }
    }

    private val valueTextWatcher: TextWatcher = object : AbstractTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (s != null) {
                itemData?.value = s.toString()
            }
        }
    }

    private var itemData: HeaderData? = null

    /**
     * itemData is set before setText, so a watcher still attached from an earlier bind writes into
     * this item and not into the one this holder showed before.
     */
    fun onBind(itemData: HeaderData, headerItemClickListener: HeaderItemClickListener) {
        this.itemData = itemData

        keyEditText.setText(itemData.key)
        valueEditText.setText(itemData.value)

        // Removing each watcher before adding it keeps exactly one watcher per field when a
        // recycled holder is bound again.
        keyEditText.removeTextChangedListener(keyTextWatcher)
        valueEditText.removeTextChangedListener(valueTextWatcher)
        keyEditText.addTextChangedListener(keyTextWatcher)
        valueEditText.addTextChangedListener(valueTextWatcher)

        // adapterPosition is read when the click happens, so the reported index follows any
        // insertions or removals made after binding.
        deleteButton.setOnClickListener {
            headerItemClickListener.onDeleteItemClicked(adapterPosition)
        }
    }
}
