/*
 * Shows a centered dialog with a filterable list of BottomMenuAction options and reports the
 * chosen one. dialogOptionsAdapter feeds the RecyclerView, and text typed in the filter field
 * reaches the adapter's filter through filterConstraintListener. A row tap calls
 * onDialogOptionSelected, which passes the item to the listener set by setOnItemClickListener and
 * then dismisses. Every dismissal, including the one forced in onPause, drops the listener and
 * empties the list, so a reused instance needs both set again.
 */
package uz.avtoelon.searchv2.presentation.ui.selectsearchdialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.dialog.bottom_menu.BottomMenuListener
import kz.albevo.sdk.util.extension.windowWidth
import uz.avtoelon.R
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter.DefaultSelectOptionsAdapter
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.adapter.SelectOptionsAdapter
import uz.avtoelon.searchv2.presentation.ui.selectsearchdialog.filter.OptionsFilterTextWatcher

/**
 * Fraction of the window width the dialog takes; a 1080 px wide window gives a 972 px wide dialog.
 */
private const val WIDTH_PERCENT = 0.9

class SelectSearchDialog : DialogFragment() {

    private var listener: BottomMenuListener? = null

    /**
     * The default instance gets its callback in the initializer because the setter does not run
     * for it; a replacement adapter is rewired to this dialog and the text watcher is pointed at
     * its filter.
     */
    var dialogOptionsAdapter: SelectOptionsAdapter =
        DefaultSelectOptionsAdapter().also { it.selectionListener = ::onDialogOptionSelected }
        set(value) {
            value.selectionListener = ::onDialogOptionSelected
            field = value

            filterConstraintListener.filter = value.filter
        }

    /**
     * Declared after the adapter so its initializer can read the default adapter's filter.
     */
    private val filterConstraintListener: OptionsFilterTextWatcher =
        OptionsFilterTextWatcher(dialogOptionsAdapter.filter)

    private lateinit var dialogOptionsView: RecyclerView
    private lateinit var filterEditText: EditText

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return activity?.let {
            LayoutInflater.from(it).inflate(R.layout.dialog_select_view, container)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialogOptionsView = createDialogOptionsView(view, dialogOptionsAdapter)
        filterEditText = createDialogEditText(view, filterConstraintListener)
    }

    override fun onResume() {
        super.onResume()

        // Height wraps the content and the dialog sits in the middle of the window.
        dialog?.window?.let { window ->
            window.setLayout(
                (window.windowWidth * WIDTH_PERCENT).toInt(),
                WindowManager.LayoutParams.WRAP_CONTENT,
            )
            window.setGravity(Gravity.CENTER)
        }
    }

    override fun onPause() {
        super.onPause()
        // Leaving the foreground closes the dialog, which also runs onDismiss and clears its data.
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        clearData()

        super.onDismiss(dialog)
    }

    private fun createDialogOptionsView(
        rootView: View,
        optionsAdapter: SelectOptionsAdapter,
    ): RecyclerView {
        return rootView.findViewById<RecyclerView>(R.id.dialog_select_view_options).also {
            it.adapter = optionsAdapter
            it.layoutManager = LinearLayoutManager(it.context)
            it.addItemDecoration(
                DividerItemDecoration(
                    it.context,
                    DividerItemDecoration.VERTICAL,
                )
            )
        }
    }

    private fun createDialogEditText(
        rootView: View,
        filterTextWatcher: TextWatcher,
    ): EditText {
        return rootView.findViewById<EditText>(R.id.dialog_select_view_options_filter).also {
            it.visibility = View.VISIBLE
            it.setSearchIcon()
            it.addTextChangedListener(filterTextWatcher)
        }
    }

    private fun EditText.setSearchIcon() {
        // Takes the start (left) compound drawable, so the layout's field is expected to define
        // one.
        val drawableIcon = compoundDrawables[0]

        // mutate keeps the grey tint from reaching other views that share the same drawable state.
        val wrappedDrawable = DrawableCompat.wrap(drawableIcon).mutate()
        DrawableCompat.setTint(wrappedDrawable, resources.getColor(R.color.app_grey_600, null))

        setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null)
    }

    private fun clearData() {
        // A dismissed dialog reports no further selections; with the default adapter the empty
        // list also clears its unfiltered copy.
        listener = null

        dialogOptionsAdapter.submitList(emptyList())
    }


    /**
     * Interaction listener
     */
    internal fun onDialogOptionSelected(position: Int) {
        // The position indexes the currently shown, possibly filtered, list; an out-of-range
        // position returns without notifying or dismissing.
        val item = dialogOptionsAdapter.getItem(position) ?: return
        listener?.onBottomDialogItemSelected(item)

        // Dismiss only after notifying, since dismissal clears the listener.
        dismiss()
    }


    //Interface

    fun setOnItemClickListener(listener: BottomMenuListener) {
        this.listener = listener
    }

}
