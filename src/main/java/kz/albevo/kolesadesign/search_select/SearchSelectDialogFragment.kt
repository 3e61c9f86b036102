/*
 * Reads the items and the search flag from the arguments set by SearchSelectDialogFragmentRouter
 * and fills a single-choice ListView through an ArrayAdapter of titles. showItems rebuilds the
 * adapter from the full item list on every text change and keeps the filtered list in shownItems,
 * so list positions map back to the right data. The listener passed to
 * setOnSelectItemClickListener receives the picked item, which keeps its index in the caller's
 * list.
 */
package kz.albevo.kolesadesign.search_select

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.search_select.model.SearchSelectData
import kz.albevo.sdk.util.extension.view.setOnTextChanged
import kz.albevo.sdk.util.extension.view.setVisible

internal const val SEARCH_SELECT_IS_SEARCH_VISIBLE_KEY = "search_select_is_search_visible"
internal const val SEARCH_SELECT_ITEMS_KEY = "search_select_items"

/**
 * A list of titles to pick one from, with an optional field that filters the titles by the typed
 * text, ignoring case. A pick is reported and closes the dialog.
 */
class SearchSelectDialogFragment : DialogFragment() {

    private var onSelectItemClickListener: ((SearchSelectData) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_dialog_search_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Elements that are not SearchSelectData are dropped, and a missing array gives an empty
        // list rather than an error.
        val items = requireArguments().getParcelableArray(SEARCH_SELECT_ITEMS_KEY)
            ?.filterIsInstance<SearchSelectData>()
            .orEmpty()
        val searchEditText = view.findViewById<EditText>(R.id.fragment_dialog_search_select_edittext)
        val listView = view.findViewById<ListView>(R.id.fragment_dialog_search_select_listview)
        listView.choiceMode = ListView.CHOICE_MODE_SINGLE

        var shownItems = items
        val adapter = ArrayAdapter<String>(view.context, android.R.layout.simple_list_item_single_choice)
        fun showItems(filter: String) {
            shownItems = items.filter { it.title.contains(filter, ignoreCase = true) }
            adapter.clear()
            adapter.addAll(shownItems.map { it.title })
            listView.clearChoices()
            // Re-checks the first item marked isSelected within the filtered list; if that item is
            // filtered out, no row is checked.
            shownItems.indexOfFirst { it.isSelected }.takeIf { it >= 0 }?.let { listView.setItemChecked(it, true) }
        }
        listView.adapter = adapter
        showItems("")

        searchEditText.setVisible(requireArguments().getBoolean(SEARCH_SELECT_IS_SEARCH_VISIBLE_KEY))
        searchEditText.setOnTextChanged { showItems(it) }
        listView.setOnItemClickListener { _, _, position, _ ->
            onSelectItemClickListener?.invoke(shownItems[position])
            dismiss()
        }
    }

    fun setOnSelectItemClickListener(listener: (SearchSelectData) -> Unit) {
        onSelectItemClickListener = listener
    }
}
