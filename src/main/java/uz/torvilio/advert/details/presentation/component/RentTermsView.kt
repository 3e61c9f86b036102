/*
 * Shows an advert's rent terms as a list with dividers and, when the data allows it, a feedback
 * button taken from a ViewStub. setData first passes the terms to RentTermsAdapter and then
 * decides on the button. The button's click goes to the controller from initView. Init sets up the
 * recycler and its decoration once, right after inflation.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uz.torvilio.R
import uz.torvilio.advert.details.presentation.RentTermsViewController
import uz.torvilio.advert.details.presentation.model.RentTermComponentData
import uz.torvilio.advert.details.presentation.model.RentTermsItem
import uz.torvilio.advert.details.presentation.rentterms.RentTermsAdapter
import uz.torvilio.advert.details.presentation.rentterms.RentTermsItemDecoration

internal class RentTermsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Built before the init block runs, so it is ready when init attaches it to the recycler.
     */
    private val rentTermsAdapter = RentTermsAdapter()

    private val rentTermsRecyclerView: RecyclerView by lazy {
        rootView.findViewById(R.id.fragment_advert_content_rent_terms_block_recycler_view) as RecyclerView
    }

    /**
     * Null until initView; a button click before then does nothing.
     */
    private var rentTermsController: RentTermsViewController? = null

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()

        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_advert_details_rent_terms_block,
            this,
            true
        )

        rentTermsRecyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(getRentTermsItemDecoration())
            adapter = rentTermsAdapter
        }
    }

    fun initView(rentTermsViewController: RentTermsViewController) {
        rentTermsController = rentTermsViewController
    }

    fun setData(rentTermsComponentData: RentTermComponentData) {
        setRentTerms(rentTermsComponentData.rentTerms)
        setTelegramFeedback(rentTermsComponentData.proFeedbackEnable)
    }

    /**
     * Public, so the terms can be replaced without touching the feedback button.
     */
    fun setRentTerms(rentTerms: List<RentTermsItem>) {
        rentTermsAdapter.setData(rentTerms)
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Adds bottom padding below the block; the white background is also set here.
        setPadding(0, 0, 0, resources.getDimensionPixelOffset(R.dimen.view_large_padding))
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return layoutParams
    }

    private fun setTelegramFeedback(proFeedbackEnable: Boolean) {
        // A false flag only skips creating the button; a button inflated by an earlier call stays.
        if (!proFeedbackEnable) return

        // ViewStub.inflate removes the stub from the hierarchy. If the stub is not found, for
        // example after an earlier call inflated it, the method returns without adding another
        // listener.
        val telegramButton =
            findViewById<ViewStub>(R.id.fragment_advert_content_rent_terms_telegram_feedback_button)
                ?.inflate() ?: return

        telegramButton.setOnClickListener {
            rentTermsController?.onProFeedbackClicked()
        }
    }

    private fun getRentTermsItemDecoration(): DividerItemDecoration=
        RentTermsItemDecoration(context).apply {
            // If the drawable cannot be resolved, the decoration keeps its default divider.
            val drawable = ContextCompat.getDrawable(context, R.drawable.rent_terms_line_divider)
            drawable?.let {
                setDrawable(it)
            }
        }
}
