/*
 * Builds the detail card for a paid package offered for an advert. setPackageDetail first fills
 * the nested advert preview and styles it with the package. It then shows the package's localized
 * title and subtitle with a list of its benefits and services. Last, it fills the price block,
 * where the full price is struck through beside the discounted price and the discount percent. The
 * view is created from a Context alone, with no XML attributes.
 */
package uz.avtoelon.payment.presentation

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import kz.albevo.sdk.api.models.Advertisement
import kz.albevo.sdk.util.LocaleHelper

import uz.avtoelon.R
import uz.avtoelon.aps.apsservicepack.ApsPackage
import uz.avtoelon.util.AppUtils

class PaymentPackageDetailView(
        context: Context
) : ConstraintLayout(context) {

    init {
        inflate(context, R.layout.layout_payment_package_detail, this)
    }

    private val packageTitleTextView: TextView = this.findViewById(R.id.layout_payment_package_detail_title)
    private val packageDescriptionTextView: TextView = this.findViewById(R.id.layout_payment_package_detail_description)
    private val advertPreviewView: PaymentAdvertPreviewView = this.findViewById(R.id.layout_payment_package_detail_advert_preview_view)
    /**
     * findViewById searches every descendant, so these ids may resolve inside the nested preview
     * view as well as in this layout.
     */
    private val discountPriceView: View = this.findViewById(R.id.layout_payment_advert_preview_discount_container)
    private val priceWithoutDiscountTextView: TextView = this.findViewById(R.id.layout_payment_advert_preview_price_without_discount)
    private val priceWithDiscountTextView: TextView = this.findViewById(R.id.layout_payment_advert_preview_price_amount)
    private val serviceListRecyclerView: RecyclerView = this.findViewById(R.id.layout_payment_package_detail_service_list)
    private val discountTextView: TextView = this.findViewById(R.id.layout_payment_package_detail_discount_text)

    fun setPackageDetail(advertisement: Advertisement, apsPackage: ApsPackage) {
        setAdvert(advertisement, apsPackage)
        setDescriptions(apsPackage)
        setPrice(apsPackage)
    }

    private fun setAdvert(advertisement: Advertisement, apsPackage: ApsPackage) {
        advertPreviewView.setAdvert(advertisement)
        advertPreviewView.setAppliedPackage(apsPackage)

    }

    /**
     * LocaleHelper picks the label for the current locale. Each call builds a new adapter and a
     * new LinearLayoutManager, which replaces any list shown before.
     */
    private fun setDescriptions(apsPackage: ApsPackage) {
        packageTitleTextView.text = LocaleHelper.getLabel(apsPackage.apsPackDescription.title)
        packageDescriptionTextView.text = LocaleHelper.getLabel(apsPackage.apsPackDescription.subTitle)
        val demoDescription =  apsPackage.apsPackDescription.demoDescription
        val benefits = demoDescription.benefits
        val services = demoDescription.services
        val serviceListAdapter = ServiceListInPaymentDetailAdapter(benefits, services)

        serviceListRecyclerView.adapter = serviceListAdapter
        serviceListRecyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * The discount container is always made visible, even when the discount equals the price. The
     * original price's paint flags are OR-ed so existing flags stay set. For example, a price of
     * 100000 with a discount value of 80000 shows 100000 struck through and 80000 as the amount to
     * pay.
     */
    private fun setPrice(apsPackage: ApsPackage) {
        discountPriceView.visibility = View.VISIBLE
        priceWithoutDiscountTextView.text = context.getString(R.string.layout_service_in_user_advert_list_price_text, AppUtils.getFormattedPrice(apsPackage.price.toLong()))
        priceWithoutDiscountTextView.paintFlags = priceWithoutDiscountTextView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        priceWithDiscountTextView.text = context.getString(R.string.layout_service_in_user_advert_list_price_text, AppUtils.getFormattedPrice(apsPackage.discount.value.toLong()))

        // The percent is passed as the format argument of the discount string resource.
        discountTextView.text = context.getString(R.string.aps_paid_pack_discount_percent_fmt, apsPackage.discount.percent)
    }

}
