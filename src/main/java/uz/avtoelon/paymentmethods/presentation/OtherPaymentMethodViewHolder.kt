/*
 * Binds a payment method row. It sets the row's label and loads the icon from the method's image
 * URL, using the local icon resource as both placeholder and error image. Row taps are forwarded
 * to PaymentMethodItemClickListener along with the bound data.
 */
package uz.avtoelon.paymentmethods.presentation

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kz.albevo.sdk.imageload.ImageLoaderRequestFactory
import uz.avtoelon.R
import uz.avtoelon.paymentmethods.presentation.model.PaymentMethodViewData.OtherPaymentMethodViewData

internal class OtherPaymentMethodViewHolder(
    itemView: View,
    private val imageLoadManager: ImageLoaderRequestFactory,
    private val itemClickListener: PaymentMethodItemClickListener,
) : PaymentMethodViewHolder<OtherPaymentMethodViewData>(itemView) {

    private val icon: ImageView = itemView.findViewById(R.id.item_bottom_sheet_payment_method_icon)
    private val title: TextView = itemView.findViewById(R.id.item_bottom_sheet_payment_method_title)

    override fun onBind(data: OtherPaymentMethodViewData) {
        title.text = data.paymentMethod.label

        // If building or starting the load throws, the local iconRes is set directly, so a failed
        // load still leaves the row with an icon.
        runCatching {
            loadImageFrom(icon, data)
        }.onFailure {
            icon.setImageResource(data.iconRes)
        }

        // Set on every bind so that a recycled view reports the data it currently shows, not the
        // data it showed before.
        itemView.setOnClickListener { itemClickListener.onClick(data) }
    }

    private fun loadImageFrom(
        imageView: ImageView,
        viewData: OtherPaymentMethodViewData,
    ) {
        imageLoadManager
            .load(viewData.paymentMethod.imageUrl.orEmpty())
            .applyResultDiskCacheStrategy()
            .placeholder(viewData.iconRes)
            .errorResource(viewData.iconRes)
            .scale(ImageView.ScaleType.CENTER_CROP)
            .into(imageView)
    }
}
