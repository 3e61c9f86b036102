/*
 * Shows up to three rent terms blocks, each with prepay, period and payment fields, lets the user
 * add and remove blocks, and keeps a list of per-block value maps. Each map is keyed by the
 * prepay, period and payment Parameters, and its list index equals its block's child index in the
 * container. onBind creates fresh text watchers, then restores blocks from neighbour state or adds
 * one empty block. An edit in the focused block updates its map, shows errors and clear buttons,
 * saves the list under RENT_TERMS_KEY and toggles the next button; onRecycle detaches listeners
 * and watchers.
 */
package uz.avtoelon.post.params.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.view.children
import kz.albevo.sdk.api.models.Parameter
import uz.avtoelon.R
import uz.avtoelon.post.domain.model.RentTermsDependentParameters
import uz.avtoelon.ui.widget.StatableViewHolder
import uz.avtoelon.util.AppUtils
import uz.avtoelon.util.InputTextWatcher
import uz.avtoelon.util.PriceTextWatcher

private const val DEFAULT_PREPAY_VALUE = 0
private const val FIRST_POSITION = 0
private const val FIRST_ELEMENT_INDEX = 0
private const val SECOND_ELEMENT_INDEX = 1
private const val THIRD_ELEMENT_INDEX = 2
private const val COUNT_RENT_TERMS_BLOCKS = 3

/**
 * The default view argument inflates the rent terms layout, so callers normally pass only
 * inflater, parent and the dependent parameters.
 */
