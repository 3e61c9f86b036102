package uz.avtoelon.composemvp.main

import kotlinx.coroutines.withContext
import uz.avtoelon.composemvp.model.MainPageNavigation
import uz.avtoelon.nps.presentation.model.AdvertListNpsData

internal class DynamicWebViewResultHandler(
    private val independentEvent: String,
    private val viewModel: MainPageViewModel
) {
    suspend operator fun invoke() {
        // Only the independent event is set here. The other fields are left null or empty.
        val view = AdvertListNpsData.DynamicWebView(null, null, "", listOf(independentEvent))
        val ioContext = viewModel.ioContext
        // Review data is fetched on the IO context before the Nps navigation is emitted.
        val reviewData = withContext(ioContext) {
            DynamicWebViewReviewDataLoader(viewModel, view).invoke()
        }
        viewModel._navigationFlow.emit(
            MainPageNavigation.Nps(
                view,
                listOf(independentEvent),
                reviewData
            )
        )
    }
}
