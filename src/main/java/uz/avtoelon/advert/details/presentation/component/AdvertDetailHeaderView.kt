/*
 * Shows the top of an advert's details: owner and bazaar labels, title, description, price with a
 * currency button, and an optional pro feedback button. The host inflates it, passes a
 * HeaderViewController through initView, and fills it through setData. Clicks on the currency and
 * feedback buttons go to that controller. The controller reference is dropped on detach, so clicks
 * after that do nothing. Each empty text hides its own view instead of showing a blank one.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.view.ViewStub
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.HeaderViewController
import uz.avtoelon.advert.details.presentation.model.HeaderComponentData
import uz.avtoelon.advert.details.presentation.model.PriceViewData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class AdvertDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Stays null until initView and again after detach, which is why every click uses a safe call.
     */
    private var headerController: HeaderViewController? = null

    private val byOwnerLabelView: View
    private val onBazaarLabelView: View
    private val titleTextView: TextView
    private val descrTextView: TextView
    private val priceContainer: View
    private val priceTextView: TextView
    private val currencyButton: Button

    init {
        orientation = VERTICAL
        // The helper also gives this view vertical padding and a white background (see
        // layoutParams below).
        layoutParams = layoutParams()
        // Inflated with attachToRoot true, so the children join this view. While the view is
        // unattached, rootView is this view itself, which is why the lookups below find them.
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_header, this, true)
        byOwnerLabelView = rootView.findViewById(R.id.fragment_advert_details_by_owner_label_view)
        onBazaarLabelView = rootView.findViewById(R.id.fragment_advert_details_on_bazaar_label_view)
        titleTextView = rootView.findViewById(R.id.fragment_advert_details_text_view_model)
        descrTextView = rootView.findViewById(R.id.fragment_advert_details_text_view_info)
        priceContainer = rootView.findViewById(R.id.fragment_advert_details_price_container)
        priceTextView = rootView.findViewById(R.id.fragment_advert_details_text_view_price)
        currencyButton = rootView.findViewById<Button>(R.id.fragment_advert_details_currency_button).apply {
            // Does nothing until initView has supplied a controller.
            setOnClickListener { headerController?.onCurrencyClicked() }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        headerController = null
    }

    /**
     * The labels, texts and price each update on their own. The feedback button is only inflated
     * when proFeedbackEnable is true.
     */
    fun setData(advertComponentData: HeaderComponentData.OtherCategories) {
        setIsByOwner(
            isByOwner = advertComponentData.isByOwner,
            isUserAdvert = advertComponentData.isUserAdvert
        )
        setIsOnBazaar(
            isOnBazaar = advertComponentData.isOnBazaar,
            isUserAdvert = advertComponentData.isUserAdvert
        )
        setupCommonViewWithData(advertComponentData)
        setPriceCurrency(advertComponentData.priceCurrency)
        setTelegramFeedback(advertComponentData.proFeedbackEnable)
    }

    fun setPriceCurrency(priceViewData: PriceViewData) {
        val price = priceViewData.price
        val currency = priceViewData.currency
        // Showing only half a price is avoided: price "12 000" with currency "" hides the whole
        // container.
        if (price.isEmpty() || currency.isEmpty()) {
            priceContainer.gone()
        } else {
            priceContainer.show()
            priceTextView.text = priceViewData.price
            currencyButton.text = priceViewData.currency
        }
    }

    private fun setIsByOwner(isByOwner: Boolean, isUserAdvert: Boolean) {
        // The label appears only on other users' adverts. The owner's own advert never shows it,
        // whatever isByOwner says.
        if (isByOwner && !isUserAdvert) {
            byOwnerLabelView.show()
        } else {
            byOwnerLabelView.gone()
        }
    }

    private fun setIsOnBazaar(isOnBazaar: Boolean, isUserAdvert: Boolean) {
        if (isOnBazaar && !isUserAdvert) {
            onBazaarLabelView.show()
        } else {
            onBazaarLabelView.gone()
        }
    }

    private fun setupCommonViewWithData(advertComponentData: HeaderComponentData.OtherCategories) {
        val model = advertComponentData.title
        val info = advertComponentData.description
        when (model.isEmpty()) {
            true -> titleTextView.gone()
            false -> {
                titleTextView.show()
                titleTextView.text = model
            }
        }
        when (info.isEmpty()) {
            true -> descrTextView.gone()
            false -> {
                descrTextView.show()
                descrTextView.text = info
            }
        }
    }

    private fun setTelegramFeedback(proFeedbackEnable: Boolean) {
        // When disabled, the method returns without touching the stub or any feedback button
        // already inflated.
        when (!proFeedbackEnable) {
            true -> return
            false -> {
                // inflate replaces the ViewStub with the button layout, and the click listener
                // goes on the inflated view.
                findViewById<ViewStub>(R.id.fragment_advert_details_telegram_feedback_button).inflate()
                    .setOnClickListener {
                        headerController?.onProFeedbackClicked()
                    }
            }
        }
    }

    /**
     * setPadding and setBackgroundColor resolve to this view, not to LayoutParams. Only top and
     * bottom get view_large_padding.
     */
    private fun layoutParams() = LayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
        val padding: Int = resources.getDimensionPixelOffset(R.dimen.view_large_padding)
        setPadding(0, padding, 0, padding)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
    }

    fun initView(headerViewController: HeaderViewController) {
        headerController = headerViewController
    }
}
