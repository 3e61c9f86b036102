/*
 * A bottom sheet dialog that shows a header and a list of menu actions, all read from a parcelable
 * in its arguments. The data is read in onCreate before the base class runs, so getTheme can
 * choose the rounded style from it. The header shows either a back button with a reset action or a
 * close button, depending on couldReset. A tap on a row reaches onBottomMenuItemClicked, is passed
 * to the BottomMenuListener and closes the dialog. The listener is cleared in onDestroyView, so it
 * has to be set again each time the view is recreated.
 */
package kz.albevo.kolesadesign.dialog.bottom_menu

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kz.albevo.kolesadesign.R
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuAction
import kz.albevo.kolesadesign.dialog.bottom_menu.model.BottomMenuViewData
import kz.albevo.kolesadesign.utils.BottomLineDividerDecoration
import kz.albevo.kolesadesign.utils.base.ExpandedBottomSheetDialogFragment
import kz.albevo.kolesadesign.utils.setTextAndVisibility
import kz.albevo.sdk.util.extension.getColorCompat
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import kz.albevo.sdk.util.getViewById

const val BOTTOM_MENU_VIEW_DATA_KEY = "bottom_menu_view_data"

/**
 * Share of the screen height the window takes; for example, 2000 px of height gives a 1900 px
 * dialog.
 */
private const val DIALOG_HEIGHT_TO_SCREEN_RATIO = 0.95

class BottomMenuDialog : ExpandedBottomSheetDialogFragment(), BottomMenuItemClickListener {

    /**
     * Set in onCreate and read by the header, the list and getTheme.
     */
    private lateinit var viewData: BottomMenuViewData

    private val backView: View by getViewById(R.id.fragment_dialog_bottom_dialog_header_back)
    private val closeView: View by getViewById(R.id.fragment_dialog_bottom_dialog_header_close)
    private val titleView: TextView by getViewById(R.id.fragment_dialog_bottom_dialog_header_title)
    private val subtitleView: TextView by getViewById(R.id.fragment_dialog_bottom_dialog_header_subtitle)
    private val resetView: TextView by getViewById(R.id.fragment_dialog_bottom_dialog_header_reset)
    private val itemsList: RecyclerView by getViewById(R.id.fragment_dialog_bottom_dialog_items_list)

    /**
     * Created in initItemsList, so it stays null until the view exists.
     */
    private var itemsAdapter: BottomMenuItemsAdapter? = null
    /**
     * Set only through setOnItemClickListener; with none set, selections and resets just close the
     * dialog or update the list.
     */
    private var listener: BottomMenuListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.fragment_dialog_bottom_menu, parent, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so viewData is ready before the base class asks getTheme for
        // a style.
        initBottomMenuViewData()
        // The argument must be present, or the !! in initBottomMenuViewData throws here.
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initHeader()
        initItemsList(view)
    }

    override fun onStart() {
        super.onStart()
        // The window is sized in onStart because dialog and window may still be null before then.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (requireContext().resources.displayMetrics.heightPixels * DIALOG_HEIGHT_TO_SCREEN_RATIO).toInt()
            )
            setGravity(Gravity.BOTTOM)
        }
    }

    override fun getTheme(): Int {
        // getTheme may be called before the view data is read from the arguments
        return if (::viewData.isInitialized && viewData.headerData?.isSmoothCornerTheme == true) {
            R.style.RoundedBottomSheetStyle
        } else {
            super.getTheme()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the listener lets the caller be released when only the view is destroyed.
        listener = null
    }

    override fun onBottomMenuItemClicked(item: BottomMenuAction) {
        // The listener is told first; dismiss then closes the dialog, even if no listener is set.
        listener?.onBottomDialogItemSelected(item)
        dismiss()
    }

    private fun initHeader() {
        backView.setOnClickListener { dismiss() }
        closeView.setOnClickListener { dismiss() }
        titleView.text = viewData.headerData?.title
        subtitleView.setTextAndVisibility(viewData.headerData?.subtitle)
        // A resettable menu swaps close for back and shows the reset action; otherwise reset stays
        // hidden.
        if (viewData.couldReset) {
            backView.show()
            closeView.gone()
            initResetView()
        } else {
            closeView.show()
            resetView.gone()
        }
    }

    private fun initResetView() {
        resetView.show()
        resetView.setOnClickListener { resetSelection() }
        // The reset text starts highlighted only if some item in the original data is selected.
        if (hasSelectedItem()) {
            enableResetView()
        } else {
            disableResetView()
        }
    }

    private fun initItemsList(view: View) {
        itemsAdapter = BottomMenuItemsAdapter(this)
        itemsList.layoutManager = LinearLayoutManager(view.context)
        itemsList.adapter = itemsAdapter
        // Dividers are added only when the data asks for them, once per view creation.
        if (viewData.shouldShowSeparators) {
            itemsList.addItemDecoration(
                BottomLineDividerDecoration(
                    resources.getDrawable(R.drawable.bg_item_divider_default, null),
                    resources.getDimensionPixelSize(R.dimen.padding_16x),
                    false,
                )
            )
        }
        itemsAdapter?.submitList(viewData.items)
    }

    private fun initBottomMenuViewData() {
        // getParcelable returns null for a missing or wrongly typed value, and !! then throws.
        viewData = requireArguments().getParcelable(BOTTOM_MENU_VIEW_DATA_KEY)!!
    }

    private fun resetSelection() {
        listener?.onBottomDialogItemUnselected()
        // The copies go only to the adapter; viewData.items is not replaced, so hasSelectedItem
        // still sees the original flags.
        itemsAdapter?.submitList(viewData.items.map { it.copy(isSelected = false) })
        // Greys out the reset text to show nothing is selected.
        disableResetView()
    }

    private fun enableResetView() {
        resetView.setTextColor(requireContext().getColorCompat(R.color.blue_primary))
    }

    private fun disableResetView() {
        resetView.setTextColor(requireContext().getColorCompat(R.color.text_secondary))
    }

    private fun hasSelectedItem(): Boolean = viewData.items.any { it.isSelected }

    /**
     * Must be called again after the view is recreated, because onDestroyView clears the listener.
     */
    fun setOnItemClickListener(listener: BottomMenuListener) {
        this.listener = listener
    }

}
