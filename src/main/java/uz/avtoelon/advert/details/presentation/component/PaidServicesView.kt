/*
 * Shows one paid service with its price among the advert details and passes taps on it to a
 * controller. init inflates the block into this view and caches its inner container. setData
 * rebuilds that container with a new DefaultAdvertDetailsPaidServiceView that reports clicks back
 * to this view, and onServiceClickListener hands them to the controller set by initView.
 */
package uz.avtoelon.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import uz.avtoelon.R
import uz.avtoelon.advert.details.domain.model.PaidServiceWithPrice
import uz.avtoelon.advert.details.presentation.PaidServicesViewController
import uz.avtoelon.advert.details.presentation.component.service.DefaultAdvertDetailsPaidServiceView
import uz.avtoelon.advert.details.presentation.component.service.PaidServiceClickListener
import uz.avtoelon.model.PaidService

class PaidServicesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), PaidServiceClickListener {

    /**
     * Null until initView runs, so the safe call drops any taps that come before it.
     */
    private var paidServicesController: PaidServicesViewController? = null

    private val paidServicesContainer: LinearLayout

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()
        LayoutInflater.from(rootView.context).inflate(R.layout.layout_advert_details_paid_services, this, true)
        // The view has no parent yet, so rootView is this view itself and the lookup searches the
        // children just inflated.
        paidServicesContainer = rootView.findViewById(R.id.layout_advert_details_paid_service_container)
    }

    override fun onServiceClickListener(service: PaidService, price: Int) {
        paidServicesController?.onServiceClicked(service, price)
    }

    fun setData(paidServiceWithPrice: PaidServiceWithPrice) {
        setPaidServicesContainer(paidServiceWithPrice)
    }

    private fun setPaidServicesContainer(paidServiceWithPrice: PaidServiceWithPrice) {
        // Clearing first keeps repeated setData calls from stacking rows, so afterwards the
        // container holds exactly one service row.
        paidServicesContainer.removeAllViews()
        val view = DefaultAdvertDetailsPaidServiceView(context)
        view.setService(paidServiceWithPrice.service, paidServiceWithPrice.price)
        view.onServiceClickListener(this)
        paidServicesContainer.addView(view)
    }

    private fun layoutParams(): LayoutParams {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Building the params also sets the app_white background on this view.
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return params
    }

    fun initView(paidServicesViewController: PaidServicesViewController) {
        this.paidServicesController = paidServicesViewController
    }
}
