/*
 * Shows up to three rent-terms blocks in a vertical container and keeps rentTermsBlocksState lined
 * up with the container's children, so state index i describes child i. The add button opens a
 * create dialog, and its callback adds a block view together with a copy of its data. Clicking a
 * parameter inside a block remembers that block and opens a change dialog; the dialog's callbacks
 * write the new value into both the state entry and the view. Closing a block removes the view and
 * its state entry, renumbers the remaining titles and shows the add button again. setData rebuilds
 * every block view from a supplied list.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager

import kz.albevo.kolesadesign.utils.NumberFormatter

import uz.torvilio.R
import uz.torvilio.postv3.domain.model.RentTermsBlock
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.ChangeRentTermsDialogListener
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.ChangeRentTermsDialogRouter
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.CreateRentTermsDialogListener
import uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms.dialog.CreateRentTermsDialogRouter

/**
 * When the container holds exactly this many children, toggleFooterView hides the add button.
 */
private const val COUNT_RENT_TERMS_BLOCKS: Int = 3
private const val FIRST_ELEMENT_INDEX: Int = 0
/**
 * Only the second and third indexes are matched in getRentTermsBlockTitleByPosition; any other
 * index gets the plain title.
 */
private const val SECOND_ELEMENT_INDEX: Int = 1
private const val THIRD_ELEMENT_INDEX: Int = 2

class RentTermsGroupView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), CreateRentTermsDialogListener, ChangeRentTermsDialogListener {
    private val rentTermsBlocksContainer: LinearLayout
    /**
     * Holds the raw, unformatted values, aligned by index with the children of
     * rentTermsBlocksContainer.
     */
    private val rentTermsBlocksState: MutableList<RentTermsBlock> = mutableListOf()

    private val rentTermsBlockAddButtonView: View
    private val createRentTermsDialogRouter: CreateRentTermsDialogRouter
    private val changeRentTermsDialogRouter: ChangeRentTermsDialogRouter
    private val numberFormatter = NumberFormatter()

    /**
     * Set by onParameterClicked and cleared by whichever change callback runs next. The change
     * callbacks locate their state entry through this view.
     */
    private var selectedRentTermsBlockView: RentTermsBlockView? = null

    private var changeRentTermsBlockListener: OnChangeRentTermsBlockListener? = null
    private var addRentTermsBlockListener: OnAddRentTermsBlockListener? = null

    private val rentTermsBlockViewListener = object : RentTermsBlockViewListener {
        // Retitling runs after the removal so the remaining blocks are numbered by their new
        // positions. The footer toggle lets the add button reappear when the count drops from
        // three to two.
        override fun onCloseBlockClicked(rentTermsBlockView: RentTermsBlockView) {
            removeRentTermsBlock(rentTermsBlockView)
            updateShownRentTermsBlocks()
            toggleFooterView()
        }

        override fun onParameterClicked(value: String, type: ParameterRentTermsType, view: RentTermsBlockView) {
            // This view must be stored before the dialog opens, because the change callbacks find
            // the block to update only through this field.
            selectedRentTermsBlockView = view
            openChangeRentTermsDialog(value, type)
        }
    }

    private val addTermsBlockListener = OnClickListener {
        // The listener is notified before the dialog opens, so it fires even if no dialog can be
        // shown or the user cancels.
        addRentTermsBlockListener?.onAddRentBlock()
        openCreateRentTermsDialog()
    }

    /**
     * Both routers are assigned here because they are vals. Inflation must come before
     * findViewById. With no children yet, the final toggle leaves the add button visible.
     */
    init {
        createRentTermsDialogRouter = CreateRentTermsDialogRouter()
        changeRentTermsDialogRouter = ChangeRentTermsDialogRouter()

        inflate(context, R.layout.layout_new_post_group_rent_terms, this)
        rentTermsBlocksContainer = findViewById(R.id.layout_post_group_rent_terms_container)
        rentTermsBlockAddButtonView = findViewById(R.id.layout_post_group_rent_terms_add_button)

        bindClickListener()
        toggleFooterView()
    }

    override fun onFillingRentTerms(rentTermsBlock: RentTermsBlock) {
        addRentTermsBlock(rentTermsBlock)
    }

