/*
 * Maps a paid package service type string to its drawable icon resource, or returns null when the
 * type matches none of the listed package names.
 */
package uz.avtoelon.payment.presentation

import uz.avtoelon.R
import uz.avtoelon.newpayment.domain.model.PaymentPackageNames
import uz.avtoelon.payment.domain.PaidPackageIconProvider

class PaidPackageDefaultIconProvider : PaidPackageIconProvider {

    override fun getPaidPackageIcon(serviceType: String): Int? = when (serviceType) {
        // Two package names share the alo icon, and two share the zor icon.
        PaymentPackageNames.AloPackage.packageName,
        PaymentPackageNames.OldFastPackage.packageName -> R.drawable.ic_paid_package_alo

        PaymentPackageNames.ZorPackage.packageName,
        PaymentPackageNames.OldTurboPackage.packageName-> R.drawable.ic_paid_package_zor

        PaymentPackageNames.VipPackage.packageName -> R.drawable.ic_paid_package_vip

        else -> null
    }
}
