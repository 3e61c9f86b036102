/*
 * Inflates a rent terms block with a title, a close button and three value fields for prepay,
 * period and payment, and forwards taps to one optional listener. A tap on close reports only the
 * block. A tap on a field's click area reports that field's current text and its
 * ParameterRentTermsType, so the listener can show an editor prefilled with it. The setters write
 * the values back without notifying the listener.
 */
package uz.avtoelon.postv3.presentation.screen.regular.factory.components.rentterms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import uz.avtoelon.R

class RentTermsBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var rentTermsBlockViewListener: RentTermsBlockViewListener? = null

    /**
     * This must run before the property initializers below, because findViewById finds the views
     * only after inflation, and Kotlin runs init blocks and initializers in source order.
     */
    init {
        inflate(context, R.layout.layout_new_post_rent_terms_block, this)
    }

    private val closeButton =
        findViewById<ImageButton>(R.id.layout_post_rent_terms_block_btn_close)
    private val titleTextView =
        findViewById<TextView>(R.id.layout_post_rent_terms_block_title)
    private val prepayInputTextView =
        findViewById<TextView>(R.id.layout_post_rent_terms_block_input_prepay)
    private val periodInputTextView =
        findViewById<TextView>(R.id.layout_post_rent_terms_block_input_period)
    private val paymentInputTextView =
        findViewById<TextView>(R.id.layout_post_rent_terms_block_input_payment)

    /**
     * Binding runs after the lookups so closeButton is already set.
     */
    init {
        bindClickListener()
    }

    override fun onClick(view: View?) {
        // Separate click areas receive the taps, not the value text views. A null view or an
        // unmatched id is ignored.
        when (view?.id) {
            R.id.layout_post_rent_terms_block_btn_close -> rentTermsBlockViewListener?.onCloseBlockClicked(
                this
            )
            R.id.layout_post_rent_terms_block_click_view_prepay -> rentTermsBlockViewListener?.onParameterClicked(
                getPrepayValue(),
                ParameterRentTermsType.Prepay,
                this
            )
            R.id.layout_post_rent_terms_block_click_view_period -> rentTermsBlockViewListener?.onParameterClicked(
                getPeriodValue(),
                ParameterRentTermsType.Period,
                this
            )
            R.id.layout_post_rent_terms_block_click_view_payment -> rentTermsBlockViewListener?.onParameterClicked(
                getPaymentValue(),
                ParameterRentTermsType.Payment,
                this
            )
        }
    }

    fun getPrepayValue() = prepayInputTextView.text.toString()

    fun setPrepayValue(text: String) {
        prepayInputTextView.text = text
    }

    fun getPeriodValue() = periodInputTextView.text.toString()

    fun setPeriodValue(text: String) {
        periodInputTextView.text = text
    }

    fun getPaymentValue() = paymentInputTextView.text.toString()

    fun setPaymentValue(text: String) {
        paymentInputTextView.text = text
    }

    fun setTitle(text: String) {
        titleTextView.text = text
    }

    /**
     * This view is the single click handler for all four targets, and onClick tells them apart by
     * id.
     */
    private fun bindClickListener() {
        with(closeButton) { setOnClickListener(this@RentTermsBlockView) }
        with(findViewById<View>(R.id.layout_post_rent_terms_block_click_view_prepay)) { setOnClickListener(this@RentTermsBlockView) }
        with(findViewById<View>(R.id.layout_post_rent_terms_block_click_view_period)) { setOnClickListener(this@RentTermsBlockView) }
        with(findViewById<View>(R.id.layout_post_rent_terms_block_click_view_payment)) { setOnClickListener(this@RentTermsBlockView) }
    }

    /**
     * Passing null detaches the listener, after which taps have no effect.
     */
    fun setRentTermsBlockViewListener(listener: RentTermsBlockViewListener?) {
        rentTermsBlockViewListener = listener
    }

}
