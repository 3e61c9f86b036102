/*
 * Callbacks a web view reports to: URL overrides and page load start, finish and error.
 */
package uz.avtoelon.dynamicwebview.domain

interface DynamicWebViewController {
    fun onUrlOverride(url: String)
    fun onPageLoadingStart()
    fun onPageLoadingFinish()
    fun onPageLoadingError()
}
