/*
 * Shows one parameter as an icon beside a value. At construction it inflates its own layout into
 * itself and caches both child views. Each setData call replaces the icon resource and the text.
 */
package uz.avtoelon.ui.adapter.advertlist

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import uz.avtoelon.R
import uz.avtoelon.data.ParameterIconData

class ParametersIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val iconImageView: ImageView
    private val valueTextView: TextView

    init {
        // Passing this as the root attaches the inflated views to this layout, so findViewById
        // below can find them.
        inflate(context, R.layout.item_search_results_advert_icon_parameter, this)
        iconImageView = findViewById(R.id.item_search_results_advert_icon_parameter_icon)
        valueTextView = findViewById(R.id.item_search_results_advert_icon_parameter_value)
    }

    fun setData(parameter: ParameterIconData) {
        iconImageView.setImageResource(parameter.iconRes)
        valueTextView.text = parameter.value
    }
}
