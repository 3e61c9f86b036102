/*
 * Maps a paid package service type string to the _64 variant of its drawable icon, or returns null
 * for any unrecognised type.
 */
package uz.avtoelon.payment.presentation

import uz.avtoelon.R
import uz.avtoelon.newpayment.domain.model.PaymentPackageNames
import uz.avtoelon.payment.domain.PaidPackageIconProvider

class PaidPackageLargeIconProvider : PaidPackageIconProvider {

    override fun getPaidPackageIcon(serviceType: String): Int? = when (serviceType) {
        // The matching is the same as in PaidPackageDefaultIconProvider; only the drawables
        // differ.
        PaymentPackageNames.AloPackage.packageName,
        PaymentPackageNames.OldFastPackage.packageName -> R.drawable.ic_paid_package_alo_64

        PaymentPackageNames.ZorPackage.packageName,
        PaymentPackageNames.OldTurboPackage.packageName-> R.drawable.ic_paid_package_zor_64

        PaymentPackageNames.VipPackage.packageName -> R.drawable.ic_paid_package_vip_64

        else -> null
    }
}
