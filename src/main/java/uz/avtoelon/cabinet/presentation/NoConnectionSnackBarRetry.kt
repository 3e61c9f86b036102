/*
 * Zero-argument function that runs the wrapped retryAction each time it is invoked.
 */
package uz.avtoelon.cabinet.presentation

private class NoConnectionSnackBarRetry(
    private val retryAction: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        retryAction.invoke()
    }
}
