/*
 * A compound view for one block of rent terms with three numeric inputs (prepay, period, payment),
 * each with a title, an error-capable input layout and a clear button. The constructor inflates
 * the layout, looks up every child, then registers the view itself as focus listener for the three
 * inputs and click listener for the four buttons. Callers drive it from outside: they attach
 * TextWatchers, set titles, text and errors, and show or hide the clear and close buttons. The
 * only event sent back out is a close click, through the listener given to
 * setBlockCloseClickListener. The prepay input alone swaps a default "0" between hint and text as
 * focus changes.
 */
package uz.avtoelon.post.params.adapter

import android.content.Context
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import uz.avtoelon.R
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.hideErrorIcon
import uz.avtoelon.extensions.isVisible
import uz.avtoelon.extensions.show
import uz.avtoelon.extensions.showErrorIcon
import uz.avtoelon.extensions.toStringOrNull
import uz.avtoelon.util.AppUtils

/**
 * Implements View.OnClickListener and View.OnFocusChangeListener itself, so one onClick and one
 * onFocusChange serve all its buttons and inputs, told apart by view id.
 */
class DefaultRentTermsBlockView(
    context: Context
) : RelativeLayout(context), View.OnClickListener, View.OnFocusChangeListener, RentTermsBlockView {

    /**
     * Stays null until setBlockCloseClickListener is called; until then, close clicks do nothing.
     */
    private var rentTermsBlockListener: RentTermsBlockListener? = null
    private val titleTextView: TextView
    private val prepayTitleTextView: TextView
    private val prepayClearButton: ImageButton
    private val prepayTextInputLayout: TextInputLayout
    private val prepayTextInputEditText: TextInputEditText
    private val periodTitleTextView: TextView
    private val periodClearButton: ImageButton
    private val periodTextInputLayout: TextInputLayout
    private val periodTextInputEditText: TextInputEditText
    private val paymentTitleTextView: TextView
    private val paymentClearButton: ImageButton
    private val paymentTextInputLayout: TextInputLayout
    private val paymentTextInputEditText: TextInputEditText
    private val closeButton: ImageButton

    /**
     * Inflation must come before the findViewById calls, and the bind steps come after every field
     * is assigned, because they pass those fields to the framework.
     */
    init {
        inflate(context, R.layout.layout_advert_post_rent_terms_block, this)
        titleTextView = findViewById(R.id.layout_advert_post_rent_terms_block_title)
        prepayTitleTextView =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_title_prepay)
        prepayClearButton = findViewById(R.id.layout_advert_post_rent_terms_block_btn_clear_prepay)
        prepayTextInputLayout =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_layout_prepay)
        prepayTextInputEditText =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_edittext_prepay)
        periodTitleTextView =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_title_period)
        periodClearButton = findViewById(R.id.layout_advert_post_rent_terms_block_btn_clear_period)
        periodTextInputLayout =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_layout_period)
        periodTextInputEditText =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_edittext_period)
        paymentTitleTextView =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_title_payment)
        paymentClearButton =
            findViewById(R.id.layout_advert_post_rent_terms_block_btn_clear_payment)
        paymentTextInputLayout =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_layout_payment)
        paymentTextInputEditText =
            findViewById(R.id.layout_advert_post_rent_terms_block_input_edittext_payment)
        closeButton = findViewById(R.id.layout_advert_post_rent_terms_block_btn_close)
        bindFocusChangeListener()
        bindCloseButtonListener()
        bindClearButtonsListener()
        setInputType()
    }

    /**
     * Dispatches by id. A null view or an id not listed here falls through with no effect.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.layout_advert_post_rent_terms_block_btn_close -> {
                // Passes this block so the listener can tell which of several blocks asked to be
                // removed.
                rentTermsBlockListener?.onRemoveTermsBlockClicked(this)
            }
            R.id.layout_advert_post_rent_terms_block_btn_clear_prepay -> {
                onClearPrepay()
            }
            R.id.layout_advert_post_rent_terms_block_btn_clear_period -> {
                onClearPeriod()
            }
            R.id.layout_advert_post_rent_terms_block_btn_clear_payment -> {
                onClearPayment()
            }
        }
    }

    /**
     * Focus moving in either direction hides that input's error icon; only the prepay input also
     * toggles its default value.
     */
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (v?.id) {
            R.id.layout_advert_post_rent_terms_block_input_edittext_prepay -> {
                prepayTextInputEditText.hideErrorIcon()
                setDefaultPrepayValue(hasFocus)
            }
            R.id.layout_advert_post_rent_terms_block_input_edittext_period -> {
                periodTextInputEditText.hideErrorIcon()
            }
            R.id.layout_advert_post_rent_terms_block_input_edittext_payment -> {
                paymentTextInputEditText.hideErrorIcon()
            }
        }
    }

    /**
     * Watchers also fire on programmatic changes such as setPrepayText, onClearPrepay and the
     * focus-driven clearing of the "0", not only on typing.
     */
    override fun addPrepayTextChangedListener(prepayWatcher: TextWatcher) {
        prepayTextInputEditText.addTextChangedListener(prepayWatcher)
    }

    override fun removePrepayTextChangedListener(prepayWatcher: TextWatcher) {
        prepayTextInputEditText.removeTextChangedListener(prepayWatcher)
    }

    override fun setPrepayTitle(text: String) {
        prepayTitleTextView.text = text
    }

    override fun setPrepayText(text: String) {
        prepayTextInputEditText.setText(text)
    }

    /**
     * Always returns a String; an empty field gives an empty string, while getPrepayValueOrNull
     * leaves the empty case to toStringOrNull.
     */
    override fun getPrepayValue(): String {
        return "${prepayTextInputEditText.text}"
    }

    override fun getPrepayValueOrNull(): String? {
        return prepayTextInputEditText.toStringOrNull()
    }

    /**
     * Appends the badge to the current title each time it runs, so call it once and after
     * setPrepayTitle; setting the title again replaces the text and drops the badge.
     */
    override fun setPrepayRequired() {
        prepayTitleTextView.setRequired()
    }

    /**
     * Passing null clears the error shown by the TextInputLayout.
     */
    override fun setPrepayError(errorMessage: String?) {
        prepayTextInputLayout.error = errorMessage
    }

    override fun showPrepayErrorIcon() {
        prepayTextInputEditText.showErrorIcon()
    }

    override fun hidePrepayErrorIcon() {
        prepayTextInputEditText.hideErrorIcon()
    }

    /**
     * Callers read this to keep the clear button in step with the field's content; the view never
     * shows the button itself, and its own clear handlers only hide it.
     */
    override fun isPrepayClearButtonVisible(): Boolean {
        return prepayClearButton.isVisible()
    }

    override fun showPrepayClearButton() {
        prepayClearButton.show()
    }

    override fun hidePrepayClearButton() {
        prepayClearButton.gone()
    }

    override fun requestPrepayFocus() {
        prepayTextInputEditText.requestFocus()
    }

    /**
     * Only asks for the keyboard; it does not move focus, which is requestPrepayFocus's job.
     */
    override fun showPrepayKeyboard() {
        AppUtils.showKeyboard(prepayTextInputEditText)
    }

    override fun addPeriodTextChangedListener(periodWatcher: TextWatcher) {
        periodTextInputEditText.addTextChangedListener(periodWatcher)
    }

    override fun removePeriodTextChangedListener(periodWatcher: TextWatcher) {
        periodTextInputEditText.removeTextChangedListener(periodWatcher)
    }

    override fun setPeriodTitle(text: String) {
        periodTitleTextView.text = text
    }

    override fun setPeriodText(text: String) {
        periodTextInputEditText.setText(text)
    }

    override fun getPeriodValue(): String {
        return "${periodTextInputEditText.text}"
    }

    override fun getPeriodValueOrNull(): String? {
        return periodTextInputEditText.toStringOrNull()
    }

    override fun setPeriodRequired() {
        periodTitleTextView.setRequired()
    }

    override fun setPeriodError(errorMessage: String?) {
        periodTextInputLayout.error = errorMessage
    }

    override fun showPeriodErrorIcon() {
        periodTextInputEditText.showErrorIcon()
    }

    override fun hidePeriodErrorIcon() {
        periodTextInputEditText.hideErrorIcon()
    }

    override fun isPeriodClearButtonVisible(): Boolean {
        return periodClearButton.isVisible()
    }

    override fun showPeriodClearButton() {
        periodClearButton.show()
    }

    override fun hidePeriodClearButton() {
        periodClearButton.gone()
    }

    override fun requestPeriodFocus() {
        periodTextInputEditText.requestFocus()
    }

    override fun showPeriodKeyboard() {
        AppUtils.showKeyboard(periodTextInputEditText)
    }

    override fun addPaymentTextChangedListener(paymentWatcher: TextWatcher) {
        paymentTextInputEditText.addTextChangedListener(paymentWatcher)
    }

    override fun removePaymentTextChangedListener(paymentWatcher: TextWatcher) {
        paymentTextInputEditText.removeTextChangedListener(paymentWatcher)
    }

    override fun setPaymentTitle(text: String) {
        paymentTitleTextView.text = text
    }

    override fun setPaymentText(text: String) {
        paymentTextInputEditText.setText(text)
    }

    override fun getPaymentValue(): String {
        return "${paymentTextInputEditText.text}"
    }

    override fun getPaymentValueOrNull(): String? {
        return paymentTextInputEditText.toStringOrNull()
    }

    override fun setPaymentRequired() {
        paymentTitleTextView.setRequired()
    }

    override fun setPaymentError(errorMessage: String?) {
        paymentTextInputLayout.error = errorMessage
    }

    override fun showPaymentErrorIcon() {
        paymentTextInputEditText.showErrorIcon()
    }

    override fun hidePaymentErrorIcon() {
        paymentTextInputEditText.hideErrorIcon()
    }

    override fun isPaymentClearButtonVisible(): Boolean {
        return paymentClearButton.isVisible()
    }

    override fun showPaymentClearButton() {
        paymentClearButton.show()
    }

    override fun hidePaymentClearButton() {
        paymentClearButton.gone()
    }

    override fun requestPaymentFocus() {
        paymentTextInputEditText.requestFocus()
    }

    override fun showPaymentKeyboard() {
        AppUtils.showKeyboard(paymentTextInputEditText)
    }

    /**
     * Heading of the whole block, separate from the three per-field titles.
     */
    override fun setTitle(text: String) {
        titleTextView.text = text
    }

    /**
     * The close button is the only control whose click reaches rentTermsBlockListener.
     */
    override fun showCloseButton() {
        closeButton.show()
    }

    override fun hideCloseButton() {
        closeButton.gone()
    }

    private fun bindCloseButtonListener() {
        closeButton.setOnClickListener(this)
    }

    private fun bindClearButtonsListener() {
        prepayClearButton.setOnClickListener(this)
        periodClearButton.setOnClickListener(this)
        paymentClearButton.setOnClickListener(this)
    }

    private fun bindFocusChangeListener() {
        prepayTextInputEditText.onFocusChangeListener = this
        periodTextInputEditText.onFocusChangeListener = this
        paymentTextInputEditText.onFocusChangeListener = this
    }

    /**
     * TYPE_CLASS_NUMBER with no variation flags allows digits only, so no decimal point or minus
     * sign can be typed in any of the three fields.
     */
    private fun setInputType() {
        prepayTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
        periodTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
        paymentTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * Stores the text as SPANNABLE so the helper can color the appended asterisk in place. For
     * example, title "Period" becomes "Period *", with the asterisk colored from
     * fragment_contacts_post_required.
     */
    private fun TextView.setRequired() {
        setText("${this.text}$BADGE_REQUIRED", TextView.BufferType.SPANNABLE)
        AppUtils.setSpanColorToAsterisk(
            this,
            ContextCompat.getColor(this@DefaultRentTermsBlockView.context, R.color.fragment_contacts_post_required)
        )
    }

    /**
     * On losing focus the hint becomes "0", so an empty prepay shows 0 greyed out. On gaining
     * focus, text that is exactly "0" is emptied, so typing 5 gives "5" rather than "05", and the
     * hint is removed; any other text, such as "10", is kept.
     */
    private fun setDefaultPrepayValue(hasFocus: Boolean) {
        if (!hasFocus) {
            prepayTextInputEditText.hint = DEFAULT_PREPAY_VALUE
            return
        }
        if (prepayTextInputEditText.text?.toString() == DEFAULT_PREPAY_VALUE) {
            prepayTextInputEditText.setText(EMPTY)
        }
        prepayTextInputEditText.hint = EMPTY
    }

    /**
     * Resets to "0" rather than to empty. If requestFocus then gives the field focus,
     * onFocusChange clears that "0" again; if the field already has focus, no focus change fires
     * and the text stays "0".
     */
    private fun onClearPrepay() {
        prepayClearButton.gone()
        prepayTextInputEditText.setText(DEFAULT_PREPAY_VALUE)
        prepayTextInputEditText.requestFocus()
    }

    /**
     * Unlike prepay, the field is focused first and then emptied; setText(null) leaves empty text,
     * and there is no default value to restore.
     */
    private fun onClearPeriod() {
        periodClearButton.gone()
        periodTextInputEditText.requestFocus()
        periodTextInputEditText.setText(null)
    }

    /**
     * Same order as onClearPeriod: hide the button, focus the field, then empty it.
     */
    private fun onClearPayment() {
        paymentClearButton.gone()
        paymentTextInputEditText.requestFocus()
        paymentTextInputEditText.setText(null)
    }

    /**
     * Replaces any earlier listener; null detaches it, so close clicks are then ignored.
     */
    override fun setBlockCloseClickListener(listener: RentTermsBlockListener?) {
        rentTermsBlockListener = listener
    }

}

/**
 * Used both as the unfocused hint and as the text written back by the prepay clear button.
 */
private const val DEFAULT_PREPAY_VALUE = "0"

/**
 * The leading space separates the badge from the title; the asterisk is the character the span
 * helper colors.
 */
private const val BADGE_REQUIRED = " *"

/**
 * Used to empty both the prepay text and its hint when the field gains focus.
 */
private const val EMPTY = ""
