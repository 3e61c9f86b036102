/*
 * Builds the header block of an auto-car advert details screen: the title, owner and bazaar
 * labels, the current and struck-through original price, the bargain label and a favorite icon.
 * Construction inflates the layout first and only then binds the child views, because property
 * initializers and init blocks run in declaration order. setData spreads one
 * HeaderComponentData.AutoCarCategory over small setters, and each setter shows, hides or fills
 * one child. Favorite taps go to the controller given through initView, and setFavorite can be
 * called on its own to refresh the icon.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.AutoCarHeaderViewController
import uz.avtoelon.advert.details.presentation.model.HeaderComponentData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class AutoCarAdvertDetailHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Stays null until initView is called, and until then favorite taps are ignored by the safe
     * call.
     */
    private var headerController: AutoCarHeaderViewController? = null

    init {
        this.orientation = VERTICAL
        // layoutParams() also applies padding and the white background as side effects.
        this.layoutParams = layoutParams()

        // This must run before the findViewById properties below, which are initialized after this
        // block and would otherwise search an empty view.
        LayoutInflater.from(this.rootView.context)
            .inflate(R.layout.layout_item_advert_details_header_auto_car, this, true)
    }

    private val byOwnerLabelView: View =
        findViewById(R.id.layout_item_advert_details_by_owner_label_view)
    private val onBazaarLabelView: View =
        findViewById(R.id.layout_item_advert_details_on_bazaar_label_view)
    private val titleTextView: TextView =
        findViewById(R.id.layout_item_advert_details_brand_model_position_view)
    private val priceContainer: View =
        findViewById(R.id.layout_item_advert_details_price_bargain_container)
    private val priceTextView: TextView =
        findViewById(R.id.layout_item_advert_details_price_view)
    private val originalPriceTextView: TextView =
        findViewById(R.id.layout_item_advert_details_old_price_view)
    private val bargainTextView: TextView =
        findViewById(R.id.layout_item_advert_details_bargain_label_view)
    private val favoriteImageView: ImageView =
        findViewById(R.id.layout_item_advert_details_favorite_view)

    /**
     * This block comes after the property declarations so favoriteImageView is already assigned
     * when the listener is attached.
     */
    init {
        favoriteImageView.setOnClickListener { headerController?.onFavoriteClicked() }
    }

    fun setData(advertComponentData: HeaderComponentData.AutoCarCategory) {
        // Both labels are hidden for the user's own advert, whatever their flags say.
        setIsByOwner(advertComponentData.isByOwner, advertComponentData.isUserAdvert)
        setIsOnBazaar(advertComponentData.isOnBazaar, advertComponentData.isUserAdvert)
        setupCommonViewWithData(advertComponentData)
        setFavorite(advertComponentData.isFavorite)
        setPriceCurrency(advertComponentData.priceWithSymbols)
        // When there is no original price, the struck-through view is left in the state it already
        // had.
        advertComponentData.originalPriceWithSymbols?.let {
            setOriginalPriceCurrency(it)
        }
        setBargain(advertComponentData.bargain)
    }

    fun setFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            favoriteImageView.setImageResource(R.drawable.ic_favorite_heart_fill)
        } else {
            favoriteImageView.setImageResource(R.drawable.ic_favorite_heart_empty)
        }
    }

    /**
     * An empty string hides the whole price container instead of showing a blank price.
     */
    fun setPriceCurrency(price: String) {
        if (price.isEmpty()) {
            priceContainer.gone()
        } else {
            priceContainer.show()
            priceTextView.text = price
        }
    }

    fun setOriginalPriceCurrency(price: String) {
        // This checks the visibility of the price text itself, not its container, so it returns
        // early only when that view was set to GONE.
        if (priceTextView.visibility == View.GONE) return
        // The bitwise or adds strike-through and keeps any flags already set on the paint.
        originalPriceTextView.paintFlags =
            originalPriceTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        originalPriceTextView.text = price
        originalPriceTextView.show()
    }

    private fun setBargain(bargain: Boolean) {
        if (bargain) bargainTextView.show() else bargainTextView.gone()
    }

    private fun setIsByOwner(isByOwner: Boolean, isUserAdvert: Boolean) {
        // Example: isByOwner true with isUserAdvert false shows the label, and isByOwner true with
        // isUserAdvert true hides it.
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

    private fun setupCommonViewWithData(advertComponentData: HeaderComponentData.AutoCarCategory) {
        val title = advertComponentData.title

        if (title.isEmpty()) {
            titleTextView.gone()
        } else {
            titleTextView.show()
            titleTextView.text = title
        }
    }

    /**
     * Besides returning params that fill the parent in both directions, this sets the padding (12x
     * top, 10x bottom, none at the sides) and a white background on this view.
     */
    private fun layoutParams(): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        setPadding(
            0,
            resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_12x),
            0,
            resources.getDimensionPixelOffset(kz.albevo.kolesadesign.R.dimen.padding_10x)
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }

    fun initView(headerViewController: AutoCarHeaderViewController) {
        this.headerController = headerViewController
    }
}
