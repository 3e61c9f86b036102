/*
 * Shows one paid service as a row inflated from a layout, with a title, an icon, a price label and
 * a next arrow that is hidden for free services. setService fills the row and stores the service
 * and price, which the PaidServiceClickListener overload hands back on each tap. setAutoReService
 * also inflates a ViewStub holding a switch and a price description, so onAutoReClickListener only
 * has an effect after that call. Both click setters attach to the same container, so the later
 * call replaces the earlier listener.
 */
package uz.avtoelon.useradverts.presentation.service

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import uz.avtoelon.R
import uz.avtoelon.model.TorvilioService
import uz.avtoelon.util.AppUtils

/**
 * A price equal to this shows the free label and hides the next arrow.
 */
private const val FREE_PRICE = 0

/**
 * Held in price until setService runs; paidService is still null at that point.
 */
private const val EMPTY_PRICE = -1

class DefaultPaidServiceView @JvmOverloads constructor(
    context: Context,
) : ConstraintLayout(context), PaidServiceView {

    // Must run before the views below are looked up.
    init {
        inflate(context, R.layout.layout_service_in_user_advert_list, this)
    }

    private val serviceIcon: ImageView = findViewById(R.id.layout_service_in_user_advert_list_icon)
    private val serviceNameTextView: TextView = findViewById(R.id.layout_service_in_user_advert_list_title)
    private val servicePriceTextView: TextView = findViewById(R.id.layout_service_in_user_advert_list_price)
    private val serviceAutReViewStub: ViewStub = findViewById(R.id.layout_service_in_user_advert_list_auto_re_view_stub)
    private val serviceContainerView: View = findViewById(R.id.layout_service_in_user_advert_list_user_container)
    private val serviceContainerDivider: View = findViewById(R.id.layout_service_in_user_advert_list_divider)
    private val serviceAutoReDivider: View = findViewById(R.id.layout_service_in_user_advert_list_divider_auto_re)
    private val serviceNextButton: ImageView = findViewById(R.id.layout_service_in_user_advert_list_next_button)

    /**
     * Both stay null until inflateAutoReView runs, so the safe calls on them do nothing before
     * that.
     */
    private var serviceAutoRePriceDescription: TextView? = null
    private var autoReSwitch: SwitchCompat? = null

    /**
     * While this is null, taps on the container are ignored by the PaidServiceClickListener
     * variant.
     */
    private var paidService: TorvilioService? = null
    private var price: Int = EMPTY_PRICE

    override fun setService(service: TorvilioService, price: Int) {
        serviceNameTextView.text = context.getString(service.titleRes)
        servicePriceTextView.text = getServicePriceText(price)
        serviceIcon.setImageResource(service.iconRes)
        serviceContainerView.tag = service

        if (price == FREE_PRICE) {
            serviceNextButton.visibility = View.GONE
        } else {
            serviceNextButton.visibility = View.VISIBLE
        }

        this.paidService = service
        this.price = price
    }

    override fun onServiceClickListener(listener: PaidServiceClickListener) {
        serviceContainerView.setOnClickListener {
            // Service and price are read when the tap happens, so a later setService changes what
            // is reported without registering the listener again.
            paidService?.let {
                listener.onServiceClickListener(it, price)
            }
        }
    }

    override fun setAutoReService(
        service: TorvilioService,
        price: Int,
        autoReStatus: Boolean,
        autoRePrice: Int?,
    ) {
        setService(service, price)
        inflateAutoReView(autoReStatus, autoRePrice)
    }

    override fun onServiceClickListener(listener: OnClickListener) {
        serviceContainerView.setOnClickListener(listener)
    }

    override fun onAutoReClickListener(listener: OnClickListener) {
        autoReSwitch?.setOnClickListener(listener)
    }

    private fun inflateAutoReView(autoReStatus: Boolean, autoRePrice: Int?) {
        // A ViewStub inflates only once and then leaves its parent, so setAutoReService must run
        // at most once per view.
        val view = serviceAutReViewStub.inflate()
        serviceAutoRePriceDescription = view.findViewById(R.id.layout_service_auto_re_price)
        autoReSwitch = view.findViewById(R.id.layout_item_base_package_service_switch)

        // With a null autoRePrice, the description keeps the text from the layout.
        autoRePrice?.let { price ->
            serviceAutoRePriceDescription?.text = context.getString(
                R.string.fragment_advert_statistics_auto_re_description,
                AppUtils.getFormattedPrice(price.toLong())
            )
        }

        autoReSwitch?.isChecked = autoReStatus

        // Hides the row divider and shows the auto-re divider in its place.
        serviceContainerDivider.visibility = View.GONE
        serviceAutoReDivider.visibility = View.VISIBLE
    }

    /**
     * For example, 0 gives the free string, while 15000 is formatted with
     * AppUtils.getFormattedPrice(15000L) and put into the price template.
     */
    private fun getServicePriceText(price: Int): String {
        return if (price == FREE_PRICE) {
            context.getString(R.string.layout_service_in_user_advert_list_price_free)
        } else {
            context.getString(
                R.string.layout_service_in_user_advert_list_price_text,
                AppUtils.getFormattedPrice(price.toLong())
            )
        }
    }
}
