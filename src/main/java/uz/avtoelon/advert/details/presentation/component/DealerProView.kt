/*
 * Shows a dealer card for an advert in one of two layouts, picked by the caller's flag on each
 * setDealerData call. Both layouts live in one inflated resource, so the view holds references to
 * both containers and switches which one is visible. The new layout fills title, subtitle, region
 * and advert count, and routes card and button clicks to a DealerViewController. initView must
 * supply that controller before clicks have any effect, and it is dropped again when the view is
 * detached.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.DealerViewController
import uz.avtoelon.advert.details.presentation.model.AdvertDetailsDealerInfo
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

/**
 * The dealer page button appears only when the dealer has at most this many adverts: a count of 1
 * shows it, and 2 hides it.
 */
private const val DEALER_BUTTON_ADVERTS_COUNT_THRESHOLD = 1

/**
 * A count at or below this value produces no count text, so the count line is left untouched.
 */
private const val ZERO_ADVERTS_VALUE = 0

class DealerProView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Cleared in onDetachedFromWindow, so clicks after detach do nothing until initView is called
     * again.
     */
    private var dealerViewController: DealerViewController? = null

    private lateinit var dealerOldDesignContainer: ViewGroup
    private lateinit var dealerNewDesignContainer: ViewGroup
    private lateinit var dealerTitleTextView: TextView
    private lateinit var dealerSubtitleTextView: TextView
    private lateinit var dealerOldTitleTextView: TextView
    private lateinit var dealerOldSubtitleTextView: TextView
    private lateinit var dealerRegionTextView: TextView
    private lateinit var dealerAdvertsCountTextView: TextView
    private lateinit var dealerPageButton: Button

    init {
        // The layout is attached to this view, which lets initViews find the child views with
        // findViewById; initViews must run after this call.
        LayoutInflater
            .from(context)
            .inflate(R.layout.layout_item_advert_details_dealer, this, true)
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        initViews()
    }

    /**
     * Dropping the controller here means that click listeners, which stay set on the views, no
     * longer reach it after detach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dealerViewController = null
    }

    fun initView(dealerViewController: DealerViewController) {
        this.dealerViewController = dealerViewController
    }

    fun setDealerData(shouldUseNewDesign: Boolean, dealerInfo: AdvertDetailsDealerInfo) {
        if (shouldUseNewDesign) setUpNewDesign(dealerInfo) else setUpOldDesign(dealerInfo)
    }

    private fun initViews() {
        dealerOldDesignContainer = findViewById(R.id.layout_item_advert_details_old_dealer_container)
        dealerNewDesignContainer = findViewById(R.id.layout_item_advert_details_new_dealer_container)
        dealerTitleTextView = findViewById(R.id.layout_item_advert_details_dealer_title)
        dealerSubtitleTextView = findViewById(R.id.layout_item_advert_details_dealer_subtitle)
        dealerOldTitleTextView = findViewById(R.id.layout_item_advert_details_old_dealer_title)
        dealerOldSubtitleTextView = findViewById(R.id.layout_item_advert_details_old_dealer_subtitle)
        dealerRegionTextView = findViewById(R.id.layout_item_advert_details_dealer_region)
        dealerAdvertsCountTextView = findViewById(R.id.layout_item_advert_details_dealer_adverts_count)
        dealerPageButton = findViewById(R.id.layout_item_advert_details_dealer_page_button)
    }

    private fun setUpNewDesign(dealerInfo: AdvertDetailsDealerInfo) {
        // The listener captures this dealerInfo, so a later setDealerData call replaces it with
        // the new dealer's values.
        setOnClickListener {
            dealerViewController?.onDealerViewClicked(dealerInfo.advertsCount)
        }
        dealerTitleTextView.text = dealerInfo.name
        // An empty cabinetType or region leaves the matching view's text and visibility unchanged.
        if (dealerInfo.cabinetType.isNotEmpty()) {
            dealerSubtitleTextView.text = dealerInfo.cabinetType
            dealerSubtitleTextView.show()
        }
        if (dealerInfo.region.isNotEmpty()) {
            dealerRegionTextView.text = dealerInfo.region
            dealerRegionTextView.show()
        }
        // A null result, for a count of 0 or less, skips this block. A count of 3 formats the
        // plural string with 3.
        getAdvertsCountText(dealerInfo.advertsCount)?.let {
            dealerAdvertsCountTextView.text = it
            dealerAdvertsCountTextView.show()
        }
        if (dealerInfo.advertsCount > DEALER_BUTTON_ADVERTS_COUNT_THRESHOLD) {
            dealerPageButton.gone()
        } else {
            dealerPageButton.show()
            // The page button's listener is set only when the button is shown, and it passes both
            // the dealer id and the advert count.
            dealerPageButton.setOnClickListener {
                dealerViewController?.onDealerPageButtonClicked(dealerInfo.id, dealerInfo.advertsCount)
            }
        }
        dealerOldDesignContainer.gone()
        dealerNewDesignContainer.show()
    }

    /**
     * The old layout fills only the title and the subtitle, and sets no click listeners, so
     * nothing here reaches the controller.
     */
    private fun setUpOldDesign(dealerInfo: AdvertDetailsDealerInfo) {
        dealerOldTitleTextView.text = dealerInfo.name
        if (dealerInfo.cabinetType.isNotEmpty()) {
            dealerOldSubtitleTextView.text = dealerInfo.cabinetType
            dealerOldSubtitleTextView.show()
        }
        dealerOldDesignContainer.show()
        dealerNewDesignContainer.gone()
    }

    private fun getAdvertsCountText(advertsCount: Int): String? {
        if (advertsCount <= ZERO_ADVERTS_VALUE) return null
        // getQuantityString picks the plural form for the count, and format then puts the same
        // number into that form's placeholder.
        return resources.getQuantityString(
            R.plurals.layout_item_advert_details_dealer_adverts_count_fmt,
            advertsCount
        ).format(advertsCount)
    }
}
