/*
 * Builds the detail card for a single TorvilioService. setServiceDetailView fills the nested
 * advert preview, applies the service's styling to it, and shows the service's title and
 * description resources. The price is set by a separate setPrice call, so it keeps its inflated
 * text until the caller supplies an amount.
 */
package uz.avtoelon.payment.presentation

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import kz.albevo.sdk.api.models.Advertisement

import uz.avtoelon.R
import uz.avtoelon.model.TorvilioService
import uz.avtoelon.util.AppUtils

class PaymentServiceDetailView(
    context: Context
) : ConstraintLayout(context) {

    init {
        inflate(context, R.layout.layout_payment_service_detail, this)
    }

    private val serviceTitleTextView: TextView = this.findViewById(R.id.layout_payment_service_detail_title)
    private val serviceDescriptionTextView: TextView = this.findViewById(R.id.layout_payment_service_detail_description)
    private val advertPreviewView: PaymentAdvertPreviewView = this.findViewById(R.id.layout_payment_service_detail_advert_view)
    /**
     * This id matches the price view inside PaymentAdvertPreviewView. findViewById returns the
     * first match in the whole hierarchy.
     */
    private val advertPriceTextView: TextView = this.findViewById(R.id.layout_payment_advert_preview_price)
    private val servicePriceTextView: TextView = this.findViewById(R.id.layout_payment_advert_preview_price_amount)

    fun setServiceDetailView(advertisement: Advertisement, service: TorvilioService) {
        setAdvertPreview(advertisement, service)
        serviceTitleTextView.text = context.getText(service.titleRes)
        serviceDescriptionTextView.text = context.getText(service.descRes)
    }

    /**
     * The Int price is widened to Long for AppUtils.getFormattedPrice and placed in the same price
     * template the package detail view uses.
     */
    fun setPrice(price: Int) {
        servicePriceTextView.text = context.getString(R.string.layout_service_in_user_advert_list_price_text, AppUtils.getFormattedPrice(price.toLong()))
    }

    private fun setAdvertPreview(advertisement: Advertisement, service: TorvilioService) {
        advertPreviewView.setAdvert(advertisement)
        advertPreviewView.setService(service)
    }
}
