/*
 * Sends a payment method error alert to the alert data source as a map and runs the call through
 * executeSafely, discarding its result, so the caller learns nothing of the outcome.
 */
package uz.avtoelon.paymentmethods.data

import uz.avtoelon.extensions.executeSafely
import uz.avtoelon.paymentmethods.domain.models.PaymentMethodErrorAlert
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodsErrorAlertRepository

class DefaultPaymentMethodsErrorAlertRepository(
    private val alertDataSource: PaymentMethodsErrorAlertDataSource
) : PaymentMethodsErrorAlertRepository {

    override fun sendAlert(alert: PaymentMethodErrorAlert) {
        alertDataSource.sendAlert(alert.toMap())
            .executeSafely()
    }
}
