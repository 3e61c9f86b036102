/*
 * Runs the category tooltip check in the background and turns its callback into a LiveData event
 * for the UI. onStart launches the use case on ioContext and passes this view model in as its
 * presenter. The use case can therefore call showCategoryTooltip from the IO context, so that
 * method switches back to uiContext before it sets the value.
 */
package uz.avtoelon.post.category

import androidx.lifecycle.LiveData
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kz.albevo.archextension.TorvilioMutableLiveData
import uz.avtoelon.post.category.domain.ShowOnBoardingCategoryPostTooltipUseCase
import uz.avtoelon.util.CoroutineViewModel

class CategoryPostViewModel(
    private val showOnBoardingCategoryPostTooltipUseCase: ShowOnBoardingCategoryPostTooltipUseCase,
    private val ioContext: CoroutineContext = Dispatchers.IO,
    uiContext: CoroutineContext = Dispatchers.Main
) : CoroutineViewModel(uiContext),
    CategoryPostPresenter {

    /**
     * The payload is Unit because an emission only signals that the tooltip should be shown.
     */
    private val onboardingCategoryTooltipLiveData =
        TorvilioMutableLiveData<Unit>()
    val onboardingCategortTooltipLiveData: LiveData<Unit>
        get() = onboardingCategoryTooltipLiveData

    fun onStart() {
        launch(ioContext) {
            showOnBoardingCategoryPostTooltipUseCase.execute(this@CategoryPostViewModel)
        }
    }

    override fun showCategoryTooltip() {
        launch(uiContext) {
            onboardingCategoryTooltipLiveData.value = Unit
        }
    }
}
