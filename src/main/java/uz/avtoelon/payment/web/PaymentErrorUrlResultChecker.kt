package uz.avtoelon.payment.web

/**
 * Payment error result url checker.
 *
 * If payment failed, response url must have true `error`
 * query parameter value, example:
 * `https://payments.example/payment/cc/result?error=true`
 */
interface PaymentErrorUrlResultChecker {

    /**
     * Given [url] should have true value for `error`
     * query parameter to consider that payment process has failed.
     */
    fun hasUrlPaymentError(url: String?): Boolean

    /**
     * In the default implementation, returns [url] without its query part, or null when [url] is
     * null.
     */
    fun extractFullPathOrReturn(url: String?): String?

}
