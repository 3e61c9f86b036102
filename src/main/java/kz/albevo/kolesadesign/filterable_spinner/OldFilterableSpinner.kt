/*
 * A labelled field that looks like a spinner but picks items through a search-select dialog built
 * from the current OldSpinnerViewData. The chosen index flows back through select into
 * selectedSpinnerItem, the stored data copy and the inner spinner's shown row. The inner
 * AppCompatSpinner only displays the choice: its adapter holds an empty first row followed by each
 * item title, so spinner positions are item indices plus one, and position 0 means nothing is
 * selected. The listener runs after a dialog pick or a clear, not when setViewData applies the
 * initial selection.
 */
package kz.albevo.kolesadesign.filterable_spinner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatSpinner
import androidx.constraintlayout.widget.ConstraintLayout

import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.input.ValidatableView
import kz.albevo.kolesadesign.search_select.SearchSelectDialogFragmentRouter
import kz.albevo.kolesadesign.search_select.model.SearchSelectData
import kz.albevo.sdk.util.extension.view.setVisible

class OldFilterableSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ValidatableView {

    /**
     * Takes no arguments, so callers read selectedSpinnerItem to learn the new choice.
     */
    private var listener: (() -> Unit)? = null

    private val searchSelectDialogFragmentRouter = SearchSelectDialogFragmentRouter()

    var selectedSpinnerItem: OldSpinnerViewDataItem? = null
        private set
    /**
     * select and clearSelection keep this copy's selectedIndex current, and handleClick uses it to
     * mark the checked row.
     */
    private var spinnerViewData = OldSpinnerViewData.empty

    private val spinner: AppCompatSpinner
    private val titleView: TextView
    private val errorView: TextView
    private val clearView: View

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_old_filterable_spinner, this, true)
        spinner = findViewById(R.id.layout_old_filterable_spinner_spinner_view)
        // The spinner's own click handling is turned off, so it does not compete with the layout's
        // click listener below.
        spinner.isClickable = false
        titleView = findViewById(R.id.layout_old_filterable_spinner_title_text)
        errorView = findViewById(R.id.layout_old_filterable_spinner_error_text)
        clearView = findViewById(R.id.layout_old_filterable_spinner_clear_btn)
        // clearSelection runs before the listener, so the listener sees selectedSpinnerItem as
        // null.
        clearView.setOnClickListener {
            clearSelection()
            listener?.invoke()
        }

        setOnClickListener { handleClick() }
    }

    // region implements ValidatableView
    override fun setError(errorMessage: String) {
        errorView.text = errorMessage
    }

    override fun setWarning(warningMessage: String) {
        errorView.text = warningMessage
    }

    override fun clearError() {
        errorView.text = ""
    }
    // endregion

    fun setViewData(data: OldSpinnerViewData) {
        // Order matters: the adapter must be rebuilt before setInitialSelection, because select
        // sets spinner positions and reads the selected row from it. An empty item list disables
        // the view.
        spinnerViewData = data
        isEnabled = !data.isEmpty()
        updateAdapter()
        setInitialSelection()
        setTitle()
    }

    private fun setInitialSelection() {
        // A null index clears the selection; any other index goes to select, even if it is out of
        // range.
        val selectedIndex = spinnerViewData.selectedIndex
        if (selectedIndex != null) {
            select(selectedIndex)
        } else {
            clearSelection()
        }
    }

    private fun setTitle() {
        titleView.text = spinnerViewData.title
    }

    private fun updateAdapter() {
        // Prepends an empty title so that position 0 is the blank row; with items A and B the rows
        // are "", A, B, and item index 1 (B) becomes spinner position 2.
        val adapter = ArrayAdapter(
            context,
            R.layout.layout_old_filterable_spinner_item,
            listOf("", *spinnerViewData.items.map { it.title }.toTypedArray())
        )

        spinner.adapter = adapter
    }

    private fun handleClick() {
        if (spinnerViewData.isEmpty()) return

        // Does nothing when the context is not itself an AppCompatActivity.
        val fragmentManager = (context as? AppCompatActivity)?.supportFragmentManager ?: return
        val searchSelectDialogFragment = searchSelectDialogFragmentRouter.create(
            isSearchVisible = spinnerViewData.isSearchVisible,
            items = spinnerViewData.items
                .mapIndexed { index, item ->
                    SearchSelectData(
                        title = item.title,
                        index = index,
                        isSelected = index == spinnerViewData.selectedIndex
                    )
                }.toTypedArray()
        )

        // The reported index equals the item's position in items, because mapIndexed assigned it.
        searchSelectDialogFragment.setOnSelectItemClickListener {
            select(it.index)
            listener?.invoke()
        }
        searchSelectDialogFragment.show(fragmentManager, null)
    }

    private fun select(itemIndex: Int) {
        // getOrNull leaves selectedSpinnerItem null for an index outside items, but that index is
        // still stored.
        selectedSpinnerItem = spinnerViewData.items.getOrNull(itemIndex)
        spinnerViewData = spinnerViewData.copy(selectedIndex = itemIndex)
        spinner.setSelection(itemIndex + 1)

        // The clear button shows only when the shown row has text, so row 0 or an item with an
        // empty title hides it; any error is cleared on selection.
        clearView.setVisible((spinner.selectedItem as String).isNotEmpty())
        clearError()
    }

    private fun clearSelection() {
        selectedSpinnerItem = null
        spinnerViewData = spinnerViewData.copy(selectedIndex = null)
        spinner.setSelection(0)
        clearView.setVisible(false)
    }

    fun setOnItemSelectedListener(listener:() -> Unit) {
        this.listener = listener
    }

}
