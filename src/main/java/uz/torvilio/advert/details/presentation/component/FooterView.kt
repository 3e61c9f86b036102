/*
 * Shows an advert's footer: its id, the date it was added and an optional view count, all taken
 * from the FooterComponentData passed to setData. Each private setter writes one field into a
 * TextView found once during construction. Only the view count can hide its container, so a later
 * setData with a non-blank count brings it back.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import uz.torvilio.R
import uz.torvilio.advert.details.presentation.model.FooterComponentData
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show

class FooterView@JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    private val advertIdTextView: TextView
    private val dateTextView: TextView
    private val numberOfViewsContainer: FrameLayout
    private val numberOfViewsView: TextView

    init {
        // The params are set before inflating. They are full width with wrap-content height, so
        // the footer grows to fit its text.
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_advert_details_footer_component,
            this,
            true
        )
        advertIdTextView = rootView.findViewById(R.id.layout_advert_details_footer_component_advert_id)
        dateTextView = rootView.findViewById(R.id.layout_advert_details_footer_component_date)
        numberOfViewsContainer = rootView.findViewById(R.id.layout_advert_details_footer_component_number_of_views_view)
        numberOfViewsView = rootView.findViewById(R.id.layout_advert_details_footer_component_number_of_views)
    }

    /**
     * Every field is overwritten; a blank view count hides its container.
     */
    fun setData(footerComponentData: FooterComponentData) {
        setAdvertId(footerComponentData.advertId)
        setAddedDate(footerComponentData.addedDate)
        setNumberOfViews(footerComponentData.numberOfViews)
    }

    private fun setAdvertId(advertId: Long) {
        // The Long id is the argument to the id format string resource, so an id such as 12345
        // appears inside whatever text that resource puts around it.
        advertIdTextView.text = resources.getString(R.string.layout_item_advert_details_id_format, advertId)
    }

    private fun setAddedDate(addedDate: String){
        dateTextView.text = addedDate
    }

    private fun setNumberOfViews(numberOfViews: String) {
        // A blank count hides the container, so no previously shown count stays on screen.
        if (numberOfViews.isBlank()) return numberOfViewsContainer.gone()
        // The container is shown explicitly because an earlier blank count may have hidden it. For
        // example, a count of "15" shows the container and writes 15.
        numberOfViewsContainer.show()
        numberOfViewsView.text = numberOfViews
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        return layoutParams
    }
}
