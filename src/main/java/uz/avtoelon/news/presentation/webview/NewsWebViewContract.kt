/*
 * Splits the web view model's surface into a read side, with state and action LiveData, and an
 * input side that takes page-load callbacks, JavaScript events and activity calls.
 */
package uz.avtoelon.news.presentation.webview

import androidx.lifecycle.LiveData
import uz.avtoelon.news.domain.NewsWebViewController
import uz.avtoelon.news.presentation.webview.model.NewsWebViewAction
import uz.avtoelon.news.presentation.webview.model.NewsWebViewState

interface NewsWebViewContract {

    interface LiveDataProvider {
        val newsWebViewStateLiveData: LiveData<NewsWebViewState>
        val newsWebViewActionLiveData: LiveData<NewsWebViewAction>
    }

    interface Controller : NewsWebViewController, NewsWebViewJsEventListener {
        fun onCreate()
        fun onBackPressed()
        fun onRefresh()
    }
}
