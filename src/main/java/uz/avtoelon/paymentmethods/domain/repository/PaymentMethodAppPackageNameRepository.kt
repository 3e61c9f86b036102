/*
 * Declares lookups mapping a payment method name to an app package name or null, plus the full
 * package data list.
 */
package uz.avtoelon.paymentmethods.domain.repository

import uz.avtoelon.paymentmethods.domain.model.PaymentMethodAppPackageNameData

public interface PaymentMethodAppPackageNameRepository {

    public fun getAppPackageName(paymentMethodName: String): String?

    public fun getPaymentMethodsPackageData(): List<PaymentMethodAppPackageNameData>
}
