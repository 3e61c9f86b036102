/*
 * Receives page-load start, load-error and URL-override events from a post advert web view.
 */
package uz.avtoelon.postwebview.domain

interface PostAdvertWebViewController {

    fun onPageLoadingStart()

    fun onPageLoadingError(
        errorRequestUrl: String?,
        isRedirectedUrl: Boolean
    )

    fun onUrlOverride(url: String)

}
