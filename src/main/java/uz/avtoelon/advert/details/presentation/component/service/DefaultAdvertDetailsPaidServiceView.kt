/*
 * Builds a ConstraintLayout row that shows one paid service's icon, name, optional subtitle and a
 * price button, inflated from a layout in init. setService fills those views, with its own branch
 * for PaidService.Re, and stores the service and price in fields. The PaidServiceClickListener
 * overload reads those fields when the price button is tapped, so taps before any setService call
 * are ignored. A price of 0 counts as free, and -1 marks that no price has been set yet.
 */
package uz.avtoelon.advert.details.presentation.component.service

import android.content.Context
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import kz.albevo.kolesadesign.utils.setMargin
import kz.albevo.sdk.util.extension.view.gone
import kz.albevo.sdk.util.extension.view.show
import uz.avtoelon.R
import uz.avtoelon.model.PaidService
import uz.avtoelon.util.AppUtils
import kz.albevo.kolesadesign.R as TorvilioDesign

/**
 * Price value that every branch below treats as free.
 */
private const val FREE_PRICE = 0

/**
 * Initial price before setService runs; it is paired with a null paidService, so no listener is
 * called until a service is set.
 */
private const val EMPTY_PRICE = -1

class DefaultAdvertDetailsPaidServiceView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context), AdvertDetailsPaidServiceView {

    private val serviceIcon: ImageView

    private val serviceNameTextView: TextView

    private val serviceSubtitleTextView: TextView

    private val servicePriceTextView: TextView

    private var paidService: PaidService? = null

    private var price = EMPTY_PRICE

    /**
     * Layout params, padding and min height are applied before inflating; the findViewById calls
     * must follow inflate because the child views only exist after it.
     */
    init {
        layoutParams = layoutParams()

        inflate(context, R.layout.layout_advert_details_paid_service_view, this)

        serviceIcon = findViewById(R.id.layout_advert_details_paid_service_view_icon)
        serviceNameTextView = findViewById(R.id.layout_advert_details_paid_service_view_title)
        serviceSubtitleTextView = findViewById(R.id.layout_advert_details_paid_service_view_subtitle)
        // This price text view is the tappable button that both listener overloads attach to.
        servicePriceTextView = findViewById(R.id.layout_advert_details_paid_service_view_next_button)
    }

    /**
     * Both branches set the icon, name, price text and tag, and store service and price for later
     * clicks.
     */
    override fun setService(service: PaidService, price: Int) {
        when (service) {
            PaidService.Re -> {
                setReService(
                    service = service,
                    price = price,
                )
            }

            else -> {
                serviceNameTextView.text = context.getString(R.string.fragment_payment_list_title_restore)
                servicePriceTextView.text = getServicePriceText(price)
                // Hides the subtitle only if its text is empty; otherwise its visibility is left
                // as it was.
                if (serviceSubtitleTextView.text.isEmpty()) {
                    serviceSubtitleTextView.gone()
                }
                serviceIcon.setImageResource(R.drawable.ic_payment_service_limit_prolong)
                servicePriceTextView.tag = service
                // With price 0, getServicePriceText above first yields its free label, and this
                // line then replaces it with the for-free string.
                if (price == FREE_PRICE) {
                    servicePriceTextView.text = context.getString(R.string.fragment_payment_list_for_free)
                }
                this.paidService = service
                this.price = price
            }
        }
    }

    /**
     * Replaces any listener set by the other overload, since both target the same view.
     */
    override fun onServiceClickListener(listener: OnClickListener) {
        servicePriceTextView.setOnClickListener(listener)
    }

    override fun onServiceClickListener(listener: PaidServiceClickListener) {
        servicePriceTextView.setOnClickListener {
            // Fields are read at tap time, so the latest setService values are sent; nothing is
            // sent before the first setService.
            val paidService = paidService ?: return@setOnClickListener
            listener.onServiceClickListener(paidService, price)
        }
    }

    /**
     * Besides creating the params, this sets bottom padding and a minimum height on this view as
     * side effects.
     */
    private fun layoutParams(): RelativeLayout.LayoutParams {
        val layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        setPadding(0, 0, 0, resources.getDimensionPixelOffset(TorvilioDesign.dimen.padding_8x))
        minHeight = resources.getDimensionPixelSize(R.dimen.layout_service_in_user_advert_list_container_height)
        return layoutParams
    }

    private fun setReService(service: PaidService, price: Int) {
        serviceIcon.setImageResource(R.drawable.ic_payment_service_limit_prolong)
        serviceNameTextView.text = context.getString(R.string.fragment_payment_list_title_re)
        // For a free Re service the subtitle shows the for-free text, the button gets its own free
        // label and the icon gets a top margin; for any other price the subtitle is hidden.
        if (price == FREE_PRICE) {
            serviceSubtitleTextView.show()
            serviceSubtitleTextView.text = context.getString(R.string.fragment_payment_list_for_free)
            servicePriceTextView.text = context.getString(R.string.fragment_payment_list_button_re_free)
            val margin = resources.getDimensionPixelSize(TorvilioDesign.dimen.margin_6x)
            serviceIcon.setMargin(top = margin)
        } else {
            serviceSubtitleTextView.gone()
            servicePriceTextView.text = getServicePriceText(price)
        }
        servicePriceTextView.tag = service
        paidService = service
        this.price = price
    }

    /**
     * 0 maps to the free label; any other value is converted to Long, formatted by
     * AppUtils.getFormattedPrice and inserted into the price template.
     */
    private fun getServicePriceText(price: Int): String =
        if (price == FREE_PRICE) {
            context.getString(R.string.layout_service_in_user_advert_list_price_free)
        } else {
            context.getString(
                R.string.layout_service_in_user_advert_list_price_text,
                AppUtils.getFormattedPrice(price.toLong())
            )
        }
}
