/*
 * Defines what the screen's view model must offer: a controller that also receives page-loading
 * and JavaScript events, plus two LiveData streams the screen observes for one-off actions and
 * loading state.
 */
package uz.avtoelon.advert.autocredit.presentation

import androidx.lifecycle.LiveData
import uz.avtoelon.advert.autocredit.domain.AutoCreditWebViewController
import uz.avtoelon.advert.autocredit.presentation.model.AutoCreditWebViewAction
import uz.avtoelon.advert.autocredit.presentation.model.AutoCreditWebViewState

interface AutoCreditWebViewContract {

    interface Controller :
        AutoCreditWebViewController,
        AutoCreditWebViewJsEventListener {

        /**
         * In the view model, only a true isFirstStart emits the initial LoadUrl action.
         */
        fun onStart(isFirstStart: Boolean)
        fun onRefresh()
        fun onBackPressed()
    }

    interface LiveDataProvider {
        val autoCreditActionLiveData: LiveData<AutoCreditWebViewAction>
        val autoCreditWebViewStateLiveData: LiveData<AutoCreditWebViewState>
    }
}
