/*
 * Drives the category-picking screen of the posting flow. onStart publishes the rules URL and
 * loads sections on the IO context; the sections use case reports back through the presenter
 * callbacks, which use launch to post Loading, Failed or the mapped sections to LiveData. A
 * category click marks the item selected in the shown list and stores its id and name in the
 * current advert repository. It then either asks the brand use case for the next screen, which
 * comes back through openBrandScreen as navigation, or runs the clear-params use case and
 * navigates to the old flow. Finally it sends an analytics event on IO.
 */
package uz.torvilio.postv3.presentation.screen.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kz.albevo.archextension.TorvilioMutableLiveData
import kz.albevo.sdk.util.model.getOrNull
import uz.torvilio.postv3.analytics.PostAdvertAnalyticsFacade
import uz.torvilio.postv3.domain.model.PostScreenData
import uz.torvilio.postv3.domain.model.PostScreenProgress
import uz.torvilio.postv3.domain.model.PostSectionData
import uz.torvilio.postv3.domain.repository.PostCurrentAdvertRepository
import uz.torvilio.postv3.domain.usecase.advert.ClearAutoCarCategoryParamsUseCase
import uz.torvilio.postv3.domain.usecase.screens.GoBrandPresenter
import uz.torvilio.postv3.domain.usecase.screens.GoBrandUseCase
import uz.torvilio.postv3.domain.usecase.sections.GetSectionsPresenter
import uz.torvilio.postv3.domain.usecase.sections.GetSectionsUseCase
import uz.torvilio.postv3.hardcoded.PostScreen
import uz.torvilio.postv3.presentation.mapper.PostSectionViewDataMapper
import uz.torvilio.postv3.presentation.model.PostCategoryNavigation
import uz.torvilio.postv3.presentation.screen.category.model.PostCategoryViewData
import uz.torvilio.postv3.presentation.screen.category.model.PostSectionViewData
import uz.torvilio.postv3.presentation.screen.category.model.markSelected
import uz.torvilio.postv3.presentation.screen.category.model.SectionsState
import uz.torvilio.util.CoroutineViewModel

class PostCategoryViewModel(
    private val rulesUrl: String,
    private val goBrandUseCase: GoBrandUseCase,
    private val getSectionsUseCase: GetSectionsUseCase,
    private val clearAutoCarCategoryParamsUseCase: ClearAutoCarCategoryParamsUseCase,
    private val postCurrentAdvertRepository: PostCurrentAdvertRepository,
    private val postSectionViewDataMapper: PostSectionViewDataMapper,
    private val postAdvertAnalyticsFacade: PostAdvertAnalyticsFacade,
    uiContext: CoroutineContext = Dispatchers.Main,
    private val ioContext: CoroutineContext = Dispatchers.IO
) : CoroutineViewModel(uiContext), PostCategoryContract.Controller, PostCategoryContract.LiveDataProvider,
    GetSectionsPresenter, GoBrandPresenter {

    private val mutableNavigationLiveData: MutableLiveData<PostCategoryNavigation> = TorvilioMutableLiveData()
    private val sectionLiveData: MutableLiveData<SectionsState> = TorvilioMutableLiveData()
    private val mutableRulesUrlLiveData: MutableLiveData<String> = TorvilioMutableLiveData()

    /**
     * Observers only get read-only views; all writes go through the private mutable fields.
     */
    override val sectionsLiveData: LiveData<SectionsState> get() = sectionLiveData
    override val navigationLiveData: LiveData<PostCategoryNavigation> get() = mutableNavigationLiveData
    override val rulesUrlLiveData: LiveData<String> get() = mutableRulesUrlLiveData

    override fun onStart() {
        mutableRulesUrlLiveData.value = rulesUrl
        loadItems()
    }

    override fun openBrandScreen(screen: PostScreenData, progress: PostScreenProgress) {
        mutableNavigationLiveData.value = PostCategoryNavigation.OpenScreen(screen, progress)
    }

    override fun onCategoryClick(item: PostCategoryViewData) {
        selectItemInAdapter(item)

        // Stored before branching, so the chosen id and name persist whichever flow follows.
        postCurrentAdvertRepository.setCategoryId(item.categoryId)
        postCurrentAdvertRepository.categoryName = item.name

        // Category 2 continues in the new posting flow, all others open the old one
        when (item.categoryId) {
            // Only id 2 goes this way; the next screen arrives asynchronously through
            // openBrandScreen, since this view model is passed as the presenter.
            2L -> goBrandUseCase.execute(PostScreen.Category.value, this)
            else -> {
                clearAutoCarCategoryParamsUseCase.execute()
                mutableNavigationLiveData.value = PostCategoryNavigation.OpenOldPost(item.categoryId)
            }
        }

        sendChooseCategoryEvent()
    }

    override fun onRetryClick() {
        loadItems()
    }

    override fun onGetSectionsSuccess(sections: List<PostSectionData>) {
        // The id is null when no category has been stored yet.
        val id = postCurrentAdvertRepository.getCategoryId().getOrNull()
        val sectionViewData = postSectionViewDataMapper.mapSections(sections)
        // Marking happens before posting, so after a retry the stored category appears selected in
        // the new list.
        sectionViewData.markSelected(id)
        launch { updateSectionsLiveData(sectionViewData) }
    }

    override fun onGetSectionsError(error: Exception) {
        // Callbacks may come from the IO context, so the setValue call is wrapped in launch.
        launch { sectionLiveData.value = SectionsState.Failed }
    }

    override fun onGetSectionsProgress() {
        launch { sectionLiveData.value = SectionsState.Loading }
    }

    private fun loadItems() {
        // The use case runs off the main thread and reports progress, success or error through
        // this view model's presenter callbacks.
        launch(ioContext) { getSectionsUseCase.execute(this@PostCategoryViewModel) }
    }

    private fun updateSectionsLiveData(sections: List<PostSectionViewData>) {
        sectionLiveData.value = SectionsState.Sections(sections)
    }

    private fun selectItemInAdapter(item: PostCategoryViewData) {
        // If sections are not shown yet (Loading, Failed or no value), highlighting is skipped but
        // the click still stores the category and navigates.
        val sections = sectionLiveData.value as? SectionsState.Sections ?: return
        sections.items.markSelected(item.categoryId)
        // markSelected changes the items in place; copy gives a new state object holding the same
        // list, and that object is what gets posted.
        sectionLiveData.value = sections.copy()
    }

    private fun sendChooseCategoryEvent() {
        // The event is launched on IO after the navigation value has already been set.
        launch(ioContext) { postAdvertAnalyticsFacade.sendChooseCategoryEvent() }
    }
}
