/*
 * Separates the category screen's view model into observable state (rules URL, section list state,
 * navigation) and a Controller fed by start, retry and category clicks.
 */
package uz.torvilio.postv3.presentation.screen.category

import androidx.lifecycle.LiveData
import uz.torvilio.postv3.presentation.model.PostCategoryNavigation
import uz.torvilio.postv3.presentation.screen.category.model.PostCategoryViewData
import uz.torvilio.postv3.presentation.screen.category.model.SectionsState

interface PostCategoryContract {

    interface LiveDataProvider {

        val rulesUrlLiveData: LiveData<String>

        val sectionsLiveData: LiveData<SectionsState>

        val navigationLiveData: LiveData<PostCategoryNavigation>
    }

    /**
     * Controller extends ItemClickListener, so the fragment can pass it straight to the adapter as
     * the click target.
     */
    interface Controller : PostCategoryContract.ItemClickListener {
        fun onStart()

        fun onRetryClick()
    }

    interface ItemClickListener {

        fun onCategoryClick(
            item: PostCategoryViewData,
        )
    }
}
