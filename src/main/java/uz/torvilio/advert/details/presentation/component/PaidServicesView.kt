/*
 * Lists paid services for an advert, one row per service in the order of sortedServicesByPrice,
 * and each row shows that service's account price. setData builds the rows. Each row reports taps
 * back through PaidServiceClickListener, and this view sends the service and price on to the
 * controller from initView. The caller can toggle the divider and the title separately.
 */
package uz.torvilio.advert.details.presentation.component

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import uz.torvilio.R
import uz.torvilio.advert.details.domain.model.PaidServices
import uz.torvilio.advert.details.presentation.PaidServicesViewController
import uz.torvilio.extensions.gone
import uz.torvilio.extensions.show
import uz.torvilio.model.TorvilioService
import uz.torvilio.model.Price
import uz.torvilio.useradverts.presentation.service.DefaultPaidServiceView
import uz.torvilio.useradverts.presentation.service.PaidServiceClickListener
import uz.torvilio.useradverts.presentation.service.PaidServiceView

internal class PaidServicesView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr), PaidServiceClickListener {

    /**
     * Resolved through rootView on first use; before the view is attached, that is this view's own
     * subtree.
     */
    private val paidServicesContainer: LinearLayout by lazy {
        rootView.findViewById(R.id.layout_advert_details_paid_service_container) as LinearLayout
    }

    private val paidServicesDivider by lazy {
        rootView.findViewById(R.id.layout_advert_details_paid_service_divider) as View
    }

    private val paidServicesTitle: TextView by lazy {
        rootView.findViewById(R.id.layout_advert_details_paid_service_title) as TextView
    }

    /**
     * Null until initView; taps are dropped while it is null.
     */
    private var paidServicesController: PaidServicesViewController? = null

    init {
        orientation = VERTICAL
        layoutParams = layoutParams()

        LayoutInflater.from(rootView.context).inflate(
            R.layout.layout_advert_details_paid_services,
            this,
            true
        )
    }

    fun initView(paidServicesViewController: PaidServicesViewController) {
        paidServicesController = paidServicesViewController
    }

    fun setDividerVisibility(visible: Boolean) {
        if (visible) paidServicesDivider.show() else paidServicesDivider.gone()
    }

    fun setTitleVisibility(visible: Boolean) {
        if (visible) paidServicesTitle.show() else paidServicesTitle.gone()
    }

    fun setData(paidServices: PaidServices) {
        val servicesByPrice = paidServices.sortedServicesByPrice
        // Returning here leaves any rows from an earlier call in place, because the container is
        // only cleared further down.
        if (servicesByPrice.isEmpty()) return
        val servicePriceMap = paidServices.servicePriceMap
        setPaidServicesContainer(servicesByPrice, servicePriceMap)
    }

    private fun setPaidServicesContainer(
        sortedServicesByPrice: List<TorvilioService>,
        servicePriceMap: Map<TorvilioService, Price>
    ) {
        // Cleared so that a repeat call replaces the rows.
        paidServicesContainer.removeAllViews()
        sortedServicesByPrice.forEach { service ->
            val price = servicePriceMap[service] ?: return@forEach
            val paidServiceView = DefaultPaidServiceView(context).apply {
                // Only the accountPrice part of the price is passed to the row.
                setService(service, price.accountPrice)
                onServiceClickListener(this@PaidServicesView)
            } as PaidServiceView

            paidServicesContainer.addView(paidServiceView as View)
        }
    }

    private fun layoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundColor(ContextCompat.getColor(context, R.color.app_white))

        return layoutParams
    }

    override fun onServiceClickListener(service: TorvilioService, price: Int) {
        // The price comes from the row as an Int and is passed on unchanged.
        paidServicesController?.onServiceClicked(service, price)
    }
}
