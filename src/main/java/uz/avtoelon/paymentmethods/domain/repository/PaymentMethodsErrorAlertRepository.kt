/*
 * Declares a single operation that hands a payment method error alert to an implementation.
 */
package uz.avtoelon.paymentmethods.domain.repository

import uz.avtoelon.paymentmethods.domain.models.PaymentMethodErrorAlert

public interface PaymentMethodsErrorAlertRepository {

    public fun sendAlert(alert: PaymentMethodErrorAlert)
}