class RentTermsGroupViewHolder @JvmOverloads constructor(
        inflater: LayoutInflater,
        parent: ViewGroup,
        private val rentTermsDependentParameters: RentTermsDependentParameters?,
        view: View = inflater.inflate(R.layout.layout_advert_post_group_rent_terms, parent, false)
) : AdvertPostViewHolder<List<MutableMap<Parameter, Number?>>>(view) {

    private val rentTermsBlocksContainer: LinearLayout =
            view.findViewById(R.id.layout_advert_post_group_rent_terms_container)

    private val rentTermsBlockAddButton: Button =
            view.findViewById(R.id.layout_advert_post_group_rent_terms_add_button)

    private val bottomDivider: View =
            view.findViewById(R.id.layout_advert_post_group_rent_terms_bottom_divider)

    /**
     * The three watchers are replaced by new instances on every onBind. These fields hold the
     * current ones, so onRecycle removes exactly those from each block.
     */
    private var prepayTextWatcher: InputTextWatcher? = null

    private var periodTextWatcher: InputTextWatcher? = null

    private var paymentTextWatcher: InputTextWatcher? = null

    /**
     * Told to hide the next button when an edited field becomes empty, and to show it after adds,
     * removals and non-empty edits.
     */
    var postStepNextButtonVisibilityListener: PostStepNextButtonVisibilityListener? = null

    /**
     * Holds one map per block, kept at the same index as the block's view in
     * rentTermsBlocksContainer. updateRentTermsState looks a map up by child index, so every add
     * or remove must change this list at the same index.
     */
    private val rentTermsBlocksState: MutableList<MutableMap<Parameter, Number?>> = mutableListOf()

    /**
     * Assigned during construction by initDependedParameters; together with the period and payment
     * parameters it keys every block map.
     */
    private lateinit var prepayDependentParameter: Parameter

    private lateinit var periodDependentParameter: Parameter

    private lateinit var paymentDependentParameter: Parameter

    /**
     * Runs after the properties above are initialised and before the listener objects declared
     * below; initDependedParameters reads only the constructor property, so this order is enough.
     */
    init {
        initDependedParameters()
    }

    /**
     * Adapter position at which validation may move focus; setupFocus compares it with
     * adapterPosition.
     */
    var rentTermsPosition = 0

    /**
     * Latch for validateRentTerms. It is reset on each validation pass, so only the first failing
     * field of that pass takes focus.
     */
    private var isRentTermsFieldFocusable = false

    /**
     * Latch for focusPostStep. It is reset on each call, so only the first empty period or payment
     * field is focused.
     */
    private var isRentTermsFieldFocusablePostStep = false

    override fun onBind(
            parameter: Parameter?,
            state: List<MutableMap<Parameter, Number?>>?,
            errorString: String?,
    ) {
        super.onBind(parameter, state, errorString)

        // Nothing more is bound without a parameter; the base bind has already run.
        parameter ?: return

        // Watchers must exist and have their state holders before any block is created, because
        // createRentTermsBlockView attaches whichever watchers the fields hold at that moment.
        initWatchers()
        setupWatchers()
        bindClickListener()
        bindTermsTextChangedListener()
        // Rebuilds blocks from the list saved under RENT_TERMS_KEY, or adds one empty block when
        // none is saved.
        bindTermsBlock()
        // Runs after the blocks exist, so errors and focus land on the current views.
        validateRentTerms(errorString)
        toggleFooterView()
    }

    /**
     * The no-argument bind does nothing here; all work happens in the parameterised onBind.
     */
    override fun onBind() {
    }

    override fun saveState(state: List<MutableMap<Parameter, Number?>>) {
        // After the base class handles the given list, the holder saves its own list, not the
        // argument, under RENT_TERMS_KEY, the key that bindTermsBlock reads back.
        super.saveState(state)
        saveTermsBlocksState()
    }

    /**
     * Undoes what onBind attached: the add-button click listener, the watcher state holders, and
     * each block's watchers and close listener.
     */
    override fun onRecycle() {
        super.onRecycle()

        unbindClickListener()
        unsetWatchers()
        unbindTermsTextChangedListener()
    }

    /**
     * Walks the blocks in order and focuses the first empty period or payment field. Within a
     * block, period is checked before payment; prepay is never considered.
     */
    fun focusPostStep() {
        isRentTermsFieldFocusablePostStep = false
        rentTermsBlocksContainer.children.forEach {
            if (it is RentTermsBlockView) {
                setupFocusPeriodPostStep(it)
                setupFocusPaymentPostStep(it)
            }
        }
    }

    private fun setupFocusPeriodPostStep(rentTermsBlockView: RentTermsBlockView) {
        if (rentTermsBlockView.getPeriodValueOrNull().isNullOrEmpty()) {
            setupFocusPostStep(
                requestFocus = rentTermsBlockView::requestPeriodFocus,
                showKeyboard = rentTermsBlockView::showPeriodKeyboard
            )
        }
    }

    private fun setupFocusPaymentPostStep(rentTermsBlockView: RentTermsBlockView) {
        if (rentTermsBlockView.getPaymentValueOrNull().isNullOrEmpty()) {
            setupFocusPostStep(
                requestFocus = rentTermsBlockView::requestPaymentFocus,
                showKeyboard = rentTermsBlockView::showPaymentKeyboard
            )
        }
    }

    private fun setupFocusPostStep(
            requestFocus: () -> Unit,
            showKeyboard: () -> Unit,
    ) {
        // The latch lets the first empty field win; later calls in the same pass return at once.
        if (isRentTermsFieldFocusablePostStep) return
        isRentTermsFieldFocusablePostStep = true
        requestFocus()
        showKeyboard()
    }

    /**
     * On a block's close click, drops its view and its map at the same index, then renumbers the
     * remaining titles, shows the footer again, saves and shows the next button. For example,
     * removing block 2 of 3 retitles the old block 3 as number 2.
     */
    private val removeTermsBlockListener =
            object : RentTermsBlockListener {
                override fun onRemoveTermsBlockClicked(rentTermsBlockView: RentTermsBlockView) {
                    removeRentTermsBlock(rentTermsBlockView)
                    updateShownRentTermsBlocks()
                    toggleFooterView()
                    saveState(rentTermsBlocksState.toMutableList())
                    postStepNextButtonVisibilityListener?.onShowNextButton()
                }
            }

    /**
     * Title and close flag are read before addRentTermsBlock raises the child count. The new
     * block's number is therefore the old count plus one, and its close button is shown unless it
     * is the first block.
     */
    private val addTermsBlockListener =
            View.OnClickListener {
                val rentTermsBlockView = createRentTermsBlockView(
                        getRentTermsBlockTitleByPosition(),
                        shouldShowCloseButton()
                )
                addRentTermsBlock(rentTermsBlockView)
                setRentTermsClearButtonsVisible(rentTermsBlockView)
                toggleFooterView()
                saveState(rentTermsBlocksState.toMutableList())
                postStepNextButtonVisibilityListener?.onShowNextButton()
            }

    /**
     * For prepay edits, empty text is turned into ZERO_POSITIVE_NUMBER, so the stored prepay
     * becomes 0 instead of null and the clear button hides. The next button still hides, because
     * changeVisibilityNextButton gets the raw text.
     */
    private val prepayStatableViewHolder = object : StatableViewHolder {
        override fun createState() {
        }

        override fun updateState(text: String, position: Int) {
            // Edits apply to whichever block holds focus; text that changes while no block has
            // focus is ignored.
            val focusedRentTermsBlock = getFocusedRentTermsBlock() ?: return
            val defaultPrepay = getDefaultPrepayValue(text)
            updateRentTermsState(defaultPrepay, prepayDependentParameter, focusedRentTermsBlock)
            setRentTermsError(defaultPrepay, prepayDependentParameter, focusedRentTermsBlock::setPrepayError)
            setPrepayRentTermsClearButtonVisible(focusedRentTermsBlock, text, defaultPrepay)
            // Each edit saves a fresh copy of the list.
            saveState(rentTermsBlocksState.toMutableList())
            changeVisibilityNextButton(text)
        }
    }

    /**
     * Period and payment edits go through the same steps as prepay, but without a default value,
     * so empty text stores null.
     */
    private val periodStatableViewHolder = object : StatableViewHolder {
        override fun createState() {
        }

        override fun updateState(text: String, position: Int) {
            val focusedRentTermsBlock = getFocusedRentTermsBlock() ?: return
            updateRentTermsState(text, periodDependentParameter, focusedRentTermsBlock)
            setRentTermsError(text, periodDependentParameter, focusedRentTermsBlock::setPeriodError)
            setPeriodRentTermsClearButtonVisible(focusedRentTermsBlock, text)
            saveState(rentTermsBlocksState.toMutableList())
            changeVisibilityNextButton(text)
        }
    }

    private val paymentStatableViewHolder = object : StatableViewHolder {
        override fun createState() {
        }

        override fun updateState(text: String, position: Int) {
            val focusedRentTermsBlock = getFocusedRentTermsBlock() ?: return
            updateRentTermsState(text, paymentDependentParameter, focusedRentTermsBlock)
            setRentTermsError(text, paymentDependentParameter, focusedRentTermsBlock::setPaymentError)
            setPaymentRentTermsClearButtonVisible(focusedRentTermsBlock, text)
            saveState(rentTermsBlocksState.toMutableList())
            changeVisibilityNextButton(text)
        }
    }

    /**
     * Prepay and payment use PriceTextWatcher and period a plain InputTextWatcher, all built with
     * 0.
     */
    private fun initWatchers() {
        prepayTextWatcher = PriceTextWatcher(0)
        periodTextWatcher = InputTextWatcher(0)
        paymentTextWatcher = PriceTextWatcher(0)
    }

    /**
     * Links each watcher to the holder object whose updateState handles that field.
     */
    private fun setupWatchers() {
        prepayTextWatcher?.setStateHolder(prepayStatableViewHolder)
        periodTextWatcher?.setStateHolder(periodStatableViewHolder)
        paymentTextWatcher?.setStateHolder(paymentStatableViewHolder)
    }

    private fun unsetWatchers() {
        prepayTextWatcher?.setStateHolder(null)
        periodTextWatcher?.setStateHolder(null)
        paymentTextWatcher?.setStateHolder(null)
    }

    private fun bindClickListener() {
        rentTermsBlockAddButton.setOnClickListener(addTermsBlockListener)
    }

    private fun unbindClickListener() {
        rentTermsBlockAddButton.setOnClickListener(null)
    }

    /**
     * Adds the current watchers and the remove listener to blocks already in the container; on a
     * fresh holder the container is empty, so nothing happens.
     */
    private fun bindTermsTextChangedListener() {
        changeTermsTextChangedListener(removeTermsBlockListener) {
            prepayTextWatcher?.let(it::addPrepayTextChangedListener)
            periodTextWatcher?.let(it::addPeriodTextChangedListener)
            paymentTextWatcher?.let(it::addPaymentTextChangedListener)
        }
    }

    private fun unbindTermsTextChangedListener() {
        changeTermsTextChangedListener(null) {
            prepayTextWatcher?.let(it::removePrepayTextChangedListener)
            periodTextWatcher?.let(it::removePeriodTextChangedListener)
            paymentTextWatcher?.let(it::removePaymentTextChangedListener)
        }
    }

    /**
     * Only children that are RentTermsBlockView are touched. Each gets the close listener (null
     * clears it) and then the per-block change.
     */
    private fun changeTermsTextChangedListener(
            listener: RentTermsBlockListener?,
            changeListener: (rentTermsBlockView: RentTermsBlockView) -> Unit
    ) {
        rentTermsBlocksContainer.children.forEach {
            (it as? RentTermsBlockView)?.apply {
                setBlockCloseClickListener(listener)
                changeListener(this)
            }
        }
    }

    private fun enableFooterView(shouldEnable: Boolean) {
        val visibility = if (shouldEnable) View.VISIBLE else View.GONE
        rentTermsBlockAddButton.visibility = visibility
        bottomDivider.visibility = visibility
    }

    private fun getFocusedRentTermsBlock(): RentTermsBlockView? {
        // focusedChild is the direct child that has or contains focus, so a focused field inside a
        // block yields that block.
        return rentTermsBlocksContainer.focusedChild as? RentTermsBlockView
    }

    // The add button and divider are hidden once three blocks are shown
    private fun toggleFooterView() {
        if (rentTermsBlocksContainer.childCount != COUNT_RENT_TERMS_BLOCKS) {
            enableFooterView(true)
        } else {
            enableFooterView(false)
        }
    }

    /**
     * toMutableList copies only the list; the block maps inside are shared, so later edits in
     * updateRentTermsState also show in copies already saved.
     */
    private fun saveTermsBlocksState() {
        mCallback.saveViewHolderState(this, RENT_TERMS_KEY, rentTermsBlocksState.toMutableList())
    }

    /**
     * Runs only when the bind carried an error. Every block's fields are validated in the order
     * prepay, period, payment, and the first failing field on this adapter position takes focus.
     */
    private fun validateRentTerms(errorString: String?) {
        errorString ?: return
        isRentTermsFieldFocusable = false
        rentTermsBlocksContainer.children.forEach {
            (it as? RentTermsBlockView)?.apply {
                validatePrepayErrorMessage(this)
                validatePeriodErrorMessage(this)
                validatePaymentErrorMessage(this)

            }

        }
    }

    /**
     * The same message sets the error text and the error icon, and decides whether this field may
     * take focus.
     */
    private fun validatePrepayErrorMessage(rentTermsBlockView: RentTermsBlockView) {
        val errorMessage = validate(prepayDependentParameter, rentTermsBlockView.getPrepayValueOrNull())
        rentTermsBlockView.setPrepayError(errorMessage)
        setupErrorIcon(
            errorString = errorMessage,
            showErrorIcon = rentTermsBlockView::showPrepayErrorIcon,
            hideErrorIcon = rentTermsBlockView::hidePrepayErrorIcon
        )
        setupFocus(
            errorString = errorMessage,
            requestFocus = rentTermsBlockView::requestPrepayFocus,
            showKeyboard = rentTermsBlockView::showPrepayKeyboard
        )
    }

    private fun validatePeriodErrorMessage(rentTermsBlockView: RentTermsBlockView) {
        val errorMessage = validate(periodDependentParameter, rentTermsBlockView.getPeriodValueOrNull())
        rentTermsBlockView.setPeriodError(errorMessage)
        setupErrorIcon(
            errorString = errorMessage,
            showErrorIcon = rentTermsBlockView::showPeriodErrorIcon,
            hideErrorIcon = rentTermsBlockView::hidePeriodErrorIcon
        )
        setupFocus(
            errorString = errorMessage,
            requestFocus = rentTermsBlockView::requestPeriodFocus,
            showKeyboard = rentTermsBlockView::showPeriodKeyboard
        )
    }

    private fun validatePaymentErrorMessage(rentTermsBlockView: RentTermsBlockView) {
        val errorMessage = validate(paymentDependentParameter, rentTermsBlockView.getPaymentValueOrNull())
        rentTermsBlockView.setPaymentError(errorMessage)
        setupErrorIcon(
            errorString = errorMessage,
            showErrorIcon = rentTermsBlockView::showPaymentErrorIcon,
            hideErrorIcon = rentTermsBlockView::hidePaymentErrorIcon
        )
        setupFocus(
            errorString = errorMessage,
            requestFocus = rentTermsBlockView::requestPaymentFocus,
            showKeyboard = rentTermsBlockView::showPaymentKeyboard
        )
    }

    private fun setupErrorIcon(
            errorString: String?,
            showErrorIcon: () -> Unit,
            hideErrorIcon: () -> Unit
    ) {
        if (errorString != null) {
            showErrorIcon()
        } else {
            hideErrorIcon()
        }
    }

    /**
     * Focus moves only for an error, only when this holder is at rentTermsPosition, and only once
     * per validation pass.
     */
    private fun setupFocus(
            errorString: String?,
            requestFocus: () -> Unit,
            showKeyboard: () -> Unit
    ) {
        if (errorString != null &&
                adapterPosition == rentTermsPosition &&
                !isRentTermsFieldFocusable
        ) {
            isRentTermsFieldFocusable = true
            requestFocus()
            showKeyboard()
        }
    }

    private fun bindTermsBlock() {
        // Because of erasure the cast checks only that a List was stored; a missing entry or
        // another type leads to one new empty block.
        val rentTermsBlockStates =
                getNeighbourState(RENT_TERMS_KEY) as? List<MutableMap<Parameter, Number?>>

        if (rentTermsBlockStates != null) {
            setRentTermsBlocks(rentTermsBlockStates)
        } else {
            // In an empty container the new block is titled number 1 and has no close button. Its
            // state is saved at once, and the next button is shown.
            val rentTermsBlockView = createRentTermsBlockView(getRentTermsBlockTitleByPosition(), shouldShowCloseButton())
            addRentTermsBlock(rentTermsBlockView)
            setRentTermsClearButtonsVisible(rentTermsBlockView)
            saveState(rentTermsBlocksState.toMutableList())
            postStepNextButtonVisibilityListener?.onShowNextButton()
        }
    }

    /**
     * View and map are appended together, keeping their indexes equal.
     */
    private fun addRentTermsBlock(rentTermsBlockView: RentTermsBlockView) {
        rentTermsBlocksContainer.addView(rentTermsBlockView as? DefaultRentTermsBlockView)
        rentTermsBlocksState.add(createEmptyRentTermsBlock())
    }

    /**
     * Prepay starts at 0 while period and payment start as null, so an untouched block has no
     * period or payment value.
     */
    private fun createEmptyRentTermsBlock() =
            mutableMapOf<Parameter, Number?>(
                    prepayDependentParameter to 0,
                    periodDependentParameter to null,
                    paymentDependentParameter to null
            )

    /**
     * Views and maps are cleared first so titles restart at number 1, since each title comes from
     * the child count before its block is added. Field text is set only for non-null values, and
     * each map is copied so the holder does not edit the neighbour state's maps.
     */
    private fun setRentTermsBlocks(currentState: List<MutableMap<Parameter, Number?>>) {
        rentTermsBlocksContainer.removeAllViews()
        rentTermsBlocksState.clear()

        currentState.forEach { rentTermsBlockState ->
            val rentTermsBlockView = createRentTermsBlockView(getRentTermsBlockTitleByPosition(), shouldShowCloseButton())
            rentTermsBlockState[prepayDependentParameter]?.let {
                rentTermsBlockView.setPrepayText(it.toString())
            }
            rentTermsBlockState[periodDependentParameter]?.let {
                rentTermsBlockView.setPeriodText(it.toString())
            }
            rentTermsBlockState[paymentDependentParameter]?.let {
                rentTermsBlockView.setPaymentText(it.toString())
            }
            rentTermsBlocksContainer.addView(rentTermsBlockView as? DefaultRentTermsBlockView)
            rentTermsBlocksState.add(rentTermsBlockState.toMutableMap())
            setRentTermsClearButtonsVisible(rentTermsBlockView)
        }
    }

    private fun updateShownRentTermsBlocks() {
        // Retitles every block from its index; for example, after removing the first of three
        // blocks, the others become numbers 1 and 2.
        rentTermsBlocksContainer.children.forEachIndexed { index, view ->
            (view as? RentTermsBlockView)?.setTitle(getRentTermsBlockTitleByPosition(index))
        }
    }

    private fun removeRentTermsBlock(rentTermsBlockView: RentTermsBlockView) {
        // The index is read before removeView, so the map at the same position can be dropped.
        val removedBlockIndex = rentTermsBlocksContainer.indexOfChild(rentTermsBlockView as? DefaultRentTermsBlockView)
        rentTermsBlocksContainer.removeView(rentTermsBlockView as? DefaultRentTermsBlockView)
        rentTermsBlocksState.removeAt(removedBlockIndex)
    }

    /**
     * Numbers the next block from the current child count: with 0, 1 or 2 children the title ends
     * in 1, 2 or 3; with more it is the bare title.
     */
    private fun getRentTermsBlockTitleByPosition(): String {
        val rentTermsBlockTitle = getRentTermsBlockTitle()

        return when (rentTermsBlocksContainer.childCount) {
            0 -> getRentTermsBlockTitleByPosition(0, rentTermsBlockTitle)
            1 -> getRentTermsBlockTitleByPosition(1, rentTermsBlockTitle)
            2 -> getRentTermsBlockTitleByPosition(2, rentTermsBlockTitle)
            else -> rentTermsBlockTitle
        }
    }

    private fun getRentTermsBlockTitleByPosition(elementIndex: Int): String =
            getRentTermsBlockTitleByPosition(elementIndex, getRentTermsBlockTitle())

    /**
     * Joins the base title, a space, POSITIVE_NUMBER and the 1-based position; for example, index
     * 1 gives number 2.
     */
    private fun getRentTermsBlockTitleByPosition(elementIndex: Int, rentTermsBlockTitle: String): String =
            "$rentTermsBlockTitle ${POSITIVE_NUMBER}${elementIndex + 1}"

    private fun getRentTermsBlockTitle(): String =
            rentTermsBlockAddButton.context.getString(
                    R.string.layout_advert_post_rent_terms_block_title_text
            )

    /**
     * Every new block gets period and payment marked required, the shared remove listener and the
     * current watchers; watchers that are still null are skipped.
     */
    private fun createRentTermsBlockView(
            title: String,
            shouldShowCloseButton: Boolean,
    ): RentTermsBlockView =
            DefaultRentTermsBlockView(rentTermsBlocksContainer.context).apply {
                if(shouldShowCloseButton) {
                    showCloseButton()
                } else hideCloseButton()
                setTitle(title)
                setPeriodRequired()
                setPaymentRequired()
                setBlockCloseClickListener(removeTermsBlockListener)
                prepayTextWatcher?.let { addPrepayTextChangedListener(it) }
                periodTextWatcher?.let { addPeriodTextChangedListener(it) }
                paymentTextWatcher?.let { addPaymentTextChangedListener(it) }
            }

    /**
     * Only a block added while the container is empty, that is the first one, lacks a close
     * button.
     */
    private fun shouldShowCloseButton(): Boolean {
        return rentTermsBlocksContainer.childCount != 0
    }

    private fun updateRentTermsState(
            value: String,
            rentTermsKey: Parameter,
            focusedRentTermsBlock: RentTermsBlockView
    ) {
        // The focused block is a direct child of the container, so its index addresses its map in
        // rentTermsBlocksState.
        val focusedRentTermsBlockIndex =
                rentTermsBlocksContainer.indexOfChild(focusedRentTermsBlock as? DefaultRentTermsBlockView)

        val rentTermsBlockState =
                rentTermsBlocksState[focusedRentTermsBlockIndex]

        // Empty text stores null. Other text is written only when it differs from the stored
        // value's string form and parses as a Long. For example, stored 5000 with text "5000" is
        // left alone, and "12a" keeps the old value.
        if (value.isEmpty()) {
            rentTermsBlockState[rentTermsKey] = null
        } else if (value.isNotEmpty() && value != rentTermsBlockState[rentTermsKey].toString()) {
            value.toLongOrNull()?.let { rentTermsBlockState[rentTermsKey] = it }
        }
    }

    private fun setRentTermsError(
            value: String,
            rentTermsKey: Parameter,
            onSetError: (String?) -> Unit,
    ) {
        // Empty text is not validated, so this method leaves any shown error unchanged.
        if (value.isEmpty()) return
        onSetError(validate(rentTermsKey, value))
    }

    /**
     * Maps empty prepay text to ZERO_POSITIVE_NUMBER; other text passes through unchanged.
     */
    private fun getDefaultPrepayValue(prepayValue: String) =
            if (prepayValue.isEmpty()) ZERO_POSITIVE_NUMBER else prepayValue

    /**
     * Sets all three clear buttons from the field values; prepay counts as empty when its text is
     * empty or equals ZERO_POSITIVE_NUMBER.
     */
    private fun setRentTermsClearButtonsVisible(rentTermsBlockView: RentTermsBlockView) {
        val isPrepayClearButtonVisible =
                rentTermsBlockView.getPrepayValue().isNotEmpty() &&
                        rentTermsBlockView.getPrepayValue() != ZERO_POSITIVE_NUMBER
        val isPeriodClearButtonVisible =
                rentTermsBlockView.getPeriodValue().isNotEmpty()
        val isPaymentClearButtonVisible =
                rentTermsBlockView.getPaymentValue().isNotEmpty()

        if (isPrepayClearButtonVisible) {
            rentTermsBlockView.showPrepayClearButton()
        } else {
            rentTermsBlockView.hidePrepayClearButton()
        }
        if (isPeriodClearButtonVisible) {
            rentTermsBlockView.showPeriodClearButton()
        } else {
            rentTermsBlockView.hidePeriodClearButton()
        }
        if (isPaymentClearButtonVisible) {
            rentTermsBlockView.showPaymentClearButton()
        } else {
            rentTermsBlockView.hidePaymentClearButton()
        }
    }

    private fun setPrepayRentTermsClearButtonVisible(
            rentTermsBlockView: RentTermsBlockView,
            value: String,
            defaultPrepay: String
    ) {
        val isPrepayClearButtonVisible = value.isNotEmpty() && defaultPrepay != ZERO_POSITIVE_NUMBER
        // Returns early when the button already has the wanted visibility, so there is no repeated
        // show or hide call on each keystroke.
        if (rentTermsBlockView.isPrepayClearButtonVisible() == isPrepayClearButtonVisible) return
        if (value.isEmpty() || defaultPrepay == ZERO_POSITIVE_NUMBER) {
            rentTermsBlockView.hidePrepayClearButton()
        } else {
            rentTermsBlockView.showPrepayClearButton()
        }
    }

    private fun setPeriodRentTermsClearButtonVisible(
            rentTermsBlockView: RentTermsBlockView,
            value: String,
    ) {
        val isPeriodClearButtonVisible = value.isNotEmpty()
        if (rentTermsBlockView.isPeriodClearButtonVisible() == isPeriodClearButtonVisible) return
        if (value.isEmpty()) {
            rentTermsBlockView.hidePeriodClearButton()
        } else {
            rentTermsBlockView.showPeriodClearButton()
        }
    }

    private fun setPaymentRentTermsClearButtonVisible(
            rentTermsBlockView: RentTermsBlockView,
            value: String,
    ) {
        val isPaymentClearButtonVisible = value.isNotEmpty()
        if (rentTermsBlockView.isPaymentClearButtonVisible() == isPaymentClearButtonVisible) return
        if (value.isEmpty()) {
            rentTermsBlockView.hidePaymentClearButton()
        } else {
            rentTermsBlockView.showPaymentClearButton()
        }
    }

    private fun changeVisibilityNextButton(value: String) {
        // Decides from this one field's text only: emptying any field hides the next button and
        // typing in any field shows it, whatever the other fields hold.
        if (value.isEmpty())
            postStepNextButtonVisibilityListener?.onHideNextButton()
        else postStepNextButtonVisibilityListener?.onShowNextButton()
    }

    private fun initDependedParameters() {
        val rentTermsDependentParameters = rentTermsDependentParameters
        // All three parameters must be present and isParametersValid must pass; otherwise
        // construction fails with IllegalArgumentException.
        if (rentTermsDependentParameters != null &&
                rentTermsDependentParameters.isParametersValid()
        ) {
            prepayDependentParameter = rentTermsDependentParameters.prepay!!
            periodDependentParameter = rentTermsDependentParameters.period!!
            paymentDependentParameter = rentTermsDependentParameters.payment!!
        } else throw IllegalArgumentException(
                "Rent terms dependent parameters in post cannot be null"
        )
    }

    private fun validate(parameter: Parameter, value: String?): String? {
        // A null value gets the fill-required message; otherwise AppUtils.validate decides. Any
        // non-null message is also stored in mErrorString.
        return if (value == null) {
            itemView.context.getString(R.string.fragment_advert_post_fill_required)
                    .also { mErrorString = it }
        } else {
            AppUtils.validate(parameter, value, itemView.context)?.also { mErrorString = it }
        }
    }

    companion object {
        /**
         * Equals the "rent-terms" key that PostStepCheckingEmptyParamsFieldsDelegate reads from
         * its selected values map.
         */
        internal const val RENT_TERMS_KEY = "rent-terms"
        private const val POSITIVE_NUMBER = "\u2116"
        private const val ZERO_POSITIVE_NUMBER = "0"
    }
}
