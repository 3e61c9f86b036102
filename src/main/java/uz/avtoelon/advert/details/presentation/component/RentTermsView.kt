/*
 * Shows an advert's rent terms as a RecyclerView list with divider lines and, when enabled, a
 * feedback button loaded from a ViewStub. init inflates the block and gives the list a linear
 * layout manager, a decoration and the adapter. setData passes the terms to the adapter and then
 * decides about the button. A tap on the button goes to the controller set by initView, which is
 * null until then, so early taps are ignored.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.view.ViewStub
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.avtoelon.R
import uz.avtoelon.advert.details.presentation.RentTermsViewController
import uz.avtoelon.advert.details.presentation.model.RentTermComponentData
import uz.avtoelon.advert.details.presentation.model.RentTermsItem
import uz.avtoelon.advert.details.presentation.rentterms.RentTermsAdapter
import uz.avtoelon.advert.details.presentation.rentterms.RentTermsItemDecoration

class RentTermsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    private val rentTermsAdapter = RentTermsAdapter()

    private val rentTermsRecyclerView: RecyclerView

    private var rentTermsController: RentTermsViewController? = null

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_advert_details_rent_terms_block, this, true)
        rentTermsRecyclerView = rootView.findViewById(R.id.fragment_advert_content_rent_terms_block_recycler_view)

        rentTermsRecyclerView.layoutManager = LinearLayoutManager(context)
        rentTermsRecyclerView.addItemDecoration(getRentTermsItemDecoration())
        rentTermsRecyclerView.adapter = rentTermsAdapter
    }

    fun setData(rentTermsComponentData: RentTermComponentData) {
        setRentTerms(rentTermsComponentData.rentTerms)
        // Runs after the terms are set. A false flag only skips inflation; it never hides a button
        // that an earlier call inflated.
        setTelegramFeedback(rentTermsComponentData.proFeedbackEnable)
    }

    fun initView(rentTermsViewController: RentTermsViewController) {
        rentTermsController = rentTermsViewController
    }

    /**
     * Replaces the list without touching the feedback button, unlike setData.
     */
    fun setRentTerms(rentTerms: List<RentTermsItem>) {
        rentTermsAdapter.setData(rentTerms)
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Besides building the params, this adds a large bottom padding and the app_white
        // background to the view itself.
        setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.view_large_padding))
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return params
    }

    private fun setTelegramFeedback(proFeedbackEnable: Boolean) {
        if (!proFeedbackEnable) return

        val viewStub = findViewById<ViewStub>(R.id.fragment_advert_content_rent_terms_telegram_feedback_button) ?: return
        // ViewStub.inflate removes the stub from the hierarchy and may run only once, so later
        // calls find no stub and keep the button inflated the first time.
        val inflatedButton = viewStub.inflate()
        inflatedButton.setOnClickListener {
            rentTermsController?.onProFeedbackClicked()
        }
    }

    private fun getRentTermsItemDecoration(): RecyclerView.ItemDecoration {
        val itemDecoration = RentTermsItemDecoration(context)
        // If the drawable cannot be loaded, the decoration is returned without setDrawable having
        // been called on it.
        ContextCompat.getDrawable(context, R.drawable.rent_terms_line_divider)?.let {
            itemDecoration.setDrawable(it)
        }

        return itemDecoration
    }
}
