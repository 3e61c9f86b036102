/*
 * Inflates the diller layout into itself as a vertical LinearLayout with a white background, and
 * exposes one setter that writes a given string into its title TextView.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.avtoelon.R

class DillerProView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private var dillerTitleTextView: TextView

    init {
        LayoutInflater.from(context)
            .inflate(
                R.layout.layout_item_advert_details_diller,
                this,
                true
            )
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        // The title is looked up after inflating with attachToRoot set to true, so it is searched
        // among this view's own children; setDillerTitle depends on this lookup.
        dillerTitleTextView = findViewById(R.id.layout_item_advert_details_diller_title)
    }

    fun setDillerTitle(title: String) {
        dillerTitleTextView.text = title
    }
}
