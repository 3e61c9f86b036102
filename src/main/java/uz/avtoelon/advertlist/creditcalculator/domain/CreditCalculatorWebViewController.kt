/*
 * Callbacks for the start, finish and failure of a page load.
 */
package uz.avtoelon.advertlist.creditcalculator.domain

interface CreditCalculatorWebViewController {

    fun onPageLoadingStart()

    fun onPageLoadingFinish()

    fun onPageLoadingError()
}
