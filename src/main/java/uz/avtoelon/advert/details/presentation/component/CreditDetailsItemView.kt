/*
 * Shows one credit detail as a title and value pair from its own inflated layout. setData fills
 * both texts and, when asked, restyles the value with a background drawable, a semibold text
 * appearance and inner padding.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import uz.avtoelon.R
import kz.albevo.kolesadesign.R as uiR

class CreditDetailsItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    private val title: TextView
    private val value: TextView

    init {
        // During construction the view has no parent yet, so rootView is this view and its context
        // is the constructor's context.
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_item_advert_details_credit_details_item, this, true)
        title = findViewById(R.id.layout_item_advert_details_credit_details_item_title)
        value = findViewById(R.id.layout_item_advert_details_credit_details_item_value)
    }

    fun setData(title: String, value: String, shouldHighlight: Boolean) {
        this.title.text = title
        this.value.text = value
        // The highlight is only ever added, so calling setData again with false leaves an earlier
        // highlight in place.
        if (shouldHighlight) applyHighlightedStyle()
    }

    private fun applyHighlightedStyle() {
        val paddingHorizontal = resources.getDimensionPixelOffset(uiR.dimen.padding_4x)
        val paddingVertical = resources.getDimensionPixelOffset(uiR.dimen.padding_1x)

        value.background = ContextCompat.getDrawable(context, R.drawable.bg_layout_item_auto_car_credit_details_value_view)
        TextViewCompat.setTextAppearance(value, R.style.AvtoelonBody1Semibold)
        // Padding is set after the background because assigning a drawable background can replace
        // the view's padding with the drawable's own.
        value.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
    }
}
