/*
 * Shows a group of up to three rent-terms blocks inside an advert post form, each block with
 * prepay, period and payment inputs. rentTermsBlocksState is a list of value maps kept in the same
 * order as the container's children. onBind creates the text watchers, attaches listeners, then
 * rebuilds blocks from the neighbour state under RENT_TERMS_KEY or starts one empty block. Each
 * edit passes from a block's watcher to a StatableViewHolder, which updates the focused block's
 * map, shows errors and clear buttons, and saves a copy of the list. onRecycle detaches listeners
 * and watcher state holders.
 */
package uz.torvilio.post.params.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import kz.albevo.sdk.api.models.Parameter
import uz.torvilio.R
import uz.torvilio.post.domain.model.RentTermsDependentParameters
import uz.torvilio.ui.widget.StatableViewHolder
import uz.torvilio.util.AppUtils
import uz.torvilio.util.InputTextWatcher
import uz.torvilio.util.PriceTextWatcher

/**
 * Construction fails with IllegalArgumentException when rentTermsDependentParameters is null or
 * not valid, because the init block checks it before any binding. The bound state is a list with
 * one map per block, keyed by the three dependent parameters.
 */
class RentTermsGroupViewHolder @JvmOverloads constructor(
    inflater: LayoutInflater,
    parent: ViewGroup,
    private val rentTermsDependentParameters: RentTermsDependentParameters?,
    view: View = inflater.inflate(R.layout.layout_advert_post_group_rent_terms, parent, false)
) : AdvertPostViewHolder<List<MutableMap<Parameter, Number?>>>(view) {

    /**
     * Guards error-driven focusing so only the first invalid field across all blocks gets focus
     * and the keyboard in one validateRentTerms pass; it is reset to false at the start of each
     * pass.
     */
    private var isRentTermsFieldFocusable = false
    /**
     * The same guard for focusPostStep, so only the first empty period or payment field is
     * focused.
     */
    private var isRentTermsFieldFocusablePostStep = false
    /**
     * Assigned once in the init block; the three parameters are the keys of every block map and
     * decide which validation applies to each field.
     */
    private lateinit var prepayDependentParameter: Parameter
    private lateinit var periodDependentParameter: Parameter
    private lateinit var paymentDependentParameter: Parameter
    private val rentTermsBlocksContainer =
        view.findViewById<LinearLayout>(R.id.layout_advert_post_group_rent_terms_container)
    private val rentTermsBlockAddButton =
        view.findViewById<Button>(R.id.layout_advert_post_group_rent_terms_add_button)
    private val bottomDivider =
        view.findViewById<View>(R.id.layout_advert_post_group_rent_terms_bottom_divider)
    /**
     * Entry i holds the values of container child i, so every add and remove changes both lists at
     * the same index and indexOfChild can find the matching map.
     */
    private val rentTermsBlocksState = mutableListOf<MutableMap<Parameter, Number?>>()
    /**
     * Close handler shared by all blocks: drops the view and its map, renumbers the remaining
     * titles, shows the add button again below three blocks, saves a copy of the list and shows
     * the next button.
     */
    private val removeTermsBlockListener = object : RentTermsBlockListener {
        override fun onRemoveTermsBlockClicked(rentTermsBlockView: RentTermsBlockView) {
            removeRentTermsBlock(rentTermsBlockView)
            updateShownRentTermsBlocks()
            toggleFooterView()
            saveState(rentTermsBlocksState.toMutableList())
            postStepNextButtonVisibilityListener?.onShowNextButton()
        }
    }

    /**
     * Title and close-button visibility are computed from the child count before the add; with two
     * blocks present the new one is titled №3 and shows a close button.
     */
    private val addTermsBlockListener = View.OnClickListener {
        val rentTermsBlockView =
            createRentTermsBlockView(getRentTermsBlockTitleByPosition(), shouldShowCloseButton())
        addRentTermsBlock(rentTermsBlockView)
        setRentTermsClearButtonsVisible(rentTermsBlockView)
        toggleFooterView()
        saveState(rentTermsBlocksState.toMutableList())
        postStepNextButtonVisibilityListener?.onShowNextButton()
    }

    override fun onBind() {}

    /**
     * The order matters: watchers must exist before bindTermsTextChangedListener and
     * bindTermsBlock attach them to blocks, and blocks must exist before validateRentTerms and
     * toggleFooterView read the container. A null param returns right after the base call.
     */
    override fun onBind(param: Parameter?, state: List<MutableMap<Parameter, Number?>>?, errorString: String?) {
        super.onBind(param, state, errorString)
        if (param == null) return

        initWatchers()
        setupWatchers()
        bindClickListener()
        bindTermsTextChangedListener()
        bindTermsBlock()
        validateRentTerms(errorString)
        toggleFooterView()
    }

    /**
     * Callers in this class pass toMutableList copies; saveTermsBlocksState then also stores a
     * copy of the live list with the callback.
     */
    override fun saveState(state: List<MutableMap<Parameter, Number?>>?) {
        super.saveState(state)
        saveTermsBlocksState()
    }

    /**
     * Detaches the add button, the watchers' state holders, and each block's close listener and
     * text watchers; the block views and rentTermsBlocksState are left as they are.
     */
    override fun onRecycle() {
        super.onRecycle()
        unbindClickListener()
        unsetWatchers()
        unbindTermsTextChangedListener()
    }

    /**
     * Only the holder whose adapterPosition equals this value moves focus to an invalid field in
     * setupFocus.
     */
    private var rentTermsPosition = 0

    fun setRentTermsPosition(rentTermsPosition: Int) {
        this.rentTermsPosition = rentTermsPosition
    }

    /**
     * Goes through blocks in container order and checks period before payment in each block; the
     * first empty field of the two gets focus and its keyboard, and blocks with both fields filled
     * are skipped.
     */
    fun focusPostStep() {
        isRentTermsFieldFocusablePostStep = false
        for (i in 0 until rentTermsBlocksContainer.childCount) {
            val rentTermsBlockView = rentTermsBlocksContainer.getChildAt(i) as? RentTermsBlockView ?: continue

            setupFocusPeriodPostStep(rentTermsBlockView)
            setupFocusPaymentPostStep(rentTermsBlockView)
        }
    }

    private fun setupFocusPeriodPostStep(periodBlock: RentTermsBlockView) {
        if (!periodBlock.getPeriodValueOrNull().isNullOrEmpty()) return

        setupFocusPostStep(
            { periodBlock.requestPeriodFocus() },
            { periodBlock.showPeriodKeyboard() })
    }

    private fun setupFocusPaymentPostStep(periodBlock: RentTermsBlockView) {
        if (!periodBlock.getPaymentValueOrNull().isNullOrEmpty()) return

        setupFocusPostStep(
            { periodBlock.requestPaymentFocus() },
            { periodBlock.showPaymentKeyboard() })
    }

    /**
     * Shared by both post-step helpers; once one field has taken focus, later calls in the same
     * pass do nothing.
     */
    private fun setupFocusPostStep(
        requestFocusCallback: () -> Unit,
        showKeyBoardCallback: () -> Unit
    ) {
        if (isRentTermsFieldFocusablePostStep) return

        isRentTermsFieldFocusablePostStep = true
        requestFocusCallback()
        showKeyBoardCallback()
    }

    private var prepayTextWatcher: InputTextWatcher? = null
    private var periodTextWatcher: InputTextWatcher? = null
    private var paymentTextWatcher: InputTextWatcher? = null

    /**
     * New watchers are created on every bind. Prepay and payment use PriceTextWatcher and period
     * uses the plain InputTextWatcher.
     */
    private fun initWatchers() {
        prepayTextWatcher = PriceTextWatcher(0)
        periodTextWatcher = InputTextWatcher(0)
        paymentTextWatcher = PriceTextWatcher(0)
    }

    /**
     * Sends each watcher's text to the StatableViewHolder for its field; unsetWatchers reverses
     * this on recycle.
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
     * An empty prepay field is treated as PREPAY_DEFAULT_VALUE, so clearing it stores 0 instead of
     * null and validation runs on "0". Example: text "" becomes "0", a stored 500 is replaced by
     * 0, and the clear button hides. The next button still hides because the raw text is empty.
     */
    private val prepayStatableViewHolder: StatableViewHolder = object : StatableViewHolder() {
        override fun createState() {}

        override fun updateState(text: String, viewId: Int) {
            // An edit is applied to the block that holds focus; if no block child is focused, the
            // edit is ignored and nothing is saved.
            val rentTermsBlockView = getFocusedRentTermsBlock() ?: return

            val defaultPrepay = getDefaultPrepayValue(text)

            updateRentTermsState(defaultPrepay, prepayDependentParameter, rentTermsBlockView)
            setRentTermsError(defaultPrepay, prepayDependentParameter, rentTermsBlockView::setPrepayError)
            setPrepayRentTermsClearButtonVisible(rentTermsBlockView, text, defaultPrepay)
            saveState(rentTermsBlocksState.toMutableList())
            changeVisibilityNextButton(text)
        }
    }

    /**
     * An empty period stores null, keeps any error already shown because setRentTermsError returns
     * early, and hides the next button.
     */
    private val periodStatableViewHolder: StatableViewHolder = object : StatableViewHolder() {
        override fun createState() {}

        override fun updateState(text: String, viewId: Int) {
            val rentTermsBlockView = getFocusedRentTermsBlock() ?: return

            updateRentTermsState(text, periodDependentParameter, rentTermsBlockView)
            setRentTermsError(text, periodDependentParameter, rentTermsBlockView::setPeriodError)
            setPeriodRentTermsClearButtonVisible(rentTermsBlockView, text)
            saveState(rentTermsBlocksState.toMutableList())
            changeVisibilityNextButton(text)
        }
    }

    /**
     * Same flow as period: an empty payment stores null, and a non-empty one is parsed, validated
     * and saved.
     */
    private val paymentStatableViewHolder: StatableViewHolder = object : StatableViewHolder() {
        override fun createState() {}

        override fun updateState(text: String, viewId: Int) {
            val rentTermsBlockView = getFocusedRentTermsBlock() ?: return

            updateRentTermsState(text, paymentDependentParameter, rentTermsBlockView)
            setRentTermsError(text, paymentDependentParameter, rentTermsBlockView::setPaymentError)
            setPaymentRentTermsClearButtonVisible(rentTermsBlockView, text)
            saveState(rentTermsBlocksState.toMutableList())
            changeVisibilityNextButton(text)
        }
    }

    /**
     * Runs during construction after the property initializers above it, so the dependent
     * parameters are set before any bind.
     */
    init {
        initDependedParameters()
    }

    /**
     * Reattaches the close listener and the current watchers to blocks already in the container.
     */
    private fun bindTermsTextChangedListener() {
        changeTermsTextChangedListener(removeTermsBlockListener) { rentTermsBlockView ->
            prepayTextWatcher?.let { rentTermsBlockView.addPrepayTextChangedListener(it) }
            periodTextWatcher?.let { rentTermsBlockView.addPeriodTextChangedListener(it) }
            paymentTextWatcher?.let { rentTermsBlockView.addPaymentTextChangedListener(it) }
        }
    }

    private fun unbindTermsTextChangedListener() {
        changeTermsTextChangedListener(null) { rentTermsBlockView ->
            prepayTextWatcher?.let { rentTermsBlockView.removePrepayTextChangedListener(it) }
            periodTextWatcher?.let { rentTermsBlockView.removePeriodTextChangedListener(it) }
            paymentTextWatcher?.let { rentTermsBlockView.removePaymentTextChangedListener(it) }
        }
    }

    /**
     * Applies the close listener and the given watcher change to each RentTermsBlockView child and
     * skips any other child.
     */
    private fun changeTermsTextChangedListener(
        listener: RentTermsBlockListener?,
        changeListener: (rentTermsBlockView: RentTermsBlockView) -> Unit,
    ) {
        for (i in 0 until rentTermsBlocksContainer.childCount) {
            val rentTermsBlockView = rentTermsBlocksContainer.getChildAt(i) as? RentTermsBlockView ?: continue
            rentTermsBlockView.setBlockCloseClickListener(listener)
            changeListener(rentTermsBlockView)
        }
    }

    /**
     * Three blocks is the cap: at exactly three the add button and divider are hidden, and any
     * other count shows them.
     */
    private fun toggleFooterView() {
        if (rentTermsBlocksContainer.childCount == 3) {
            enableFooterView(false)
        } else {
            enableFooterView(true)
        }
    }

    /**
     * getNeighbourState in bindTermsBlock reads this entry back under the same key on a later
     * bind.
     */
    private fun saveTermsBlocksState() {
        mCallback.saveViewHolderState(this, RENT_TERMS_KEY, rentTermsBlocksState.toMutableList())
    }

    /**
     * Runs only when the bind has an error string. Every field of every block is then validated
     * again, errors and icons are set, and the first invalid field may take focus.
     */
    private fun validateRentTerms(errorString: String?) {
        if (errorString == null) return

        isRentTermsFieldFocusable = false
        for (i in 0 until rentTermsBlocksContainer.childCount) {
            val rentTermsBlockView = rentTermsBlocksContainer.getChildAt(i) as? RentTermsBlockView ?: continue

            validatePrepayErrorMessage(rentTermsBlockView)
            validatePeriodErrorMessage(rentTermsBlockView)
            validatePaymentErrorMessage(rentTermsBlockView)
        }
    }

    /**
     * A null value from getPrepayValueOrNull gives the required-field message; otherwise
     * AppUtils.validate decides. Period and payment below follow the same steps.
     */
    private fun validatePrepayErrorMessage(rentTermsBlockView: RentTermsBlockView) {
        val prepayErrorMessage = validate(prepayDependentParameter, rentTermsBlockView.getPrepayValueOrNull())
        rentTermsBlockView.setPrepayError(prepayErrorMessage)
        setupErrorIcon(
            prepayErrorMessage,
            { rentTermsBlockView.showPrepayErrorIcon() },
            { rentTermsBlockView.hidePrepayErrorIcon() }
        )
        setupFocus(
            prepayErrorMessage,
            { rentTermsBlockView.requestPrepayFocus() },
            { rentTermsBlockView.showPrepayKeyboard() })
    }

    private fun validatePeriodErrorMessage(rentTermsBlockView: RentTermsBlockView) {
        val periodErrorMessage = validate(periodDependentParameter, rentTermsBlockView.getPeriodValueOrNull())
        rentTermsBlockView.setPeriodError(periodErrorMessage)
        setupErrorIcon(
            periodErrorMessage,
            { rentTermsBlockView.showPeriodErrorIcon() },
            { rentTermsBlockView.hidePeriodErrorIcon() }
        )
        setupFocus(
            periodErrorMessage,
            { rentTermsBlockView.requestPeriodFocus() },
            { rentTermsBlockView.showPeriodKeyboard() })
    }

    private fun validatePaymentErrorMessage(rentTermsBlockView: RentTermsBlockView) {
        val paymentErrorMessage = validate(paymentDependentParameter, rentTermsBlockView.getPaymentValueOrNull())
        rentTermsBlockView.setPaymentError(paymentErrorMessage)
        setupErrorIcon(
            paymentErrorMessage,
            { rentTermsBlockView.showPaymentErrorIcon() },
            { rentTermsBlockView.hidePaymentErrorIcon() }
        )
        setupFocus(
            paymentErrorMessage,
            { rentTermsBlockView.requestPaymentFocus() },
            { rentTermsBlockView.showPaymentKeyboard() })
    }

    /**
     * A null message means the field is valid and its icon is hidden.
     */
    private fun setupErrorIcon(
        errorMessage: String?,
        showErrorIconCallback: () -> Unit,
        hideErrorIconCallback: () -> Unit
    ) {
        if (errorMessage == null) {
            hideErrorIconCallback()
        } else {
            showErrorIconCallback()
        }
    }

    /**
     * Focus is taken only when there is an error, this holder is at rentTermsPosition, and no
     * earlier field in this pass has already taken it.
     */
    private fun setupFocus(
        errorMessage: String?,
        requestFocusCallback: () -> Unit,
        showKeyBoardCallback: () -> Unit,
    ) {
        if (errorMessage == null || adapterPosition != rentTermsPosition ||
            isRentTermsFieldFocusable
        ) return

        isRentTermsFieldFocusable = true
        requestFocusCallback()
        showKeyBoardCallback()
    }

    /**
     * A stored List rebuilds the blocks from it. Anything else starts one empty block titled №1
     * with no close button, then saves it and shows the next button.
     */
    private fun bindTermsBlock() {
        val currentState = getNeighbourState(RENT_TERMS_KEY)

        if (currentState is List<*>) {
            setRentTermsBlocks(currentState as List<Map<Parameter, Number?>>)
        } else {
            val rentTermsBlockView = createRentTermsBlockView(getRentTermsBlockTitleByPosition(), shouldShowCloseButton())

            addRentTermsBlock(rentTermsBlockView)
            setRentTermsClearButtonsVisible(rentTermsBlockView)
            saveState(rentTermsBlocksState.toMutableList())
            postStepNextButtonVisibilityListener?.onShowNextButton()
        }
    }

    /**
     * The view and its empty map are added together so both lists stay aligned.
     */
    private fun addRentTermsBlock(rentTermsBlockView: RentTermsBlockView) {
        rentTermsBlocksContainer.addView(rentTermsBlockView as? DefaultRentTermsBlockView)
        rentTermsBlocksState.add(createEmptyRentTermsBlock())
    }

    /**
     * Prepay starts at 0, the same value shown when its field is empty; period and payment start
     * as null, meaning not filled.
     */
    private fun createEmptyRentTermsBlock(): MutableMap<Parameter, Number?> = mutableMapOf(
        prepayDependentParameter to 0,
        periodDependentParameter to null,
        paymentDependentParameter to null
    )

    /**
     * Clears both lists, then builds one block per map. A null value skips that field, so it stays
     * empty. Titles and close buttons come from the count before each add, so restored blocks read
     * №1, №2, №3 and only the first lacks a close button.
     */
    private fun setRentTermsBlocks(currentState: List<Map<Parameter, Number?>>) {
        rentTermsBlocksContainer.removeAllViews()
        rentTermsBlocksState.clear()
        for (rentTerms in currentState) {
            val rentTermsBlockView = createRentTermsBlockView(getRentTermsBlockTitleByPosition(), shouldShowCloseButton())

            rent_terms@ for (entry in rentTerms.entries) {
                when (entry.key) {
                    prepayDependentParameter -> {
                        rentTermsBlockView.setPrepayText((entry.value ?: continue@rent_terms).toString())
                    }
                    periodDependentParameter -> {
                        rentTermsBlockView.setPeriodText((entry.value ?: continue@rent_terms).toString())
                    }
                    paymentDependentParameter -> {
                        rentTermsBlockView.setPaymentText((entry.value ?: continue@rent_terms).toString())
                    }
                }
            }

            rentTermsBlocksContainer.addView(rentTermsBlockView as? DefaultRentTermsBlockView)
            rentTermsBlocksState.add(rentTerms.toMutableMap())
            setRentTermsClearButtonsVisible(rentTermsBlockView)
        }
    }

    /**
     * After a removal, titles follow the new indexes, so removing №2 of three turns the old №3
     * into №2.
     */
    private fun updateShownRentTermsBlocks() {
        for (i in 0 until rentTermsBlocksContainer.childCount) {
            val rentTermsBlockView = rentTermsBlocksContainer.getChildAt(i) as? RentTermsBlockView ?: continue

            rentTermsBlockView.setTitle(getRentTermsBlockTitleByPosition(i))
        }
    }

    /**
     * The index is read before removeView so the matching map can then be dropped from the state
     * list.
     */
    private fun removeRentTermsBlock(rentTermsBlockView: RentTermsBlockView) {
        val index = rentTermsBlocksContainer.indexOfChild(rentTermsBlockView as? DefaultRentTermsBlockView)

        rentTermsBlocksContainer.removeView(rentTermsBlockView as? DefaultRentTermsBlockView)
        rentTermsBlocksState.removeAt(index)
    }

    /**
     * Title for the block about to be added, based on the current count: 0 gives №1, 1 gives №2, 2
     * gives №3, and three or more give the bare title with no number.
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

    private fun getRentTermsBlockTitleByPosition(elementIndex: Int): String {
        return getRentTermsBlockTitleByPosition(elementIndex, getRentTermsBlockTitle())
    }

    /**
     * Index 1 gives the title text followed by " №2"; the number is one-based.
     */
    private fun getRentTermsBlockTitleByPosition(elementIndex: Int, rentTermsBlockTitle: String): String {
        return "$rentTermsBlockTitle №${elementIndex + 1}"
    }

    private fun getRentTermsBlockTitle(): String {
        return rentTermsBlockAddButton.context.getString(R.string.layout_advert_post_rent_terms_block_title_text)
    }

    /**
     * Marks period and payment as required and attaches the shared close listener and any watchers
     * that exist; before the first bind the watchers are null and none are attached.
     */
    private fun createRentTermsBlockView(title: String, isCloseButtonVisible: Boolean): RentTermsBlockView {
        return DefaultRentTermsBlockView(rentTermsBlocksContainer.context)
            .also {
                if (isCloseButtonVisible) it.showCloseButton() else it.hideCloseButton()
                it.setTitle(title)
                it.setPeriodRequired()
                it.setPaymentRequired()
                it.setBlockCloseClickListener(removeTermsBlockListener)
                prepayTextWatcher?.let { watcher -> it.addPrepayTextChangedListener(watcher) }
                periodTextWatcher?.let { watcher -> it.addPeriodTextChangedListener(watcher) }
                paymentTextWatcher?.let { watcher -> it.addPaymentTextChangedListener(watcher) }
            }
    }

    /**
     * The block added into an empty container gets no close button, so it cannot be removed with
     * one.
     */
    private fun shouldShowCloseButton(): Boolean {
        return rentTermsBlocksContainer.childCount != 0
    }

    private fun enableFooterView(shouldEnable: Boolean) {
        val visibility = if (shouldEnable) View.VISIBLE else View.GONE

        rentTermsBlockAddButton.setVisibility(visibility)
        bottomDivider.setVisibility(visibility)
    }

    /**
     * Uses the container's focusedChild, so an edit is recorded only for the block that contains
     * focus.
     */
    private fun getFocusedRentTermsBlock(): RentTermsBlockView? {
        return rentTermsBlocksContainer.focusedChild as? RentTermsBlockView
    }

    /**
     * Empty text sets the value to null. Otherwise the value is replaced only when the text
     * differs from the stored value's string and parses as a Long. For example, stored 1200 with
     * text "1200" is unchanged, and text "12a" keeps the old value.
     */
    private fun updateRentTermsState(
        text: String,
        rentTermsKey: Parameter,
        focusedRentTermsBlock: RentTermsBlockView
    ) {
        val index = rentTermsBlocksContainer.indexOfChild(focusedRentTermsBlock as? DefaultRentTermsBlockView)
        val focusedRentTermsBlockMap = rentTermsBlocksState[index]

        when {
            text.isEmpty() -> focusedRentTermsBlockMap[rentTermsKey] = null
            text != focusedRentTermsBlockMap[rentTermsKey].toString() -> {
                text.toLongOrNull()?.let { focusedRentTermsBlockMap[rentTermsKey] = it }
            }
        }
    }

    /**
     * Empty text leaves the field's current error as it is; otherwise the field shows validate's
     * result, and null clears the error.
     */
    private fun setRentTermsError(text: String, rentTermsKey: Parameter, setErrorCallback: (String?) -> Unit) {
        if (text.isEmpty()) return

        setErrorCallback(validate(rentTermsKey, text))
    }

    /**
     * Throws for null or invalid input; the !! assertions then throw NullPointerException if any
     * of the three parameters is still null.
     */
    private fun initDependedParameters() {
        if (rentTermsDependentParameters == null || !rentTermsDependentParameters.isParametersValid()) {
            throw IllegalArgumentException("Rent terms dependent parameters in post cannot be null")
        }

        prepayDependentParameter = rentTermsDependentParameters.prepay!!
        periodDependentParameter = rentTermsDependentParameters.period!!
        paymentDependentParameter = rentTermsDependentParameters.payment!!
    }

    /**
     * Returns null when the value is valid. A null value gives the required-field message. Every
     * non-null message is also stored in mErrorString, which is never set back to null here.
     */
    private fun validate(parameter: Parameter, value: String?): String? {
        return if (value == null) {
            itemView.context.getString(R.string.fragment_advert_post_fill_required).also {
                mErrorString = it
            }
        } else {
            AppUtils.validate(parameter, value, itemView.context).also {
                if (it != null) {
                    mErrorString = it
                }
            }
        }
    }

    /**
     * Empty prepay text is read as "0".
     */
    private fun getDefaultPrepayValue(text: String): String {
        return if (text.isEmpty()) PREPAY_DEFAULT_VALUE.toString() else text
    }

    /**
     * Sets all three clear buttons from the block's current texts; a prepay of exactly "0" counts
     * as empty.
     */
    private fun setRentTermsClearButtonsVisible(rentTermsBlockView: RentTermsBlockView) {
        val is_prepayClearButton_visible = rentTermsBlockView.prepayValue.isNotEmpty() && rentTermsBlockView.prepayValue != PREPAY_DEFAULT_VALUE.toString()
        val is_periodClearButton_Visible = rentTermsBlockView.periodValue.isNotEmpty()
        val is_paymentClearButton_visible = rentTermsBlockView.paymentValue.isNotEmpty()

        if (is_prepayClearButton_visible) {
            rentTermsBlockView.showPrepayClearButton()
        } else {
            rentTermsBlockView.hidePrepayClearButton()
        }

        if (is_periodClearButton_Visible) {
            rentTermsBlockView.showPeriodClearButton()
        } else {
            rentTermsBlockView.hidePeriodClearButton()
        }

        if (is_paymentClearButton_visible) {
            rentTermsBlockView.showPaymentClearButton()
        } else {
            rentTermsBlockView.hidePaymentClearButton()
        }
    }

    /**
     * Skips the view call when the button already matches. An emptied field, which defaultPrepay
     * turns into "0", fails the text check and hides the button.
     */
    private fun setPrepayRentTermsClearButtonVisible(
        rentTermsBlockView: RentTermsBlockView,
        text: String,
        defaultPrepay: String
    ) {
        val is_prepayTextField_isntEmpty: Boolean = text.isNotEmpty() && defaultPrepay != PREPAY_DEFAULT_VALUE.toString()

        if (rentTermsBlockView.isPrepayClearButtonVisible() == is_prepayTextField_isntEmpty) return

        if (text.isNotEmpty() && defaultPrepay != PREPAY_DEFAULT_VALUE.toString()) {
            rentTermsBlockView.showPrepayClearButton()
        } else {
            rentTermsBlockView.hidePrepayClearButton()
        }
    }

    /**
     * Toggles the button only when its visibility differs from whether the text is non-empty.
     */
    private fun setPeriodRentTermsClearButtonVisible(rentTermsBlockView: RentTermsBlockView, text: String) {
        val is_periodTextField_isntEmpty: Boolean = text.isNotEmpty()

        if (rentTermsBlockView.isPeriodClearButtonVisible() == is_periodTextField_isntEmpty) return

        if (text.isEmpty()) {
            rentTermsBlockView.hidePeriodClearButton()
        } else {
            rentTermsBlockView.showPeriodClearButton()
        }
    }

    /**
     * Same check as period: the button is shown only for non-empty text and is changed only when
     * it does not match.
     */
    private fun setPaymentRentTermsClearButtonVisible(rentTermsBlockView: RentTermsBlockView, text: String) {
        val is_paymentTextField_isntEmpty: Boolean = text.isNotEmpty()

        if (rentTermsBlockView.isPaymentClearButtonVisible() == is_paymentTextField_isntEmpty) return

        if (text.isEmpty()) {
            rentTermsBlockView.hidePaymentClearButton()
        } else {
            rentTermsBlockView.showPaymentClearButton()
        }
    }

    /**
     * Receives show and hide requests for the step's next button; nothing is called while it is
     * null.
     */
    var postStepNextButtonVisibilityListener: PostStepNextButtonVisibilityListener? = null

    /**
     * Looks only at the field just edited: any non-empty text shows the button and an emptied
     * field hides it, whatever the other fields hold.
     */
    private fun changeVisibilityNextButton(text: String) {
        if (text.isEmpty()) {
            postStepNextButtonVisibilityListener?.onHideNextButton()
        } else {
            postStepNextButtonVisibilityListener?.onShowNextButton()
        }
    }

    /**
     * RENT_TERMS_KEY names the block list in the callback's saved state, and PREPAY_DEFAULT_VALUE
     * is the prepay used for an empty field.
     */
    companion object {
        private const val PREPAY_DEFAULT_VALUE = 0L
        private const val RENT_TERMS_KEY = "rent-terms"
    }
}