    override fun onChangePrepay(value: String) {
        // This requires selectedRentTermsBlockView to still be a child. indexOfChild returns -1
        // for null or for a removed view, and get(-1) then throws. The state keeps the raw value,
        // while the view shows the formatted number.
        val elementIndex: Int = rentTermsBlocksContainer.indexOfChild(selectedRentTermsBlockView)
        rentTermsBlocksState.get(elementIndex).prepay = value
        selectedRentTermsBlockView?.prepayValue = numberFormatter.getFormattedNumber(value)
        selectedRentTermsBlockView = null
    }

    override fun onChangePeriod(value: String) {
        val elementIndex: Int = rentTermsBlocksContainer.indexOfChild(selectedRentTermsBlockView)
        rentTermsBlocksState.get(elementIndex).period = value
        // Unlike prepay and payment, the period is shown as given, without number formatting.
        selectedRentTermsBlockView?.periodValue = value
        selectedRentTermsBlockView = null
    }

    override fun onChangePayment(value: String) {
        val elementIndex: Int = rentTermsBlocksContainer.indexOfChild(selectedRentTermsBlockView)
        rentTermsBlocksState.get(elementIndex).payment = value
        selectedRentTermsBlockView?.paymentValue = numberFormatter.getFormattedNumber(value)
        selectedRentTermsBlockView = null
    }

    /**
     * The elements of data are stored as given, without copy(). Later changes made through the
     * change dialog therefore mutate the caller's objects.
     */
    fun setData(data: List<RentTermsBlock>) {
        rentTermsBlocksState.clear()
        rentTermsBlocksState.addAll(data)
        bindTermsBlock()
        toggleFooterView()
    }

    /**
     * This returns the backing list itself, so edits made through it change the state but not the
     * block views.
     */
    fun getRentTerms(): MutableList<RentTermsBlock> {
        return rentTermsBlocksState
    }

    fun setOnChangeRentTermsBlockListener(listener: OnChangeRentTermsBlockListener?) {
        this.changeRentTermsBlockListener = listener
    }

    fun setOnAddRentTermsBlockListener(listener: OnAddRentTermsBlockListener?) {
        this.addRentTermsBlockListener = listener
    }

    private fun bindTermsBlock() {
        // The rebuild is skipped only when both the state and the container are empty. An empty
        // list given to a populated view still clears its children.
        if (rentTermsBlocksState.isEmpty() && rentTermsBlocksContainer.childCount == 0) return
        setRentTermsBlocks(rentTermsBlocksState)
    }

    private fun bindClickListener() {
        rentTermsBlockAddButtonView.setOnClickListener(addTermsBlockListener)
    }

    private fun addRentTermsBlock(rentTermsBlock: RentTermsBlock) {
        // The title is taken from childCount before addView, so the new block is numbered by the
        // slot it will occupy. With one block present, for example, it gets the "№2" title.
        val rentTermsBlockView: RentTermsBlockView = createRentTermsBlockView(getRentTermsBlockTitleByChildCount())
        rentTermsBlockView.prepayValue = numberFormatter.getFormattedNumber(rentTermsBlock.prepay)
        rentTermsBlockView.periodValue = rentTermsBlock.period
        rentTermsBlockView.paymentValue = numberFormatter.getFormattedNumber(rentTermsBlock.payment)
        rentTermsBlocksContainer.addView(rentTermsBlockView)
        toggleFooterView()
        // A copy is stored, so the dialog's RentTermsBlock instance is not the one later edited by
        // the change callbacks.
        rentTermsBlocksState.add(rentTermsBlock.copy())
        changeRentTermsBlockListener?.onRentBlockAdded()
        addRentTermsBlockListener?.onRentBlockAdded()
    }

    private fun toggleFooterView() {
        if (rentTermsBlocksContainer.childCount == COUNT_RENT_TERMS_BLOCKS) {
            enableFooterView(shouldEnable = false)
        } else {
            enableFooterView(shouldEnable = true)
        }
    }

    /**
     * Titles come from childCount, which grows with each addView. Three entries are therefore
     * titled plain, №2 and №3, in list order.
     */
    private fun setRentTermsBlocks(currentState: MutableList<RentTermsBlock>) {
        rentTermsBlocksContainer.removeAllViews()

        currentState.forEach {
            val rentTermsBlockView: RentTermsBlockView = createRentTermsBlockView(getRentTermsBlockTitleByChildCount())
            rentTermsBlockView.prepayValue = numberFormatter.getFormattedNumber(it.prepay)
            rentTermsBlockView.periodValue = it.period
            rentTermsBlockView.paymentValue = numberFormatter.getFormattedNumber(it.payment)
            rentTermsBlocksContainer.addView(rentTermsBlockView)
        }
    }

