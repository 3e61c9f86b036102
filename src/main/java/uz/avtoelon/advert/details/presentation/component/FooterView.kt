/*
 * Shows an advert's footer with its id, added date and view count. The init block sets layout
 * params, inflates the footer layout into this view and finds the child views, so setData works on
 * any instance once it is built. setData passes each field of FooterComponentData to its own
 * private setter.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.FooterComponentData
import uz.avtoelon.extensions.gone
import uz.avtoelon.extensions.show

class FooterView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : RelativeLayout(context, attributeSet, defStyleAttr) {

    private val advertIdTextView: TextView
    private val dateTextView: TextView
    private val numberOfViewsContainer: FrameLayout
    private val numberOfViewsView: TextView

    init {
        // Width fills the parent and height wraps the content; the helper also paints this view
        // white as a side effect.
        layoutParams = layoutParams()
        // The layout is attached to this view, so the findViewById lookups below must come after
        // this line.
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_advert_details_footer_component, this, true)
        advertIdTextView = rootView.findViewById(R.id.layout_advert_details_footer_component_advert_id)
        dateTextView = rootView.findViewById(R.id.layout_advert_details_footer_component_date)
        numberOfViewsContainer = rootView.findViewById(R.id.layout_advert_details_footer_component_number_of_views_view)
        numberOfViewsView = rootView.findViewById(R.id.layout_advert_details_footer_component_number_of_views)
    }

    fun setData(footerComponentData: FooterComponentData) {
        setAdvertId(footerComponentData.advertId)
        setAddedDate(footerComponentData.addedDate)
        setNumberOfViews(footerComponentData.numberOfViews)
    }

    private fun setAdvertId(advertId: Long) {
        // The id is shown only as the format argument of a string resource, not as raw text.
        advertIdTextView.text = resources.getString(R.string.layout_item_advert_details_id_format, advertId)
    }

    private fun setAddedDate(addedDate: String) {
        dateTextView.text = addedDate
    }

    /**
     * A blank count hides the container and returns early. Otherwise this method shows the
     * container with the count.
     */
    private fun setNumberOfViews(numberOfViews: String) {
        if (numberOfViews.isBlank()) {
            numberOfViewsContainer.gone()
            return
        }
        // Showing the container again matters when the view is reused, since an earlier blank
        // count may have hidden it.
        numberOfViewsContainer.show()
        numberOfViewsView.text = numberOfViews
    }

    private fun layoutParams(): LayoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
        // LayoutParams has no setBackgroundColor, so inside apply this call and context resolve to
        // the enclosing FooterView.
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
    }
}
