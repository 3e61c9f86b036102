/*
 * Shows a group of rent-terms blocks as RentTermsBlockView children of a vertical container and
 * keeps a list of RentTermsBlock models whose order matches those children. A new block appears
 * only after the create dialog calls back. Tapping a parameter in a block stores that block and
 * opens a change dialog, whose callback writes the new value to the model at the block's child
 * index and to the view. Closing a block removes the view and the model at the same index, then
 * renumbers the titles. The add button is hidden only while exactly three blocks are shown, and
 * outside listeners hear about additions and removals.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import kz.albevo.kolesadesign.utils.NumberFormatter
import uz.avtoelon.R
import uz.avtoelon.extensions.getViewSafely
import uz.avtoelon.postv3.domain.model.RentTermsBlock
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.ChangeRentTermsDialogListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.ChangeRentTermsDialogRouter
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.CreateRentTermsDialogListener
import uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms.dialog.CreateRentTermsDialogRouter

/**
 * Child count at which the add button is hidden; toggleFooterView tests equality, so any other
 * count, including more than three, shows the button.
 */
private const val COUNT_RENT_TERMS_BLOCKS = 3
/**
 * Only indexes 1 and 2 get a number in the title; index 0 keeps the bare title.
 */
private const val FIRST_ELEMENT_INDEX = 0
private const val SECOND_ELEMENT_INDEX = 1
private const val THIRD_ELEMENT_INDEX = 2

class RentTermsGroupView :
        FrameLayout,
        CreateRentTermsDialogListener,
        ChangeRentTermsDialogListener

