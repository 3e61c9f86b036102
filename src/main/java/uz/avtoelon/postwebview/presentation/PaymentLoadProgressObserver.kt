/*
 * Forwards each payment loading flag unchanged to the activity's handlePaymentLoadProgress, so it
 * can serve as a Boolean observer.
 */
package uz.avtoelon.postwebview.presentation

internal class PaymentLoadProgressObserver(
    private val receiver: PostAdvertWebViewActivity
) : (Boolean) -> Unit {

    override fun invoke(isProgress: Boolean) {
        receiver.handlePaymentLoadProgress(isProgress)
    }
}
