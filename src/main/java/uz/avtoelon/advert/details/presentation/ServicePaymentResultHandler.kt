/*
 * Adapts the fragment into a function that hands each service payment result to its payment-result
 * handler.
 */
package uz.avtoelon.advert.details.presentation

internal class ServicePaymentResultHandler(
    private val fragment: AdvertContentFragment,
) : (ServicePaymentResult) -> Unit {
    override operator fun invoke(result: ServicePaymentResult) =
        fragment.handleServicePaymentResult(result)
}
