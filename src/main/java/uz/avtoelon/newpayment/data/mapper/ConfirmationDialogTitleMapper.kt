/*
 * Picks the confirmation dialog title. A Package always gets the purchase title, and a Service
 * gets the plain confirm title when free and the purchase title otherwise.
 */
package uz.avtoelon.newpayment.data.mapper

import android.content.res.Resources
import uz.avtoelon.R
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation

class ConfirmationDialogTitleMapper {

    /**
     * Despite its name, this public method handles both subtypes; the smart cast sends Service to
     * the private overload.
     */
    fun mapServiceTitle(type: PaymentConfirmation, resources: Resources): String {
        return when (type) {
            is PaymentConfirmation.Service -> {
                mapServiceTitle(type, resources)
            }
            is PaymentConfirmation.Package -> {
                mapPackageTitle(resources)
            }
        }
    }

    private fun mapPackageTitle(res: Resources): String {
        return res.getString(R.string.layout_alert_dialog_account_payment_confirm_purchase_title)
    }

    private fun mapServiceTitle(service: PaymentConfirmation.Service, res: Resources): String {
        return if (service.price <= 0) {
            res.getString(R.string.layout_alert_dialog_account_payment_confirm_title)
        } else {
            res.getString(R.string.layout_alert_dialog_account_payment_confirm_purchase_title)
        }
    }
}
