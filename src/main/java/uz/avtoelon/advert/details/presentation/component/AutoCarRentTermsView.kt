/*
 * Presents an advert's rent terms as a vertical list inside a white block. The constructor
 * inflates the layout and sets up its RecyclerView with a linear layout manager, a divider
 * decoration and one shared adapter. setData and setRentTerms then pass the list to that adapter.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.model.RentTermComponentData
import uz.avtoelon.advert.details.presentation.model.RentTermsItem
import uz.avtoelon.advert.details.presentation.rentterms.AutoCarRentTermsAdapter
import uz.avtoelon.advert.details.presentation.rentterms.AutoCarRentTermsItemDecoration

class AutoCarRentTermsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {
    /**
     * Declared before the init block so it already exists when the RecyclerView receives it.
     */
    private val rentTermsAdapter = AutoCarRentTermsAdapter()

    init {
        this.orientation = VERTICAL
        this.layoutParams = layoutParams()
        LayoutInflater.from(this.rootView.context)
            .inflate(R.layout.layout_advert_details_rent_terms_block_auto_car, this, true)

        // Before the view is attached, rootView is this view itself, so the lookup searches the
        // layout that was just inflated.
        rootView.findViewById<RecyclerView>(R.id.fragment_advert_content_rent_terms_block_recycler_view_auto_car)
            .apply {
                layoutManager = LinearLayoutManager(context)
                addItemDecoration(getRentTermsItemDecoration())
                adapter = rentTermsAdapter
            }
    }

    fun setData(rentTermsComponentData: RentTermComponentData) {
        setRentTerms(rentTermsComponentData.rentTerms)
    }

    fun setRentTerms(rentTerms: List<RentTermsItem>) {
        rentTermsAdapter.setData(rentTerms)
    }

    /**
     * The block is full width but only as tall as its content, and this also sets the white
     * background as a side effect.
     */
    private fun layoutParams(): LinearLayout.LayoutParams {
        val layoutParams = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))
        return layoutParams
    }

    private fun getRentTermsItemDecoration(): AutoCarRentTermsItemDecoration {
        // The drawable is passed to the decoration exactly as returned, which may be null.
        val dividerDrawable = ContextCompat.getDrawable(context, R.drawable.rent_terms_line_divider_auto_car)
        return AutoCarRentTermsItemDecoration(context, dividerDrawable)
    }
}
