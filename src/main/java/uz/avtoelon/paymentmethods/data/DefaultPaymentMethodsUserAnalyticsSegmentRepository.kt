/*
 * Keeps the user's payment method analytics segment in app settings under one fixed key.
 */
package uz.avtoelon.paymentmethods.data

import kz.albevo.sdk.util.Settings
import uz.avtoelon.paymentmethods.domain.repository.PaymentMethodUserAnalyticsSegmentRepository

internal class DefaultPaymentMethodsUserAnalyticsSegmentRepository(
    private val appSettings: Settings.Editor
) : PaymentMethodUserAnalyticsSegmentRepository {

    /**
     * Returns an empty string, never null, until a segment has been stored, so an empty value
     * stands for unset.
     */
    override fun getPaymentMethodUserAnalyticsSegment(): String {
        return appSettings.getString(
            PAYMENT_METHOD_USER_ANALYTICS_SEGMENT_KEY,
            EMPTY_STRING
        )
    }

    /**
     * Overwrites any earlier segment stored under the same key.
     */
    override fun setPaymentMethodUserAnalyticsSegment(userAnalyticsSegment: String) {
        appSettings.putString(PAYMENT_METHOD_USER_ANALYTICS_SEGMENT_KEY, userAnalyticsSegment)
    }
}

private const val EMPTY_STRING = ""

private const val PAYMENT_METHOD_USER_ANALYTICS_SEGMENT_KEY =
    "payment_method_user_analytics_segment"
