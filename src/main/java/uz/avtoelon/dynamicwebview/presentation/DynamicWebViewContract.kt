/*
 * Splits the screen's contract in two. LiveDataProvider exposes observable state and action
 * streams, and Controller takes screen calls for create, back press and refresh.
 */
package uz.avtoelon.dynamicwebview.presentation

import androidx.lifecycle.LiveData
import uz.avtoelon.dynamicwebview.domain.DynamicWebViewController
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewAction
import uz.avtoelon.dynamicwebview.presentation.model.DynamicWebViewState

internal interface DynamicWebViewContract {

    interface LiveDataProvider {
        val dynamicWebViewStateLiveData: LiveData<DynamicWebViewState>
        val dynamicWebViewActionLiveData: LiveData<DynamicWebViewAction>
    }

    /**
     * Because Controller also extends DynamicWebViewJsEventListener, one implementation handles
     * both screen calls and page events coming from DynamicWebViewJsCallback.
     */
    interface Controller : DynamicWebViewController, DynamicWebViewJsEventListener {
        fun onCreate()
        fun onBackPressed()

        fun onRefresh()
    }
}
