/*
 * Builds a vertical block with a white background that inflates the rent terms layout and lists
 * rent terms in a RecyclerView. init wires the RecyclerView to a linear layout manager, a divider
 * decoration and one adapter created with the view. setData and setRentTerms both hand their list
 * to that adapter.
 */
package uz.avtoelon.advert.detailsnewdesign.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.RentTermComponentData
import uz.avtoelon.advert.details.presentation.model.RentTermsItem
import uz.avtoelon.advert.details.presentation.rentterms.RentTermsAdapter
import uz.avtoelon.advert.details.presentation.rentterms.RentTermsItemDecoration

class RentTermsViewNewDesign @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val rentTermsAdapter = RentTermsAdapter()

    init {
        orientation = VERTICAL
        // Besides building width MATCH_PARENT and height WRAP_CONTENT params, layoutParams() also
        // sets the white background as a side effect.
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.layout_advert_details_rent_terms_block_new_design, this, true)

        // While this view has no parent, rootView is the view itself, so the lookup finds the
        // RecyclerView inflated into it just above.
        rootView.findViewById<RecyclerView>(R.id.fragment_advert_content_rent_terms_block_recycler_view_new_design)
            .apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(rentTermsItemDecoration)
                adapter = rentTermsAdapter
            }
    }

    fun setData(rentTermsComponentData: RentTermComponentData) {
        setRentTerms(rentTerms = rentTermsComponentData.rentTerms)
    }

    fun setRentTerms(rentTerms: List<RentTermsItem>) {
        rentTermsAdapter.setData(rentTerms)
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return params
    }

    /**
     * The getter builds a new decoration on every read, and init reads it once. If the divider
     * drawable cannot be loaded, setDrawable is skipped.
     */
    private val rentTermsItemDecoration: RentTermsItemDecoration
        get() {
            val divider = ContextCompat.getDrawable(context, R.drawable.rent_terms_line_divider_new_design)
            return RentTermsItemDecoration(context).apply { divider?.let(::setDrawable) }
        }
}
