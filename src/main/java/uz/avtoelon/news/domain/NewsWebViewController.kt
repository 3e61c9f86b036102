/*
 * Receives URL overrides and page-load start, finish and error from the news web view.
 */
package uz.avtoelon.news.domain

interface NewsWebViewController {

    fun onUrlOverride(url: String)
    fun onPageLoadingStart()
    fun onPageLoadingFinish()
    fun onPageLoadingError()
}
