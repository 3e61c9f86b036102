package uz.avtoelon.paymentmethods.domain.repository

public interface PaymentMethodUserAnalyticsSegmentRepository {

    /**
     * Read and written by callers through the getter and setter pair.
     */
    public fun getPaymentMethodUserAnalyticsSegment(): String

    public fun setPaymentMethodUserAnalyticsSegment(userAnalyticsSegment: String)
}
