/*
 * Displays one label and value pair in a ConstraintLayout row inflated from its own layout;
 * setData replaces both texts, so the same row can be refilled any number of times.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import uz.avtoelon.R

class ExpandableDetailsItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val title: TextView
    private val value: TextView

    init {
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_item_advert_details_expandable_item, this, true)

        title = findViewById(R.id.layout_item_advert_details_expandable_item_title)
        value = findViewById(R.id.layout_item_advert_details_expandable_item_value)
    }

    /**
     * No empty check is made here: an empty value leaves a blank text view rather than hiding it.
     */
    fun setData(title: String, value: String) {
        this.title.text = title
        this.value.text = value
    }
}
