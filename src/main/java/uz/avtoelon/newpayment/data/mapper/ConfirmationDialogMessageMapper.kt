/*
 * Builds the body text of the payment confirmation dialog from a PaymentConfirmation by formatting
 * its price with NumberFormatter into a string resource. map dispatches on the subtype to one of
 * two private builders. Both builders return EMPTY_STRING when no Resources are given, so text is
 * produced only once a Resources instance exists.
 */
package uz.avtoelon.newpayment.data.mapper

import android.content.res.Resources
import kz.albevo.kolesadesign.utils.NumberFormatter
import uz.avtoelon.R
import uz.avtoelon.model.PaidService
import uz.avtoelon.newpayment.presentation.model.PaymentConfirmation

private const val EMPTY_STRING = ""

class ConfirmationDialogMessageMapper {

    fun map(paymentType: PaymentConfirmation, resources: Resources?): String {
        return when (paymentType) {
            is PaymentConfirmation.Service -> mapServiceMessage(paymentType, resources)
            is PaymentConfirmation.Package -> mapPackageMessage(paymentType, resources)
        }
    }

    private fun mapPackageMessage(
        paymentConfirmation: PaymentConfirmation.Package,
        res: Resources?
    ): String {
        // Destructuring takes the first component of the Package confirmation, while the price is
        // read separately below.
        val (packageName) = paymentConfirmation

        return if (res != null) {
            String.format(
                res.getString(R.string.layout_alert_dialog_account_payment_confirm_package_message),
                packageName, NumberFormatter().getFormattedNumber(paymentConfirmation.price.toString())
            )
        } else {
            EMPTY_STRING
        }
    }

    private fun mapServiceMessage(
        paymentConfirmation: PaymentConfirmation.Service, res: Resources?
    ): String {
        val serviceName = paymentConfirmation.serviceName
        val price = paymentConfirmation.price
        // Fallback resource id: a service name that matches none of the three branches below keeps
        // this id and is still formatted with the price.
        var messageId = R.string.fragment_payment_list_empty_string

        return if (res != null) {
            when {
                serviceName == PaidService.Re.value -> {
                    // A price of zero or below picks the free wording; for example, price 0 gives
                    // the free re-service message and price 15000 gives the paid one.
                    messageId = if (price <= 0) {
                        R.string.layout_alert_dialog_account_payment_confirm_re_service_for_free_message
                    } else {
                        R.string.layout_alert_dialog_account_payment_confirm_re_service_message
                    }
                }

                serviceName == PaidService.ArchiveRe.value -> {
                    messageId = if (price <= 0) {
                        R.string.layout_alert_dialog_account_payment_confirm_archive_re_service_for_free_message
                    } else {
                        R.string.layout_alert_dialog_account_payment_confirm_archive_re_service_message
                    }
                }

                serviceName == PaidService.LimitPay.value -> {
                    messageId = R.string.fragment_payment_list_confirm_price_fmt
                }
            }

            // Whichever template was chosen gets the formatted price as its only format argument.
            String.format(res.getString(messageId), NumberFormatter().getFormattedNumber(price.toString()))
        } else {
            EMPTY_STRING
        }
    }
}
