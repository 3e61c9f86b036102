package uz.avtoelon.paymentmethods.domain.repository

public interface PaymentMethodUserAnalyticsSegmentRepository {

    /**
     * Readable and writable by callers; a null segment has to be handled.
     */
    public var paymentMethodUserAnalyticsSegment: String?
}
