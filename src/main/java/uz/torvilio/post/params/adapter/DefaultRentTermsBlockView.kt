/*
 * Builds one rent terms block: a RelativeLayout with three numeric inputs (prepay, period and
 * payment), a block title and a close button. It implements RentTermsBlockView by forwarding each
 * call to the matching widget. The constructor inflates the layout, then registers this class as
 * the click listener of the close and clear buttons and as the focus listener of the three inputs,
 * and limits all three inputs to numbers. onClick routes clicks by view ID, and the close click
 * goes to the RentTermsBlockListener set through setBlockCloseClickListener. Only the prepay field
 * keeps a 0 placeholder, which moves between hint and text as focus changes.
 */
package uz.torvilio.post.params.adapter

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
import uz.torvilio.R
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.hideErrorIcon
import uz.torvilio.extensions.isVisible
import uz.torvilio.extensions.show
import uz.torvilio.extensions.showErrorIcon
import uz.torvilio.extensions.toStringOrNull
import uz.torvilio.util.AppUtils

/**
 * Used to clear both the prepay hint and a prepay text of 0 when the field gains focus.
 */
private const val EMPTY = ""
/**
 * Prepay placeholder: shown as the hint when the prepay field loses focus, and written as text by
 * the prepay clear button.
 */
private const val DEFAULT_PREPAY_VALUE = "0"
/**
 * Suffix that setRequired appends to a title; the leading space keeps it apart from the title, so
 * Prepay becomes Prepay *.
 */
private const val BADGE_REQUIRED = " *"

