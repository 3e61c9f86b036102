/*
 * Presents a spinner's items as a searchable single-choice list inside an AlertDialog. newInstance
 * stores the source SpinnerAdapter, the callback and the checked row, and onCreateDialog then
 * builds the list by copying each non-null source item into the filterable adapter as an
 * IndexedValue that keeps its source index. Typing filters the list by the lowercased text and
 * re-checks the selected row after a short delay. A click reports the source index to the
 * callback, clears the search and dismisses the dialog. The fragment has to be created through
 * newInstance, because onCreateDialog reads the lateinit source adapter.
 */
package uz.torvilio.ui.widget

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.SpinnerAdapter
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import uz.torvilio.R
import uz.torvilio.ui.adapter.FilterableSpinnerAdapter
import uz.torvilio.ui.widget.FilterableSpinner.IndexedValue
import java.util.Locale

/**
 * Milliseconds to wait before re-checking the selection, so the asynchronous filter can publish
 * its new rows first.
 */
private const val DATA_SET_CHANGE_NOTIFY_DELAY: Long = 300

class FilterableSpinnerFragment : DialogFragment(), AdapterView.OnItemClickListener, TextWatcher {

    private var editText: EditText? = null
    private lateinit var listView: ListView
    private lateinit var spinnerAdapter: SpinnerAdapter
    private lateinit var listAdapter: FilterableSpinnerAdapter<IndexedValue>
    private lateinit var filterableSpinnerCallback: FilterableSpinnerCallback
    /**
     * Row position in the unfiltered list; it is one less than the source index when the source's
     * first item is null.
     */
    private var selectedItemPosition = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertDialog = AlertDialog.Builder(activity).create()
        var view: View? = null
        activity?.let {
            view = it.layoutInflater.inflate(R.layout.layout_filterable_spinner_dialog, null)
        }
        if (view != null) {
            listView = view!!.findViewById(android.R.id.list) as ListView
            // Created before updateAdapter runs, since updateAdapter clears and refills this
            // adapter.
            listAdapter = FilterableSpinnerAdapter<IndexedValue>(context, R.layout.layout_select_dialog_singlechoice)
            updateAdapter(spinnerAdapter)
            listView.adapter = listAdapter
            listView.setItemChecked(selectedItemPosition, true)
            editText = view!!.findViewById(android.R.id.edit) as EditText?
            if (editText != null) {
                // The left drawable is wrapped and mutated so the tint changes only this field's
                // icon and not other users of the same drawable.
                val drawable = DrawableCompat.wrap(editText!!.compoundDrawables[0]).mutate()
                DrawableCompat.setTint(drawable, editText!!.resources.getColor(R.color.app_grey_600))
                editText!!.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                editText!!.addTextChangedListener(this)
            }
            listView.onItemClickListener = this
        }
        alertDialog.setView(view)
        // Window features have to be requested before the dialog's content is shown.
        alertDialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return alertDialog
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val indexedValue = listAdapter.getItem(position)
        if (indexedValue != null) {
            // Disabled rows and indexes past the source's count leave the dialog open and the
            // selection unchanged.
            if (!listAdapter.isEnabled(position)) return
            if (indexedValue.index >= spinnerAdapter.count) return
            setSelectedItemPosition(indexedValue.index)
            filterableSpinnerCallback.notifyItemClicked(indexedValue.index)
        }
        editText?.setText("")
        dismiss()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        //NOP
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Turns the stored row back into a source index; with a source of [null, "A", "B"] and "B"
        // chosen, the stored 1 becomes 2, which matches the IndexedValue index of "B".
        val selectedPosition = if (isAdvertEditForm) selectedItemPosition + 1 else selectedItemPosition
        listAdapter.filter.filter(s.toString().lowercase(Locale.getDefault()))
        listAdapter.notifyDataSetChanged()
        listView.clearChoices()
        // Scans the filtered rows and checks the first one whose source index matches; if that
        // item was filtered out, no row is checked.
        listView.postDelayed({
            val max = listAdapter.count - 1
            if (max < 0) return@postDelayed
            var i = 0
            while (true) {
                val indexedValue = listAdapter.getItem(i)!!
                if (selectedPosition == indexedValue.index) {
                    listView.setItemChecked(i, true)
                    return@postDelayed
                }
                if (i == max) return@postDelayed
                i++
            }
        }, DATA_SET_CHANGE_NOTIFY_DELAY)
    }

    override fun afterTextChanged(s: Editable?) {
        //NOP
    }

    override fun onPause() {
        super.onPause()
        // Closes the dialog whenever the host pauses, so it never stays open across a pause.
        dismiss()
    }

    fun setFilterableSpinnerAdapter(adapter: FilterableSpinnerAdapter<IndexedValue>) {
        this.listAdapter = adapter
    }

    /**
     * Stores the adapter and refills the filterable list with its non-null items.
     */
    fun updateAdapter(adapter: SpinnerAdapter) {
        spinnerAdapter = adapter
        // Without a context the views are not built yet, so only the adapter is stored.
        if (context == null) return
        listAdapter.clear()
        val max = adapter.count - 1
        if (max >= 0) {
            var i = 0
            while (true) {
                if (adapter.getItem(i) != null) {
                    // Keeping the source position i lets a filtered row map back to its place in
                    // the spinner.
                    listAdapter.add(IndexedValue(i, adapter.getItem(i).toString()))
                }
                if (i == max) break
                i++
            }
        }
        listView.adapter = listAdapter
    }

    private fun setSelectedItemPosition(position: Int) {
        if (!isSelectionValid(position)) return
        // A leading null item has no row in the list, so the source index is shifted down by one.
        selectedItemPosition = if (isAdvertEditForm) position - 1 else position
    }

    /**
     * True when the source's first item is null, which is the case where rows and source indexes
     * differ by one.
     */
    private val isAdvertEditForm get() = !spinnerAdapter.isEmpty && spinnerAdapter.getItem(0) == null

    /**
     * Rejects an empty source and positions whose item is null.
     */
    private fun isSelectionValid(position: Int) = !spinnerAdapter.isEmpty && null != spinnerAdapter.getItem(position)

    companion object {

        // Lets Java callers use newInstance as a static method.
        @JvmStatic
        fun newInstance(
            adapter: SpinnerAdapter, callback: FilterableSpinnerCallback, checkedItemPosition: Int
        ): FilterableSpinnerFragment = FilterableSpinnerFragment().apply {
            this.spinnerAdapter = adapter
            this.filterableSpinnerCallback = callback
            this.selectedItemPosition = checkedItemPosition
        }
    }
}
