/*
 * Forwards each throwable, including null, unchanged to the fragment's exception handler.
 */
package uz.avtoelon.advert.details.presentation

internal class ExceptionHandler(
    private val fragment: AdvertContentFragment,
) : (Throwable?) -> Unit {
    override operator fun invoke(e: Throwable?) = fragment.handleException(e)
}