class DefaultRentTermsBlockView(
    context: Context,
) : RelativeLayout(context),
    RentTermsBlockView,
    View.OnClickListener,
    View.OnFocusChangeListener {

    /**
     * Receives only the close click; it is null until setBlockCloseClickListener is called, and
     * while it is null the close button does nothing.
     */
    private var rentTermsBlockListener: RentTermsBlockListener? = null

    /**
     * Views resolve lazily on first access, which must come after the inflate in init; if accessed
     * earlier, findViewById finds no child and the non-null property fails.
     */
    private val titleTextView: TextView by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_title) }

    private val prepayTitleTextView: TextView by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_title_prepay) }
    private val prepayClearButton: ImageButton by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_btn_clear_prepay) }
    private val prepayTextInputLayout: TextInputLayout by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_layout_prepay) }
    private val prepayTextInputEditText: TextInputEditText by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_edittext_prepay) }

    private val periodTitleTextView: TextView by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_title_period) }
    private val periodClearButton: ImageButton by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_btn_clear_period) }
    private val periodTextInputLayout: TextInputLayout by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_layout_period) }
    private val periodTextInputEditText: TextInputEditText by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_edittext_period) }

    private val paymentTitleTextView: TextView by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_title_payment) }
    private val paymentClearButton: ImageButton by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_btn_clear_payment) }
    private val paymentTextInputLayout: TextInputLayout by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_layout_payment) }
    private val paymentTextInputEditText: TextInputEditText by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_input_edittext_payment) }

    private val closeButton: ImageButton by lazy { findViewById(R.id.layout_advert_post_rent_terms_block_btn_close) }

    init {
        // Inflates into this layout with it as root, so the children become descendants that the
        // lazy lookups can find; the bind and input type steps below depend on this running first.
        inflate(context, R.layout.layout_advert_post_rent_terms_block, this)

        bindFocusChangeListener()
        bindCloseButtonListener()
        bindClearButtonsListener()

        setInputType()
    }

    override fun onClick(v: View?) {
        // One listener serves four buttons, so dispatch is by view ID; a null view or any other ID
        // matches no branch and is ignored.
        when (v?.id) {
            // Passes this block itself, so the listener knows which block instance the close click
            // came from.
            R.id.layout_advert_post_rent_terms_block_btn_close -> rentTermsBlockListener?.onRemoveTermsBlockClicked(this)

            R.id.layout_advert_post_rent_terms_block_btn_clear_prepay -> onClearPrepay()
            R.id.layout_advert_post_rent_terms_block_btn_clear_period -> onClearPeriod()
            R.id.layout_advert_post_rent_terms_block_btn_clear_payment -> onClearPayment()
        }
    }

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Any focus change, gained or lost, hides that field's error icon; only the prepay branch
        // also updates its placeholder.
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
     * Prepay implementation
     */
    override fun addPrepayTextChangedListener(prepayWatcher: TextWatcher) {
        // Text watchers also run on programmatic changes such as setPrepayText and the clear
        // button's reset to 0, so a watcher that should not react must be removed before such
        // calls.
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

    override fun getPrepayValue(): String {
        return prepayTextInputEditText.text.toString()
    }

    override fun getPrepayValueOrNull() = prepayTextInputEditText.toStringOrNull()

    override fun setPrepayRequired() {
        // Reads the title's current text, so call it after setPrepayTitle; a later setPrepayTitle
        // overwrites the badge, and a second call appends a second asterisk.
        setRequired(prepayTitleTextView)
    }

    override fun setPrepayError(errorMessage: String?) {
        // Passing null clears the error shown by the TextInputLayout.
        prepayTextInputLayout.error = errorMessage
    }

    override fun showPrepayErrorIcon() {
        prepayTextInputEditText.showErrorIcon()
    }

    override fun hidePrepayErrorIcon() {
        prepayTextInputEditText.hideErrorIcon()
    }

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

    override fun showPrepayKeyboard() {
        AppUtils.showKeyboard(prepayTextInputEditText)
    }


    /**
     * Period implementation
     */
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
        return periodTextInputEditText.text.toString()
    }

    override fun getPeriodValueOrNull() = periodTextInputEditText.toStringOrNull()

    override fun setPeriodRequired() {
        // Same ordering rule as setPrepayRequired: call after setPeriodTitle, and only once.
        setRequired(periodTitleTextView)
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


    /**
     * Payment implementation
     */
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
        return paymentTextInputEditText.text.toString()
    }

    override fun getPaymentValueOrNull() = paymentTextInputEditText.toStringOrNull()

    override fun setPaymentRequired() {
        // Same ordering rule as setPrepayRequired: call after setPaymentTitle, and only once.
        setRequired(paymentTitleTextView)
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

    override fun setTitle(text: String) {
        titleTextView.text = text
    }

    override fun showCloseButton() {
        closeButton.show()
    }

    override fun hideCloseButton() {
        closeButton.gone()
    }

    override fun setBlockCloseClickListener(listener: RentTermsBlockListener?) {
        // Replaces any earlier listener; passing null detaches it, and close clicks are then
        // ignored.
        this.rentTermsBlockListener = listener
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

    private fun setInputType() {
        // TYPE_CLASS_NUMBER without the signed or decimal flags accepts digits only, so no minus
        // sign or decimal point can be entered.
        prepayTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
        periodTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
        paymentTextInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
    }

    private fun setRequired(titleTextView: TextView) {
        // BufferType.SPANNABLE stores the text as a Spannable so spans can be set on it
        // afterwards; the next line passes the view and the required color to AppUtils for that.
        titleTextView.setText(titleTextView.text.toString() + BADGE_REQUIRED, TextView.BufferType.SPANNABLE)
        AppUtils.setSpanColorToAsterisk(titleTextView, ContextCompat.getColor(context, R.color.fragment_contacts_post_required))
    }

    private fun setDefaultPrepayValue(hasFocus: Boolean) {
        // Losing focus shows 0 as a hint, so an empty prepay field reads as 0 without holding any
        // text.
        if (!hasFocus) {
            prepayTextInputEditText.hint = DEFAULT_PREPAY_VALUE
        } else {
            // On gaining focus, a literal 0 is cleared so typing starts fresh: text 0 becomes
            // empty, while text 50 is kept. The hint is also cleared, so an empty focused field
            // shows nothing.
            if (prepayTextInputEditText.text.toString() == DEFAULT_PREPAY_VALUE) {
                prepayTextInputEditText.setText(EMPTY)
            }

            prepayTextInputEditText.hint = EMPTY
        }
    }

    private fun onClearPrepay() {
        // Hides the button, writes 0, then focuses the field. If the field lacked focus,
        // requestFocus fires onFocusChange, which turns that 0 back into empty text; if it already
        // had focus, the 0 stays.
        prepayClearButton.gone()
        prepayTextInputEditText.setText(DEFAULT_PREPAY_VALUE)
        prepayTextInputEditText.requestFocus()
    }

    private fun onClearPeriod() {
        // Unlike prepay, the period field has no placeholder, so clearing leaves it empty instead
        // of writing 0; setting text to null gives empty text.
        periodClearButton.gone()
        periodTextInputEditText.requestFocus()
        periodTextInputEditText.text = null
    }

    private fun onClearPayment() {
        // Works the same as onClearPeriod: the payment field is left empty, not set to 0.
        paymentClearButton.gone()
        paymentTextInputEditText.requestFocus()
        paymentTextInputEditText.text = null
    }
}
