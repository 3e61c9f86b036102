/*
 * Shows the header of an advert's details screen: title, description, a price with a currency
 * button, and an optional feedback button inflated from a ViewStub. setData applies a
 * HeaderComponentData in a fixed order of text fields, then price, then feedback button.
 * setPriceCurrency can also be called on its own to update only the price. Taps on the currency
 * and feedback buttons go to a HeaderViewController that initView attaches and
 * onDetachedFromWindow clears, so it must be attached again after each reattach.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.torvilio.R
import uz.torvilio.advert.details.presentation.HeaderViewController
import uz.torvilio.advert.details.presentation.model.HeaderComponentData
import uz.torvilio.advert.details.presentation.model.PriceViewData
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show

class AdvertDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val titleTextView: TextView
    private val descrTextView: TextView
    private val priceContainer: View
    private val priceTextView: TextView
    private val currencyButton: Button
    /**
     * Null before initView and after detach; both click listeners use safe calls, so taps then do
     * nothing.
     */
    private var headerController: HeaderViewController? = null

    init {
        orientation = VERTICAL
        // layoutParams() also applies large top and bottom padding and a white background.
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_header, this, true)

        titleTextView = rootView.findViewById(R.id.fragment_advert_details_text_view_model)
        descrTextView = rootView.findViewById(R.id.fragment_advert_details_text_view_info)
        priceContainer = rootView.findViewById(R.id.fragment_advert_details_price_container)
        priceTextView = rootView.findViewById(R.id.fragment_advert_details_text_view_price)
        currencyButton = rootView.findViewById(R.id.fragment_advert_details_currency_button)

        currencyButton.setOnClickListener { headerController?.onCurrencyClicked() }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        headerController = null
    }

    fun initView(headerViewController: HeaderViewController) {
        headerController = headerViewController
    }

    fun setData(advertComponentData: HeaderComponentData) {
        setupCommonViewWithData(advertComponentData)
        setPriceCurrency(advertComponentData.priceCurrency)
        setTelegramFeedback(advertComponentData.proFeedbackEnable)
    }

    fun setPriceCurrency(priceViewData: PriceViewData) {
        val price = priceViewData.price
        val currency = priceViewData.currency
        // Both parts are needed: a price of "12 000" with an empty currency hides the whole
        // container.
        if (price.isNotEmpty() && currency.isNotEmpty()) {
            priceContainer.show()
            priceTextView.text = priceViewData.price
            currencyButton.text = priceViewData.currency
        } else {
            priceContainer.gone()
        }
    }

    private fun setupCommonViewWithData(advertComponentData: HeaderComponentData) {
        val title = advertComponentData.title
        val description = advertComponentData.description

        // Each text field is handled on its own, so an empty title hides only the title and leaves
        // the description shown if it has text.
        if (title.isEmpty()) {
            titleTextView.gone()
        } else {
            titleTextView.show()
            titleTextView.text = title
        }

        if (description.isEmpty()) {
            descrTextView.gone()
        } else {
            descrTextView.show()
            descrTextView.text = description
        }
    }


    private fun setTelegramFeedback(proFeedbackEnable: Boolean) {
        // When false nothing is touched, so a button inflated by an earlier call stays in place.
        if (!proFeedbackEnable) return
        val viewStub: ViewStub = findViewById(R.id.fragment_advert_details_telegram_feedback_button)
        // The inflated view replaces the stub in the layout and receives the click listener, which
        // forwards to onProFeedbackClicked.
        viewStub.inflate().setOnClickListener {
            headerController?.onProFeedbackClicked()
        }
    }


    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        setPadding(
            0,
            resources.getDimensionPixelOffset(R.dimen.view_large_padding),
            0,
            resources.getDimensionPixelOffset(R.dimen.view_large_padding)
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }
}
