/*
 * Compound view for one rent terms block, made of a title, a close button and three text fields
 * for prepay, period and payment. The constructor inflates the layout into this view, caches its
 * children and registers this view as the handler for all four click targets. onClick maps the
 * clicked id to a RentTermsBlockViewListener callback. It passes the field's current text, its
 * ParameterRentTermsType and this view, and a new value can be written back through the matching
 * value property.
 */
package uz.torvilio.postv3.presentation.screen.regular.factory.components.rentterms

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import uz.torvilio.R

class RentTermsBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val closeButton: ImageButton
    private val titleTextView: TextView

    private val prepayInputTextView: TextView
    private val periodInputTextView: TextView
    private val paymentInputTextView: TextView

    /**
     * Nullable: until a listener is set, clicks reach onClick but trigger no callback.
     */
    private var rentTermsBlockViewListener: RentTermsBlockViewListener? = null

    init {
        // Must run before the findViewById calls below, because they look up children that this
        // inflate adds.
        inflate(context, R.layout.layout_new_post_rent_terms_block, this)

        closeButton = findViewById(R.id.layout_post_rent_terms_block_btn_close)
        titleTextView = findViewById(R.id.layout_post_rent_terms_block_title)

        prepayInputTextView = findViewById(R.id.layout_post_rent_terms_block_input_prepay)
        periodInputTextView = findViewById(R.id.layout_post_rent_terms_block_input_period)
        paymentInputTextView = findViewById(R.id.layout_post_rent_terms_block_input_payment)

        // Called last, after closeButton has been assigned, because it registers this view as that
        // button's listener.
        bindClickListener()
    }

    /**
     * Reads and writes the prepay field's text directly and keeps no separate copy, so the text
     * view holds the only value.
     */
    var prepayValue: String
        get() = prepayInputTextView.text.toString()
        set(text) = prepayInputTextView.setText(text)

    var periodValue: String
        get() = periodInputTextView.text.toString()
        set(text) = periodInputTextView.setText(text)

    var paymentValue: String
        get() = paymentInputTextView.text.toString()
        set(text) = paymentInputTextView.setText(text)

    fun setTitle(text: String) {
        titleTextView.text = text
    }

    fun setRentTermsBlockViewListener(listener: RentTermsBlockViewListener?) {
        rentTermsBlockViewListener = listener
    }

    override fun onClick(v: View?) {
        // A null view, or an id not listed here, falls through without any callback.
        when (v?.id) {
            R.id.layout_post_rent_terms_block_btn_close -> rentTermsBlockViewListener?.onCloseBlockClicked(this)
            // The value passed is read from the field at the moment of the click.
            R.id.layout_post_rent_terms_block_click_view_prepay -> rentTermsBlockViewListener?.onParameterClicked(prepayValue, ParameterRentTermsType.Prepay, this)
            R.id.layout_post_rent_terms_block_click_view_period -> rentTermsBlockViewListener?.onParameterClicked(periodValue, ParameterRentTermsType.Period, this)
            R.id.layout_post_rent_terms_block_click_view_payment -> rentTermsBlockViewListener?.onParameterClicked(paymentValue, ParameterRentTermsType.Payment, this)
        }
    }

    private fun bindClickListener() {
        closeButton.setOnClickListener(this)
        // The click targets are views separate from the input fields; they are looked up by their
        // own ids and not cached in fields.
        findViewById<View>(R.id.layout_post_rent_terms_block_click_view_prepay).setOnClickListener(this)
        findViewById<View>(R.id.layout_post_rent_terms_block_click_view_period).setOnClickListener(this)
        findViewById<View>(R.id.layout_post_rent_terms_block_click_view_payment).setOnClickListener(this)
    }
}