    /**
     * This walks every child from index 0 to childCount - 1 and retitles each one by its position.
     * For example, after closing block №2 of three, the former №3 sits at index 1 and becomes №2.
     * Children that are not RentTermsBlockView are skipped.
     */
    private fun updateShownRentTermsBlocks() {
        val childCount = rentTermsBlocksContainer.childCount
        if (childCount > 0) {
            var elementIndex = 0

            while (true) {
                val nextIndex = elementIndex + 1
                val rentTermsBlockView = rentTermsBlocksContainer.getChildAt(elementIndex) as? RentTermsBlockView
                rentTermsBlockView?.setTitle(getRentTermsBlockTitleByPosition(elementIndex))
                if (nextIndex >= childCount) {
                    break
                }

                elementIndex = nextIndex
            }
        }

    }

    private fun removeRentTermsBlock(rentTermsBlockView: RentTermsBlockView) {
        // The index must be read before removeView, since the view has no index afterwards. The
        // same index is then used to drop the matching state entry.
        val elementIndex: Int = rentTermsBlocksContainer.indexOfChild(rentTermsBlockView)
        rentTermsBlocksContainer.removeView(rentTermsBlockView)
        rentTermsBlocksState.removeAt(elementIndex)
        changeRentTermsBlockListener?.onRemoveRentBlock()
    }

    private fun getRentTermsBlockTitleByChildCount(): String {
        return getRentTermsBlockTitleByPosition(rentTermsBlocksContainer.childCount)
    }

    // The first block keeps the plain title; the second and third get a number suffix.
    private fun getRentTermsBlockTitleByPosition(elementIndex: Int): String {
        var rentTermsBlockTitle: String = getRentTermsBlockTitle()

        when (elementIndex) {
            SECOND_ELEMENT_INDEX ->
                rentTermsBlockTitle = getRentTermsBlockTitleByPosition(SECOND_ELEMENT_INDEX, rentTermsBlockTitle)
            THIRD_ELEMENT_INDEX ->
                rentTermsBlockTitle = getRentTermsBlockTitleByPosition(THIRD_ELEMENT_INDEX, rentTermsBlockTitle)
        }

        return rentTermsBlockTitle
    }

    private fun getRentTermsBlockTitleByPosition(position: Int, blockTitle: String): String {
        // For example, position 2 yields the base title, a space, the numero sign and 3.
        return blockTitle + " " + "\u2116" + (position + 1)
    }

    private fun getRentTermsBlockTitle(): String {
        return context.getString(R.string.layout_advert_post_rent_terms_block_title_text)
    }

    private fun createRentTermsBlockView(title: String): RentTermsBlockView {
        // Each block gets the shared rentTermsBlockViewListener, so close and parameter clicks
        // from every block go through this group view.
        val rentTermsBlockView = RentTermsBlockView(rentTermsBlocksContainer.context)
        rentTermsBlockView.setTitle(title)
        rentTermsBlockView.setRentTermsBlockViewListener(rentTermsBlockViewListener)
        return rentTermsBlockView
    }

    private fun enableFooterView(shouldEnable: Boolean) {
        val footerVisibility: Int = if (shouldEnable) View.VISIBLE else View.GONE
        rentTermsBlockAddButtonView.visibility = footerVisibility
    }

    private fun openChangeRentTermsDialog(value: String, type: ParameterRentTermsType) {
        val dialog = changeRentTermsDialogRouter.createDialog(value, type)
        dialog.setChangeRentTermsDialogListener(this)
        val context: Context = context
        // A dialog is shown only when the view's context is itself an AppCompatActivity. Otherwise
        // the method returns silently, and in the change case selectedRentTermsBlockView stays
        // set.
        val activity: AppCompatActivity? = if (context is AppCompatActivity) context else null
        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
        fragmentManager ?: return
        dialog.show(fragmentManager)
    }

    private fun openCreateRentTermsDialog() {
        val dialog = createRentTermsDialogRouter.createDialog()
        // The listener is attached before showing, so onFillingRentTerms reaches this view and
        // adds the block.
        dialog.setCreateRentTermsDialogListener(this)
        val context: Context = context
        val activity: AppCompatActivity? = if (context is AppCompatActivity) context else null
        val fragmentManager: FragmentManager? = activity?.supportFragmentManager
        fragmentManager ?: return
        dialog.show(fragmentManager)
    }
}
