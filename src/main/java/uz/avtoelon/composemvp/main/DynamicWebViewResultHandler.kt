/*
 * Passes the dynamic web view's activity result to the fragment, and gives the view model a step
 * that loads review data for one independent event and emits it as Nps navigation.
 */
package uz.avtoelon.composemvp.main

import androidx.activity.result.ActivityResult
import kotlinx.coroutines.withContext
import uz.avtoelon.composemvp.model.MainPageNavigation
import uz.avtoelon.nps.presentation.model.AdvertListNpsData

internal class DynamicWebViewResultHandler(private val fragment: MainPageComposeFragment) : (ActivityResult) -> Unit {
    override operator fun invoke(result: ActivityResult) {
        fragment.handleDynamicWebViewResult(result)
    }
}

/**
 * The view model's side of the dynamic web view result: shows the Nps for the independent event.
 */
internal suspend fun MainPageViewModel.handleDynamicWebViewResult(independentEvent: String) {
    // The web view data holds only this one event, with its other fields left null or empty.
    val view = AdvertListNpsData.DynamicWebView(null, null, "", listOf(independentEvent))
    // Review data loads on the IO context, and navigation is emitted only after the load returns.
    val reviewData = withContext(ioContext) {
        DynamicWebViewReviewDataLoader(this@handleDynamicWebViewResult, view).invoke()
    }
    _navigationFlow.emit(
        MainPageNavigation.Nps(
            view,
            listOf(independentEvent),
            reviewData
        )
    )
}
