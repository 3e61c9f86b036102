/*
 * Callbacks reporting a web page's load start, its finish with a loading time, and its failure.
 */
package uz.avtoelon.advert.autocredit.domain

interface AutoCreditWebViewController {
    fun onPageLoadingStart()
    fun onPageLoadingFinish(loadingTime: Long)
    fun onPageLoadingError()
}
