/*
 * Finds the app package name for a payment method by reading the data source's list on every call,
 * with no caching.
 */
package uz.avtoelon.paymentmethods.data

import uz.avtoelon.paymentmethods.domain.model.PaymentMethodAppPackageNameData
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodAppPackageNameRepository

class DefaultPaymentMethodAppPackageNameRepository(
    private val thirdPartyAppPackageNameDataSource: ThirdPartyAppPackageNameDataSource
) : PaymentMethodAppPackageNameRepository {

    override fun getAppPackageName(paymentMethodName: String): String? {
        val paymentMethods = thirdPartyAppPackageNameDataSource.paymentMethodPackageNameData
        // Takes the first entry whose name matches exactly, case included, so a name with no match
        // gives null.
        return paymentMethods
            .find { it.paymentMethodName == paymentMethodName }
            ?.appPackageName
    }

    override fun getPaymentMethodsPackageData(): List<PaymentMethodAppPackageNameData> {
        return thirdPartyAppPackageNameDataSource.paymentMethodPackageNameData
    }
}
