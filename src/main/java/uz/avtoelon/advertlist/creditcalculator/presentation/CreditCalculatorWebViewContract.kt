/*
 * Splits the view model's surface into two sides: LiveDataProvider exposes the action, state and
 * NPS streams the screen observes, while Controller bundles the screen's lifecycle and button
 * calls with the page-loading and JavaScript event callbacks, so one object can serve the
 * activity, the WebView client and the JavaScript bridge.
 */
package uz.avtoelon.advertlist.creditcalculator.presentation

import androidx.lifecycle.LiveData
import uz.avtoelon.advertlist.creditcalculator.domain.CreditCalculatorWebViewController
import uz.avtoelon.advertlist.creditcalculator.presentation.model.CreditCalculatorWebViewAction
import uz.avtoelon.advertlist.creditcalculator.presentation.model.CreditCalculatorWebViewState
import uz.avtoelon.nps.presentation.model.CreditCalculatorNpsData

interface CreditCalculatorWebViewContract {

    interface LiveDataProvider {

        fun getCreditCalculatorWebViewActionLiveData(): LiveData<CreditCalculatorWebViewAction>
        fun getCreditCalculatorWebViewStateLiveData(): LiveData<CreditCalculatorWebViewState>
        fun getNpsStartLiveData(): LiveData<CreditCalculatorNpsData>
    }

    interface Controller : CreditCalculatorWebViewController,
        CreditCalculatorWebViewJsEventListener {
        fun onCreate()
        fun onBackPressed()
        fun onRefresh()

    }
}
