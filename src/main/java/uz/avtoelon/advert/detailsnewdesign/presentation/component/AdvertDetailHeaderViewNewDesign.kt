/*
 * Renders the top block of an advert details screen: a title, a price, a bargain label and a
 * favorite heart icon. Views are inflated and looked up once in init, then filled by setData,
 * which passes one data object through four steps that each show, hide or restyle a single part.
 * The only user action, a tap on the heart, is forwarded to the controller supplied by initView,
 * and taps before that call do nothing. setFavorite and setPriceCurrency are public, so either
 * part can be refreshed alone without resetting the rest.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import uz.avtoelon.R
import uz.avtoelon.advert.detailsnewdesign.presentation.HeaderViewControllerNewDesign
import uz.avtoelon.advert.detailsnewdesign.presentation.model.HeaderComponentDataNewDesign
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class AdvertDetailHeaderViewNewDesign @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val titleTextView: TextView
    private val priceContainer: View
    private val priceTextView: TextView
    private val bargainTextView: TextView
    private val favoriteImageView: ImageView

    private var headerController: HeaderViewControllerNewDesign? = null
    init {
        orientation = VERTICAL
        // layoutParams() also sets the vertical padding and the white background as side effects,
        // so both are applied here.
        layoutParams = layoutParams()
        val layoutInflater = LayoutInflater.from(rootView.context)
        layoutInflater.inflate(R.layout.layout_item_advert_details_header_new_design, this, true)

        titleTextView = findViewById(R.id.layout_item_advert_details_brand_model_position_view)
        priceContainer = findViewById(R.id.layout_item_advert_details_price_bargain_container)
        priceTextView = findViewById(R.id.layout_item_advert_details_price_view)
        bargainTextView = findViewById(R.id.layout_item_advert_details_bargain_label_view)
        favoriteImageView = findViewById(R.id.layout_item_advert_details_favorite_view)
        favoriteImageView.setOnClickListener { headerController?.onFavoriteClicked() }
    }

    fun initView(headerViewController: HeaderViewControllerNewDesign) {
        this.headerController = headerViewController
    }

    fun setData(advertComponentData: HeaderComponentDataNewDesign) {
        this.setupCommonViewWithData(advertComponentData)
        setFavorite(advertComponentData.isFavorite)
        setPriceCurrency(advertComponentData.price)
        setBargain(advertComponentData.bargain)
    }

    fun setFavorite(isFavorite: Boolean) {
        if (isFavorite) {
            favoriteImageView.setImageResource(R.drawable.ic_favorite_heart_fill)
        } else {
            favoriteImageView.setImageResource(R.drawable.ic_favorite_heart_empty)
        }
    }

    fun setPriceCurrency(price: String) {
        // An empty price hides the whole container instead of showing a blank field. A non-empty
        // price shows it again, so a view that is filled again recovers from an earlier hide.
        if (price.isEmpty()) {
            priceContainer.gone()
            return
        }

        priceContainer.show()
        priceTextView.text = price
    }

    private fun setBargain(bargain: Boolean) {
        if (bargain) {
            bargainTextView.show()
        } else {
            bargainTextView.gone()
        }
    }

    private fun setupCommonViewWithData(advertComponentData: HeaderComponentDataNewDesign) {
        val title = advertComponentData.title
        // Uses the same rule as the price: an empty title collapses the text view so it takes no
        // space.
        if (title.isEmpty()) {
            titleTextView.gone()
        } else {
            titleTextView.show()
            titleTextView.text = title
        }
    }

    /**
     * Builds full-size params and, along the way, pads the top by padding_12x and the bottom by
     * padding_10x, with no side padding.
     */
    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        setPadding(
            0,
            resources.getDimensionPixelOffset(R.dimen.padding_12x),
            0,
            resources.getDimensionPixelOffset(R.dimen.padding_10x)
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return layoutParams
    }
}
