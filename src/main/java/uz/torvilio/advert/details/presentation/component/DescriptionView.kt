/*
 * Inflates a single text layout into a vertical, white block that fills its parent, and shows the
 * description string passed to setData.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.torvilio.R

class DescriptionView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val descriptionTextView: TextView

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_item_advert_details_text,
            this,
            true
        )
        // The view has no parent yet during construction, so rootView is the view itself and this
        // lookup searches only the children just inflated.
        descriptionTextView =
            rootView.findViewById(R.id.layout_item_advert_details_text_text_view)
    }

    fun setData(description: String) {
        descriptionTextView.text = description
    }

    /**
     * Besides returning parent-filling params, this also sets the white background as a side
     * effect.
     */
    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }
}
