/*
 * Finds which known payment method apps are installed and reports their payment method names
 * through a callback. The package list comes from one repository, and each entry is checked
 * against the installed apps repository. The names of the installed entries are passed on in the
 * repository's order. The callback runs once, synchronously, inside execute.
 */
package uz.avtoelon.paymentmethods.domain

import uz.avtoelon.data.installedapps.InstalledAppsRepository
import uz.avtoelon.paymentmethods.domain.model.PaymentMethodAppPackageNameData
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodAppPackageNameRepository

class InstalledPaymentAppsUseCase(
    private val paymentMethodAppPackageNameRepository: PaymentMethodAppPackageNameRepository,
    private val installedAppsRepository: InstalledAppsRepository,
) {

    fun execute(callback: AppsInstalledNamesResultPresenter) {
        val installedAppsPaymentMethodNames = try {
            getInstalledAppsPaymentMethodNames()
        } catch (e: Exception) {
            emptyList()
        }
        callback.onNamesListReady(installedAppsPaymentMethodNames)
    }

    private fun getInstalledAppsPaymentMethodNames(): List<String> =
        paymentMethodAppPackageNameRepository.getPaymentMethodsPackageData()
            .filter { paymentMethodData: PaymentMethodAppPackageNameData ->
                installedAppsRepository.isAppInstalled(paymentMethodData.appPackageName)
            }
            .map { paymentMethodData -> paymentMethodData.paymentMethodName }
}
