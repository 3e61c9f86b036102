/*
 * Builds the title shown after a successful payment from the payment type, the amount and the paid
 * package name, resolving strings through ResourceManager. A balance top-up is checked first, so
 * it wins even when the package name would match a promote package. Next comes the promote-package
 * check, and anything else gets the generic service title.
 */
package uz.avtoelon.newpayment.presentation.success

import kz.albevo.sdk.util.domain.global.application.ResourceManager
import uz.avtoelon.R
import uz.avtoelon.newpayment.domain.model.PaymentPackageNames
import uz.avtoelon.util.AppUtils

private const val PAYMENT_TYPE_BALANCE_TOP_UP = "top_up"

class PaidPackageSuccessTitleProvider(
    private val resourceManager: ResourceManager
) {


    fun getSuccessTitle(paymentType: String, amountToPay: Int, paidPackageName: String): String {

        return when {
            paymentType.isPaymentTypeBalanceTopUp() -> {
                getBalanceTopUpTitle(amountToPay)
            }
            paidPackageName.isPromotePackage() -> {
                resourceManager.getString(R.string.fragment_payment_promote_succeeded_title)
            }
            else -> resourceManager.getString(R.string.fragment_service_payment_succeeded_title)
        }
    }


    private fun String.isPaymentTypeBalanceTopUp(): Boolean {
        return this == PAYMENT_TYPE_BALANCE_TOP_UP
    }


    /**
     * Widens the amount to Long for AppUtils.getFormattedPrice, and the formatted price fills the
     * format string's placeholder.
     */
    private fun getBalanceTopUpTitle(topUpPrice: Int): String {
        return String.format(
            resourceManager.getString(R.string.fragment_balance_top_up_payment_succeeded_title_fmt),
            AppUtils.getFormattedPrice(topUpPrice.toLong())
        )
    }

    private fun String.isPromotePackage(): Boolean {
        // Requires an exact, case-sensitive match with the packageName of any PaymentPackageNames
        // entry.
        return PaymentPackageNames.values().any { it.packageName == this }
    }
}
