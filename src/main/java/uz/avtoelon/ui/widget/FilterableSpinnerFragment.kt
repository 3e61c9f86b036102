/*
 * Shows a dialog that lists a SpinnerAdapter's items with a text box that filters them. Each list
 * row holds an IndexedValue that keeps the item's position in the source adapter, so clicks and
 * re-checking use source positions even after filtering. The fragment must be built through
 * newInstance, because onCreateDialog reads the adapter, callback and checked position that
 * newInstance sets. A valid click reports the source position to the callback and closes the
 * dialog. Pausing the fragment also closes it.
 */
package uz.avtoelon.ui.widget

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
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
import kz.albevo.sdk.util.Logger
import uz.avtoelon.R
import uz.avtoelon.ui.adapter.FilterableSpinnerAdapter

/**
 * Milliseconds to wait after filtering before the selected row is checked again. This gives the
 * asynchronous filter time to publish its results.
 */
private const val DATA_SET_CHANGE_NOTIFY_DELAY: Long = 300

class FilterableSpinnerFragment : DialogFragment(), AdapterView.OnItemClickListener, TextWatcher {

    private val TAG = Logger.makeLogTag(FilterableSpinnerFragment.javaClass.canonicalName)

    /**
     * This is a list row, not a source position. In edit forms the null hint at source position 0
     * has no row, so the value is the source position minus one.
     */
    private var selectedItemPosition: Int = 0
    private lateinit var filterableSpinnerCallback: FilterableSpinnerCallback
    private lateinit var spinnerAdapter: SpinnerAdapter
    private lateinit var listAdapter: FilterableSpinnerAdapter<FilterableSpinner.IndexedValue>
    private var editText: EditText? = null
    private lateinit var listView: ListView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity as Context)
        val dialog = builder.create()

        val view = activity?.layoutInflater?.inflate(R.layout.layout_filterable_spinner_dialog, null)

        view?.run {
            listView = findViewById(android.R.id.list)
            listAdapter = FilterableSpinnerAdapter(this@FilterableSpinnerFragment.context, R.layout.layout_select_dialog_singlechoice)
            updateAdapter(spinnerAdapter)
            listView.adapter = listAdapter
            listView.setItemChecked(selectedItemPosition, true)
            editText = findViewById(android.R.id.edit)

            editText?.let {
                // The left drawable is mutated before tinting, so the grey tint does not spread to
                // other users of the same drawable.
                val drawable: Drawable = DrawableCompat.wrap(it.compoundDrawables[0]).mutate()
                DrawableCompat.setTint(drawable, it.resources.getColor(R.color.app_grey_600))
                it.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                it.addTextChangedListener(this@FilterableSpinnerFragment)
            }

            listView.onItemClickListener = this@FilterableSpinnerFragment
        }
        dialog.setView(view)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        try {
            // If reading the row's item throws, the error is logged and the dialog closes without
            // calling the callback.
            listAdapter.getItem(position)
        }
        catch (e: Exception) {
            Logger.e(TAG, "Error on getting item from list adapter", e)
            dismiss()
            return
        }?.let {
            // These returns leave onItemClick entirely. A disabled row, or an index past the
            // source adapter's end, leaves the dialog open and the filter text unchanged.
            if (!listAdapter.isEnabled(position)) return
            if (it.index >= spinnerAdapter.count) return
            setSelectedItemPosition(it.index)
            filterableSpinnerCallback.notifyItemClicked(it.index)
        }
        editText?.setText("")
        dismiss()
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Turns the stored row back into a source position so it can be matched against
        // IndexedValue.index. For example, in an edit form, row 2 matches source position 3.
        val position = if (isAdvertEditForm()) selectedItemPosition + 1 else selectedItemPosition
        listAdapter.filter.filter(s.toString().lowercase())
        listAdapter.notifyDataSetChanged()
        // The checked row is cleared because row numbers shift once the filter publishes.
        // Otherwise the old row could mark a different item.
        listView.clearChoices()
        // re-check the previously selected item once the filtered data set is published
        listView.postDelayed({
            listAdapter.run a@ {
                if (isEmpty)
                    return@a
                // Checks the first filtered row whose source position matches. If no row matches,
                // nothing stays checked.
                for (index in 0..(this.count - 1)) {
                    val currentItem = getItem(index)!!
                    currentItem.run {
                        if (position == this.index) {
                            listView.setItemChecked(index, true)
                            return@postDelayed
                        }
                    }
                }
            }
        }, DATA_SET_CHANGE_NOTIFY_DELAY)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(s: Editable?) {}

    override fun onPause() {
        super.onPause()
        dismiss()
    }

    fun updateAdapter(adapter: SpinnerAdapter) {
        spinnerAdapter = adapter
        // Without a context, only the adapter reference is stored. The list is filled when
        // onCreateDialog later calls this method.
        if (context == null) return
        listAdapter.clear()
        for (index in 0..(adapter.count - 1)) {
            // Null items, such as the edit-form hint, get no row. This is why row numbers and
            // source positions can differ by one.
            if (adapter.getItem(index) != null)
                listAdapter.add(FilterableSpinner.IndexedValue(index, adapter.getItem(index).toString()))
        }

        listView.adapter = listAdapter
    }

    /**
     * In EDIT form positions start from 1 because position 0 is null to show hint
     */
    private fun setSelectedItemPosition(position: Int) {
        if (!isSelectionValid(position)) return

        selectedItemPosition = if (isAdvertEditForm())
            position - 1
        else
            position
    }

    private fun isAdvertEditForm(): Boolean {
        return !spinnerAdapter.isEmpty && spinnerAdapter.getItem(0) == null
    }

    /**
     * When adapter not empty and item is null it's hint. We need to avoid positioning for that item
     */
    private fun isSelectionValid(position: Int): Boolean {
        return !spinnerAdapter.isEmpty && spinnerAdapter.getItem(position) != null
    }

    /**
     * onCreateDialog creates its own list adapter, so an adapter set before the dialog is created
     * is replaced.
     */
    fun setFilterableSpinnerAdapter(adapter: FilterableSpinnerAdapter<FilterableSpinner.IndexedValue>) {
        listAdapter = adapter
    }

    companion object {

        @JvmStatic
        fun newInstance(adapter: SpinnerAdapter, callback: FilterableSpinnerCallback, checkedItemPosition: Int) : FilterableSpinnerFragment {
            val fragment = FilterableSpinnerFragment()
            fragment.spinnerAdapter = adapter
            fragment.filterableSpinnerCallback = callback
            fragment.selectedItemPosition = checkedItemPosition

            return fragment
        }
    }
}
