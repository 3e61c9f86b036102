/*
 * Displays one label-and-value row of an advert's parameter list, inflated from its own layout and
 * filled through setData.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import uz.avtoelon.R

class AutoCarParametersItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    init {
        // This runs before the field initializers below, which look up the inflated text views.
        LayoutInflater.from(this.rootView.context)
            .inflate(R.layout.layout_item_advert_details_auto_car_parameters_item, this, true)
    }

    private val title: TextView =
        findViewById(R.id.layout_item_advert_details_auto_car_parameters_item_title)
    private val value: TextView =
        findViewById(R.id.layout_item_advert_details_auto_car_parameters_item_value)

    fun setData(title: String, value: String) {
        // Both texts are set as given, with no check for empty strings.
        this.title.text = title
        this.value.text = value
    }
}