{
    private val rentTermsBlocksContainer: LinearLayout

    private val rentTermsBlockAddButtonView: View

    private var addRentTermsBlockListener: OnAddRentTermsBlockListener? = null
    private var changeRentTermsBlockListener: OnChangeRentTermsBlockListener? = null

    // Set just before the change dialog opens and cleared by each change callback after it writes
    // the value.
    private var selectedRentTermsBlockView: RentTermsBlockView? = null

    // Entry i belongs to container child i, which is why adding, removing and changing all go
    // through the child index.
    private val rentTermsBlocksState = mutableListOf<RentTermsBlock>()

    private val createRentTermsDialogRouter = CreateRentTermsDialogRouter()
    private val changeRentTermsDialogRouter = ChangeRentTermsDialogRouter()

    private val numberFormatter = NumberFormatter()

    // Shared by every block view created here; after a close, the remaining titles are renumbered
    // so they stay consecutive, and the add button is checked again.
    private val rentTermsBlockViewListener = object : RentTermsBlockViewListener {
        override fun onCloseBlockClicked(rentTermsBlockView: RentTermsBlockView) {
            removeRentTermsBlock(rentTermsBlockView)
            updateShownRentTermsBlocks()
            toggleFooterView()
        }

        override fun onParameterClicked(
                value: String,
                type: ParameterRentTermsType,
                view: RentTermsBlockView
        ) {
            selectedRentTermsBlockView = view
            openChangeRentTermsDialog(value, type)
        }
    }

    // The outside listener is told first; the block itself is added only when the dialog calls
    // onFillingRentTerms.
    private val addTermsBlockListener = View.OnClickListener {
        addRentTermsBlockListener?.onAddRentBlock()
        openCreateRentTermsDialog()
    }

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        // Must run before the lookups below, which read views from the inflated layout.
        inflate(context, R.layout.layout_new_post_group_rent_terms, this)

        rentTermsBlocksContainer = findViewById(R.id.layout_post_group_rent_terms_container)
        rentTermsBlockAddButtonView = getRentTermsBlockAddButtonView()

        bindClickListener()
        toggleFooterView()
    }

    override fun onFillingRentTerms(rentTermsBlock: RentTermsBlock) {
        addRentTermsBlock(rentTermsBlock)
    }

    override fun onChangePrepay(value: String) {
        val view = selectedRentTermsBlockView
        // Assumes the selected view is still a child of the container, so that its index points at
        // the matching model.
        rentTermsBlocksState[rentTermsBlocksContainer.indexOfChild(view)]
                .prepay = value

        // Prepay and payment are shown formatted by NumberFormatter while the model keeps the raw
        // string; period is shown as given.
        selectedRentTermsBlockView?.setPrepayValue(numberFormatter.getFormattedNumber(value))
        selectedRentTermsBlockView = null
    }

    override fun onChangePeriod(value: String) {
        val view = selectedRentTermsBlockView
        rentTermsBlocksState[rentTermsBlocksContainer.indexOfChild(view)]
                .period = value

        selectedRentTermsBlockView?.setPeriodValue(value)
        selectedRentTermsBlockView = null
    }

    override fun onChangePayment(value: String) {
        val view = selectedRentTermsBlockView
        rentTermsBlocksState[rentTermsBlocksContainer.indexOfChild(view)]
                .payment = value

        selectedRentTermsBlockView?.setPaymentValue(numberFormatter.getFormattedNumber(value))
        selectedRentTermsBlockView = null
    }

    // Replaces the models outright, then rebuilds every block view from them.
    fun setData(data: List<RentTermsBlock>) {
        rentTermsBlocksState.clear()
        rentTermsBlocksState.addAll(data)

        bindTermsBlock()
        toggleFooterView()
    }

    private fun bindTermsBlock() {
        // Skips only when both the models and the views are empty; empty data with views still
        // present clears them.
        if (rentTermsBlocksState.isEmpty() && rentTermsBlocksContainer.childCount == 0) return

        setRentTermsBlocks(rentTermsBlocksState)
    }

    private fun bindClickListener() {
        rentTermsBlockAddButtonView.setOnClickListener(addTermsBlockListener)
    }

    // The title is taken from the child count before addView, so with two children the new block
    // gets index 2 and the title "№3".
    private fun addRentTermsBlock(rentTermsBlock: RentTermsBlock) {
        createRentTermsBlockView(getRentTermsBlockTitleByChildCount()).apply {
            setPrepayValue(numberFormatter.getFormattedNumber(rentTermsBlock.prepay))
            setPeriodValue(rentTermsBlock.period)
            setPaymentValue(numberFormatter.getFormattedNumber(rentTermsBlock.payment))
            rentTermsBlocksContainer.addView(this)
            toggleFooterView()
        }

        rentTermsBlocksState += rentTermsBlock.copy()

        // The change listener and the add listener are both told about the new block.
        changeRentTermsBlockListener?.onRentBlockAdded()
        addRentTermsBlockListener?.onRentBlockAdded()
    }

    private fun toggleFooterView() {
        when (rentTermsBlocksContainer.childCount) {
            COUNT_RENT_TERMS_BLOCKS -> enableFooterView(enable = false)
            else -> enableFooterView(enable = true)
        }
    }

    // Each title uses the child count at the moment that view is created, so the blocks are
    // numbered in list order and the first one gets the bare title.
    private fun setRentTermsBlocks(currentState: List<RentTermsBlock>) {
        rentTermsBlocksContainer.removeAllViews()
        currentState.forEach { state ->
            createRentTermsBlockView(getRentTermsBlockTitleByChildCount()).apply {
                setPrepayValue(numberFormatter.getFormattedNumber(state.prepay))
                setPeriodValue(state.period)
                setPaymentValue(numberFormatter.getFormattedNumber(state.payment))
                rentTermsBlocksContainer.addView(this)
            }
        }
    }

    // Example: removing the first of three blocks leaves two children, which now get index 0 (bare
    // title) and index 1 ("№2").
    private fun updateShownRentTermsBlocks() {
        repeat(rentTermsBlocksContainer.childCount) { elementIndex ->
            (rentTermsBlocksContainer.getChildAt(elementIndex) as? RentTermsBlockView)?.run {
                setTitle(getRentTermsBlockTitleByPosition(elementIndex))
            }
        }
    }

    private fun removeRentTermsBlock(rentTermsBlockView: RentTermsBlockView) {
        val index = rentTermsBlocksContainer.indexOfChild(rentTermsBlockView)
        rentTermsBlocksContainer.removeView(rentTermsBlockView)
        // The index is read before removeView, because afterwards the view is no longer a child.
        rentTermsBlocksState.removeAt(index)
        changeRentTermsBlockListener?.onRemoveRentBlock()
    }

    private fun getRentTermsBlockTitleByChildCount(): String {
        return getRentTermsBlockTitleByPosition(rentTermsBlocksContainer.childCount)
    }

    // Index 0 returns the string resource unchanged, and indexes 1 and 2 append their number; any
    // other index falls through and also returns the bare title.
    private fun getRentTermsBlockTitleByPosition(elementIndex: Int): String {
        var rentTermsBlockTitle = getRentTermsBlockTitle()
        when (elementIndex) {
            FIRST_ELEMENT_INDEX -> Unit
            SECOND_ELEMENT_INDEX -> {
                rentTermsBlockTitle =
                        getRentTermsBlockTitleByPosition(SECOND_ELEMENT_INDEX, rentTermsBlockTitle)
            }
            THIRD_ELEMENT_INDEX -> {
                rentTermsBlockTitle =
                        getRentTermsBlockTitleByPosition(THIRD_ELEMENT_INDEX, rentTermsBlockTitle)
            }
        }
        return rentTermsBlockTitle
    }

    private fun getRentTermsBlockTitleByPosition(
            elementIndex: Int,
            rentTermsBlockTitle: String
    ): String {
        // Appends a space, the numero sign and the one-based position; for example, index 1 gives
        // "title №2".
        return "$rentTermsBlockTitle \u2116${elementIndex + 1}"
    }

    private fun getRentTermsBlockTitle(): String {
        return context.getString(R.string.layout_advert_post_rent_terms_block_title_text)
    }

    private fun createRentTermsBlockView(title: String): RentTermsBlockView {
        // Each block gets the shared listener, so its close and parameter clicks come back to this
        // group.
        return RentTermsBlockView(rentTermsBlocksContainer.context).apply {
            setTitle(title)
            setRentTermsBlockViewListener(rentTermsBlockViewListener)
        }
    }

    private fun enableFooterView(enable: Boolean) {
        rentTermsBlockAddButtonView.isVisible = enable
    }

    // The dialog is shown only when the view's context is an AppCompatActivity; otherwise nothing
    // opens and the selected block stays stored.
    private fun openChangeRentTermsDialog(value: String, type: ParameterRentTermsType) {
        changeRentTermsDialogRouter.createDialog(value, type)
                .apply {
                    setChangeRentTermsDialogListener(this@RentTermsGroupView)
                }
                .run {
                    (this@RentTermsGroupView.context as? AppCompatActivity)?.supportFragmentManager?.let { show(it, null) }
                }
    }

    // The dialog opens only under an AppCompatActivity context, and this group is registered as
    // its listener so that onFillingRentTerms reaches addRentTermsBlock.
    private fun openCreateRentTermsDialog() {
        createRentTermsDialogRouter.createDialog()
                .apply {
                    setCreateRentTermsDialogListener(this@RentTermsGroupView)
                }
                .run {
                    (this@RentTermsGroupView.context as? AppCompatActivity)?.supportFragmentManager?.let { show(it, null) }
                }
    }

    // The !! makes construction fail if getViewSafely returns null for these ids.
    private fun getRentTermsBlockAddButtonView(): View {
        return getViewSafely(
                R.id.layout_post_group_rent_terms_add_button_container,
                R.id.layout_post_group_rent_terms_add_button_stub
        )!!
    }

    // Returns the live model list under a read-only type, so callers see later additions, removals
    // and edited values.
    val rentTerms: List<RentTermsBlock>
        get() = rentTermsBlocksState

    fun setOnAddRentTermsBlockListener(listener: OnAddRentTermsBlockListener?) {
        addRentTermsBlockListener = listener
    }

    // This listener hears both additions and removals, while the add listener hears the add click
    // and additions.
    fun setOnChangeRentTermsBlockListener(listener: OnChangeRentTermsBlockListener?) {
        changeRentTermsBlockListener = listener
    }
}
